/*
 * An address-book list entry that acts as a button of one of four kinds. Its label is read from
 * the app's string resources on each call, and only the HISTORY kind reports itself as recent.
 */
package com.vc.data.contacts.abitems;

import com.prilavel.media.R;
import com.vc.model.VCEngine;

public class ABButton extends AddressBookItem {

    private final Type type;

    public ABButton(Type type) {
        this.type = type;
    }

    @Override
    public ItemType getItemType() {
        return ItemType.AB_BTN;
    }

    @Override
    public boolean isRecent() {
        return type != null && type == Type.HISTORY;
    }

    @Override
    public String getGroupName() {
        return "";
    }

    /**
     * FORWARD_HISTORY falls through to share the history label with HISTORY. The return after the
     * switch gives the invite label when no case matches.
     */
    public String getText() {
        switch (type) {
            case INVITE:
                return VCEngine.appInfo().getAppCtx().getString(R.string.invite);
            case DIRECTORY:
                return VCEngine.appInfo().getAppCtx().getString(R.string.menu_directory);
            case FORWARD_HISTORY:
            case HISTORY:
                return VCEngine.appInfo().getAppCtx().getString(R.string.tab_history);
        }

        return VCEngine.appInfo().getAppCtx().getString(R.string.invite);
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        INVITE, DIRECTORY, HISTORY, FORWARD_HISTORY
    }
}
