/*
 * Lets the user pick images from the device's image library, grouped by directory, and returns the
 * chosen file paths to the caller. onCreate wires the buttons and either requests read access or
 * calls loadImages, which runs getPicturePaths to build Folder groups from MediaStore and fill the
 * folder spinner. Choosing a spinner entry swaps the grid's content to that folder's files, and
 * EventBus events from the grid refresh the count label. The start button returns the grid's
 * selection, or the whole current folder when nothing is selected, under SLIDE_LIST_EXTRA.
 */
package com.vc.gui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.media.R;
import com.vc.events.EventSelectedSlidesChanged;
import com.vc.gui.logic.adapters.PictureFolderAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectSlideActivity extends AppCompatActivity {

    /**
     * Intent extra key used both ways: on input it holds previously chosen paths, on output the
     * result list.
     */
    public static final String SLIDE_LIST_EXTRA = "slide_list";

    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    RecyclerView folderRecycler;

    /**
     * Folders in the order getPicturePaths produced them; spinner positions index straight into
     * this list.
     */
    ArrayList<Folder> folds = new ArrayList<>();

    TextView selectedSlidesTextView;

    TextView startSlideshowTextView;

    Spinner spinner;

    View startButton;

    View backButton;

    /**
     * Replaced in loadImages, so until images are loaded this holds the empty adapter made in
     * onCreate.
     */
    PictureFolderAdapter slidesAdapter;

    private final String permission;

    {
        // From API 33 on, image access is a separate media permission; older versions only know
        // the broad storage read permission.
        permission = Build.VERSION.SDK_INT < 33 ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_slide);

        folderRecycler = findViewById(R.id.folderRecycler);
        startSlideshowTextView = findViewById(R.id.start_slideshow);
        selectedSlidesTextView = findViewById(R.id.selected_slides);
        spinner = findViewById(R.id.spinner);

        startButton = findViewById(R.id.bottom_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty grid (for example, read access never granted) sends the caller a cancel
                // instead of an empty list.
                if (slidesAdapter.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    Intent result = new Intent();
                    if (slidesAdapter.getSelected().size() != 0) {
                        result.putStringArrayListExtra(SLIDE_LIST_EXTRA, slidesAdapter.getSelected());
                    } else {
                        // With no explicit selection, every file in the folder currently shown by
                        // the spinner is returned.
                        result.putStringArrayListExtra(SLIDE_LIST_EXTRA, folds.get(spinner.getSelectedItemPosition()).files);
                    }
                    setResult(RESULT_OK, result);
                }
                finish();
            }
        });

        backButton = findViewById(R.id.close);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        slidesAdapter = new PictureFolderAdapter(this);


        // Check permission to read images
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            loadImages();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so selection-change events arriving while
        // hidden are not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEventMainThread(EventSelectedSlidesChanged event) {
        setButtonText();
    }

    /**
     * Shows the selected count when anything is selected, otherwise the number of items in the
     * current folder, e.g. "(12 slides)" built from the plural resource.
     */
    public void setButtonText() {
        if (slidesAdapter.getSelected().size() > 0) {
            String selectedText = getString(R.string.selected);
            selectedSlidesTextView.setText(selectedText + "("
                    + getResources().getQuantityString(R.plurals.slides, slidesAdapter.getSelected().size(), slidesAdapter.getSelected().size()) + ")");
        } else {
            String selectedText = getString(R.string.current_folder);
            selectedSlidesTextView.setText(selectedText + "("
                    + getResources().getQuantityString(R.plurals.slides, slidesAdapter.getItemCount(), slidesAdapter.getItemCount()) + ")");
        }
    }

    /**
     * Queries every external image newest-modified first and groups the paths into Folder objects
     * keyed by directory, so folders appear in the order of their most recent image and each
     * folder's files stay newest first. It also fills the spinner with the folder names and picks
     * its initial position.
     */
    private ArrayList<Folder> getPicturePaths() {
        ArrayList<Folder> picFolders = new ArrayList<>();
        Folder picFolder;

        final List<String> folderPaths = new ArrayList<>();
        final List<String> folderNames = new ArrayList<>();

        Uri allImagesUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID};
        Cursor cursor = this.getContentResolver().query(allImagesUri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        // currentFolderIndex tracks the index of the last folder added; defaultFolderIndex ends up
        // at the last added folder whose path contains "Download", or -1 if none.
        int currentFolderIndex = -1;
        int defaultFolderIndex = -1;

        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            // If the cursor is null or has no rows, the first read throws, the catch logs it, and
            // the method continues with whatever was grouped.
            do {
                String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // Example: "/storage/emulated/0/DCIM/Camera/a.jpg" with bucket "Camera" gives cut
                // at the last "Camera/", so the folder path is "/storage/emulated/0/DCIM/Camera/".
                int folderCut = folderName == null ? -1 : dataPath.lastIndexOf(folderName + "/");
                // Without a usable bucket name, the image's own directory is taken instead.
                String folderPath = folderCut != -1
                        ? dataPath.substring(0, folderCut) + folderName + "/"
                        : dataPath.substring(0, dataPath.lastIndexOf('/') + 1);
                if (folderName == null) {
                    // For the example path, new File(".../Camera/").getName() yields "Camera", so
                    // a null bucket name still gives a readable label.
                    folderName = new File(folderPath).getName();
                }

                // folderPaths and folderNames stay index-aligned with picFolders, which is what
                // lets spinner positions map to folders.
                if (!folderPaths.contains(folderPath)) {
                    folderPaths.add(folderPath);
                    folderNames.add(folderName);
                    picFolder = new Folder(folderName, folderPath);
                    picFolder.addFile(dataPath);
                    picFolders.add(picFolder);

                    currentFolderIndex++;
                    if (folderPath.contains("Download")) {
                        defaultFolderIndex = currentFolderIndex;
                    }
                } else {
                    // Linear scan for the existing folder; the first folder with an equal path
                    // receives the file.
                    for (int i = 0; i < picFolders.size(); i++) {
                        if (picFolders.get(i).getFolderPath().equals(folderPath)) {
                            picFolders.get(i).addFile(dataPath);
                            break;
                        }
                    }
                }
            }
            while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.action_bar_spiner_item, R.id.abSpinnerTextView, folderNames);
        spinner.setAdapter(adapter);

        // When reopened with earlier slides, the spinner starts on the folder holding the last
        // path in that list; if no folder contains it, the selection is left unchanged.
        if (getIntent().getStringArrayListExtra(SLIDE_LIST_EXTRA) != null) {

            ArrayList<String> slidePaths = getIntent().getStringArrayListExtra(SLIDE_LIST_EXTRA);
            String slide = slidePaths.get(slidePaths.size() - 1);
            for (int i = 0; i < picFolders.size(); i++) {
                if (picFolders.get(i).getFiles().contains(slide)) {
                    spinner.setSelection(i);
                    break;
                }
            }
        } else {
            spinner.setSelection(defaultFolderIndex != -1 ? defaultFolderIndex : 0);
        }

        // The listener reads the field folds rather than picFolders, so it depends on loadImages
        // having stored this method's return value before a selection is delivered.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                slidesAdapter.setContent(folds.get(position).getFiles());
                setButtonText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return picFolders;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Images are loaded only if the granted entry is this activity's own permission; a denial
        // leaves the screen with the empty adapter.
        if (permissions.length != 0 && grantResults.length != 0) {
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                    for (int permissionIndex = 0; permissionIndex < grantResults.length; permissionIndex++) {
                        if (grantResults[permissionIndex] == PackageManager.PERMISSION_GRANTED) {
                            // Permission is granted
                            if (permissions[permissionIndex].equals(permission)) {
                                loadImages();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up a three-column grid, builds the folder list, and installs a new adapter that starts
     * on the first folder's files with any previously passed paths preselected. When no images are
     * found, the grid keeps the empty adapter from onCreate.
     */
    private void loadImages() {
        folderRecycler.hasFixedSize();
        folderRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        folds = getPicturePaths();
        if (!folds.isEmpty()) {
            slidesAdapter = new PictureFolderAdapter(folds.get(0).getFiles(), this);
            if (getIntent().getStringArrayListExtra(SLIDE_LIST_EXTRA) != null) {
                slidesAdapter.setSelected(getIntent().getStringArrayListExtra(SLIDE_LIST_EXTRA));
            }
            folderRecycler.setAdapter(slidesAdapter);
            setButtonText();
        }
    }

    /**
     * One directory of images: its display name, its path ending in "/", and its image paths in
     * the order they were added.
     */
    public class Folder {
        private final String folderName;
        private final String folderPath;
        private final ArrayList<String> files;

        public Folder(String folderName, String folderPath) {
            this.files = new ArrayList<>();
            this.folderName = folderName;
            this.folderPath = folderPath;
        }

        public void addFile(String path) {
            files.add(path);
        }

        public ArrayList<String> getFiles() {
            return files;
        }

        public String getFolderName() {
            return folderName;
        }

        public String getFolderPath() {
            return folderPath;
        }
    }
}
