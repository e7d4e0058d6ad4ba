/*
 * Base RecyclerView holder for address book rows that keeps the context and item type it was built
 * with and takes theme updates through ThemeChangeListener; the public container view is not
 * assigned here.
 */
package com.vc.gui.logic.listview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vc.data.contacts.abitems.AddressBookItem;
import com.vc.gui.logic.ThemeChangeListener;

public class AbViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
    public View container;
    protected AddressBookItem.ItemType viewType;
    protected Context context;

    public AbViewHolder(Context context, View v, AddressBookItem.ItemType type) {
        super(v);
        this.context = context;
        this.viewType = type;
    }
}
