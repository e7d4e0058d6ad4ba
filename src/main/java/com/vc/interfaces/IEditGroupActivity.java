/*
 * Lets the group-editing screens reach their host activity to manage the action bar and toolbar
 * and to switch between the add-users and edit-group fragments, passing the currently selected
 * peer items.
 */
package com.vc.interfaces;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.vc.data.contacts.abitems.ABPeerItem;

import java.util.List;

public interface IEditGroupActivity {
    ActionBar getSupportActionBar();

    void showAddUsersFragment(List<ABPeerItem> selectedItems);

    void showEditGroupFragment(List<ABPeerItem> selectedItems);

    void setSupportActionBar(Toolbar toolbar);
}
