/*
 * A Parcelable carrier for a list of chat items plus a defItemId string, written and read in the
 * same order: the id string first, then the list.
 */
package com.vc.data.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.vc.jnilib.chat.JniChatItem;

import java.util.ArrayList;

public class ItemsData implements Parcelable {

    public static final String DATA_KEY = "MediaIItemsData";

    private final String defItemId;
    private final ArrayList<JniChatItem> items;

    public ItemsData(ArrayList<JniChatItem> items, String defaultId) {
        this.defItemId = defaultId;
        this.items = items;
    }


    /**
     * Fields must be read in the order writeToParcel wrote them. The list is read with
     * JniChatItem's class loader, and each element is cast back, which throws ClassCastException
     * if an element is of another type.
     */
    public ItemsData(Parcel in) {
        defItemId = in.readString();
        items = new ArrayList<>();
        ArrayList<Object> objects = in.readArrayList(JniChatItem.class.getClassLoader());
        for (Object item : objects) {
            items.add((JniChatItem) item);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defItemId);
        // writeList can only write elements of types Parcel supports, such as Parcelable objects.
        dest.writeList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<ItemsData> CREATOR = new Parcelable.Creator<ItemsData>() {
        @Override
        public ItemsData createFromParcel(Parcel source) {
            return new ItemsData(source);
        }

        @Override
        public ItemsData[] newArray(int size) {
            return new ItemsData[size];
        }
    };


    public String getDefItemId() {
        return defItemId;
    }

    public ArrayList<JniChatItem> getItems() {
        return items;
    }
}
