package com.vc.gui.dialogs.menu;

/**
 * One row of a menu dialog list. Only the flags can change after construction.
 */
public class MenuDialogItem {

    /**  The id to send back to the listener on click */
    private final int mId;

    /** Text to be displayed in the item list */
    private final String mText;

    /** Icon id to be added to the item */
    private final int mIconResId;

    /** Flags. Can be used for custom purposes by the user. */
    private int mFlags;

    /**
     * Constructor for items having id, text and icon
     * @param id item id
     * @param text item text
     * @param iconResId icon resource to be added as listbox item icon
     */
    public MenuDialogItem(int id, String text, int iconResId) {
        mId = id;
        mText = text;
        mIconResId = iconResId;
    }

    /**
     * Constructor for items having id and text, but no icon
     * @param id item id
     * @param text item text
     */
    public MenuDialogItem(int id, String text) {
        mId = id;
        mText = text;
        // An icon resource of 0 means the item has no icon.
        mIconResId = 0;
    }

    /**
     * Constructor for items having id, text and icon, and custom flags
     * @param id item id
     * @param text item text
     * @param iconResId icon resource to be displayed as listbox item icon
     * @param flags custom flags
     */
    public MenuDialogItem(int id, String text, int iconResId, int flags) {
        // Flags are 0 unless given here or through setFlags.
        this(id, text, iconResId);
        mFlags = flags;
    }

    /**
     * @return item flags
     */
    public int getFlags() {
        return mFlags;
    }

    /**
     * @return item icon id
     */
    public int getIconResId() {
        return mIconResId;
    }

    /**
     * @return item id
     */
    public int getId() {
        return mId;
    }

    /**
     * @return item text
     */
    public String getText() {
        return mText;
    }

    /**
     * Set item flags
     * @param flags a set flag
     */
    public void setFlags(int flags){
        mFlags = flags;
    }

}
