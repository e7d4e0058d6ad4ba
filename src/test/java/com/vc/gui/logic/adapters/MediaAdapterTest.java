/*
 * Checks that MediaAdapter shows the gallery folder taken from TCMediaFoldersHolder, first while
 * empty and again after the holder is cleared and fed two photos. The adapter is attached to a
 * RecyclerView so the change notifications from setFolder have an observer to reach.
 */
package com.vc.gui.logic.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.sdk.PrilaVelSDK;
import com.vc.data.chat.Files.TCFileEntry;
import com.vc.data.chat.Files.TCMediaEntry;
import com.vc.data.chat.Files.TCMediaFoldersHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The attach panel's grid shows the gallery folder it is given, also when the gallery was read again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaAdapterTest {

    /**
     * The id sets the content Uri, the file name and the path, and date gives the entry's date;
     * every other argument is the same for all photos.
     */
    private static TCMediaEntry photo(int id, long date) {
        return new TCMediaEntry(true, Uri.parse("content://media/external/images/media/" + id), id, 3, "Camera",
                "IMG_" + id + ".jpg", "/sdcard/DCIM/Camera/IMG_" + id + ".jpg", date, 1000, "image/jpeg", 0, 640, 480);
    }

    @Test
    public void galleryReadAgainIsShown() {
        PrilaVelSDK.getInstance().registerApp(RuntimeEnvironment.getApplication());
        final MediaAdapter adapter = new MediaAdapter();
        // setAdapter registers the list as an observer of the adapter, so the notifications that
        // setFolder sends are delivered.
        new RecyclerView(RuntimeEnvironment.getApplication()).setAdapter(adapter);
        final TCMediaFoldersHolder holder = TCMediaFoldersHolder.getInstance();
        adapter.setFolder(holder.getGalleryFolder());
        // Nothing has been collected yet, so the gallery folder gives the grid no items at all.
        assertEquals(0, adapter.getItemCount());

        // Clearing and collecting again acts as a new read of the gallery: two images, no entries
        // in the second list.
        holder.clear();
        final ArrayList<TCFileEntry> images = new ArrayList<>();
        images.add(photo(2, 2000));
        images.add(photo(1, 1000));
        holder.collectEntries(images, new ArrayList<>());
        // The folder is asked for again after the read rather than reusing the one passed above.
        adapter.setFolder(holder.getGalleryFolder());

        // Worked count: one camera tile plus the two photos gives 3.
        assertEquals("the camera tile and both photos", 3, adapter.getItemCount());
        assertEquals(holder.getGalleryFolder(), adapter.folderEntry);
    }
}
