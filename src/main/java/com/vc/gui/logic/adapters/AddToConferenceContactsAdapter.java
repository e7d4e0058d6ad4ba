/*
 * Builds a list of online address-book peers, sorted and with the local user left out, and exposes
 * them as rows to a list view. updateContacts gets the peers from the shared ContactGuiFiller and
 * wraps each one in a ContactAbRow. It then replaces the row list and picks one of two
 * notifications: a full invalidation if the row layout shape changed, or a plain change notice if
 * it did not. Each row's view type feeds getItemViewType, so the list view can recycle views per
 * type.
 */
package com.vc.gui.logic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vc.data.contacts.ContactGuiFiller;
import com.vc.data.contacts.MyProfile;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.enums.PresenceStatus;
import com.vc.gui.logic.listview.ContactAbRow;
import com.vc.interfaces.ContactRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddToConferenceContactsAdapter extends BaseAdapter {

    private final List<ContactRow> rows = new ArrayList<>();
    private final LayoutInflater mInflater;

    public AddToConferenceContactsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the peers that ContactGuiFiller reports with ONLINE presence. updateContacts sorts
     * this returned list in place.
     */
    public static List<ABPeerItem> getAvailableNotInConferenceList() {
        return ContactGuiFiller.INSTANCE.getPeerListWithStatus(PresenceStatus.ONLINE);
    }

    public void updateContacts() {
        List<ABPeerItem> list = getAvailableNotInConferenceList();
        Collections.sort(list);
        List<ContactRow> newList = new ArrayList<>();
        String myId = MyProfile.getMyId();
        for (ABPeerItem cur : list) {
            // The match ignores case, so an id stored as "ABC" drops a peer whose id is "abc".
            // This is how the user's own entry is removed.
            if (!cur.getItemId().equalsIgnoreCase(myId))
                newList.add(new ContactAbRow(cur, "", ""));
        }
        // The decision is made before the clear so that the old rows can still be compared with
        // the new ones.
        boolean invalidate = isNeedInvalidateList(rows, newList);

        rows.clear();
        rows.addAll(newList);

        // Invalidation tells attached list views that the old data is no longer valid. A change
        // notice only rebinds the rows.
        if (invalidate) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true when the sizes differ or when the view types differ at any position. For
     * example, old types [1,1] against new [1,2] return true, while two lists of the same size
     * with identical types return false. Two empty lists also return false.
     */
    private boolean isNeedInvalidateList(final List<ContactRow> rows, final List<ContactRow> newList) {
        int currentSize = rows.size();
        int newSize = newList.size();
        boolean invalidateList = true;
        if (currentSize == newSize) {
            invalidateList = false;
            for (int i = 0; i < rows.size(); i++) {
                int c = rows.get(i).getViewType();
                int n = newList.get(i).getViewType();
                if (c != n) {
                    invalidateList = true;
                    break;
                }
            }
        }
        return invalidateList;
    }

    @Override
    public int getViewTypeCount() {
        return 15;
    }

    @Override
    public int getItemViewType(int pos) {
        // Android list views expect each value here to lie between 0 and getViewTypeCount() minus
        // 1.
        return rows.get(pos).getViewType();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return null;
    }

}
