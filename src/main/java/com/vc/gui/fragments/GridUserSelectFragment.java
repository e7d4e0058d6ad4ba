/*
 * Builds the participant grid for a conference call inside a RelativeLayout root that it creates
 * itself. createUI asks the conference manager for GridLayoutParams and takes from them the layout
 * to inflate, the margin (applied as root padding) and the alignment rule. It then wires a
 * GridView to a private UserGridAdapter, which also serves as the grid's click and recycler
 * listener. updateUIMode repeats this build on the existing root whenever the configuration
 * changes. onCreate takes the Call activity as the add-user callback, and onDetach clears it.
 */
package com.vc.gui.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.prilavel.media.R;
import com.vc.data.enums.UserGridType;
import com.vc.data.gui.GridLayoutParams;
import com.vc.data.gui.Margin;
import com.vc.gui.activities.call.Call;
import com.vc.gui.dialogs.menu.MenuDialogCallBack;
import com.vc.gui.dialogs.menu.MenuDialogConfiguration;
import com.vc.interfaces.IConferenceManager;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

/**
 * User grid for Conference calls consists of:
 *
 * 1) Users
 *
 * 2) Add participant button
 *  - appears only for conference owner
 *  - always last in grid
 */

public class GridUserSelectFragment extends Fragment
        implements MenuDialogCallBack {

    /**
     * Passed to printTraceMethodName; false here, so those trace calls are made with printing off.
     */
    private static final boolean PRINT_LOG = false;

    /**
     * Applied only when the minimized grid is not available; otherwise the column count stays as
     * the inflated layout defines it.
     */
    private static final int USER_GRID_DEFAULT_NUM_COLUMNS = 3;

    /**
     * Callback for the add-participant button; the Call activity is assigned to it in onCreate,
     * which compiles only because Call implements this interface.
     */
    public interface GridUserSelectCallback {
        void onAddUserClick(View view);
    }

    private GridUserSelectCallback mUserSelectCallback;

    private static final String TAG = "GridUserSelectFragment";

    private GridView mGridView;

    /**
     * Holds the RelativeLayout rule verb added by the last build. It starts at -1 because rule
     * verbs are non-negative, so the first build has nothing to remove.
     */
    private int mGridAlignRule = -1;

    private static JniMethodConvention getJniManager() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle((container.getClass().getSimpleName()));
        RelativeLayout root = new RelativeLayout(container.getContext());
        // Setting RelativeLayout params here is what lets createUI cast root.getLayoutParams() on
        // the first build.
        root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                             RelativeLayout.LayoutParams.WRAP_CONTENT));
        createUI(inflater, root);
        return root;
    }

    private void createUI(LayoutInflater inflater, ViewGroup root) {
        // Cleared before anything else, so a build that stops early leaves no reference to the old
        // grid.
        mGridView = null;
        // Drops the previous grid's views without requesting a layout, since the build inflates
        // new content straight after.
        root.removeAllViewsInLayout();
        GridLayoutParams gridParams = getUserGridParams();
        if (gridParams == null) {
            // Without grid params the root stays empty and no adapter is created.
            return;
        }
        Margin addMargin = gridParams.layoutMargin;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
        // The same params object is reused on every rebuild, and addRule keeps earlier rules, so
        // the alignment rule added by the previous rebuild is removed first.
        if (mGridAlignRule >= 0) {
            params.removeRule(mGridAlignRule);
        }
        params.addRule(gridParams.alignRule);
        mGridAlignRule = gridParams.alignRule;
        root.setLayoutParams(params);
        // The margin goes on as padding of the root, so the grid is inset inside the root rather
        // than the root being moved.
        root.setPadding(addMargin.left, addMargin.top, addMargin.right, addMargin.bottom);

        final int layout = gridParams.layout;
        final boolean minimizeUserGridAvailable =
                VCEngine.getManagers().getAppLogic().getConferenceManager().isMinimizeUserGridAvailable();

        // With a non-null root and attachToRoot true, inflate adds the layout to root and returns
        // root itself, so the lookups below search the whole root.
        View gridLayout = inflater.inflate(layout, root);
        // Every layout the conference manager can return must contain a GridView with id grid and
        // a view with id btn_conference_spinner, otherwise the cast fails or the next calls throw.
        mGridView = (GridView) gridLayout.findViewById(R.id.grid);

        // create adapter & attach to grid
        UserGridAdapter adapter = new UserGridAdapter();
        // The adapter is attached before updateUsers runs, because updateUsers reads it back from
        // the grid.
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(adapter);
        mGridView.setRecyclerListener(adapter);

        if (!minimizeUserGridAvailable) {
            mGridView.setNumColumns(USER_GRID_DEFAULT_NUM_COLUMNS);
        }

        View addParticipantRoot = gridLayout.findViewById(R.id.btn_conference_spinner);
        // The add-participant view is shown exactly when the minimized grid is available and is
        // removed from layout (GONE) otherwise.
        addParticipantRoot.setVisibility(minimizeUserGridAvailable ? View.VISIBLE : View.GONE);

        updateUsers();
        RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) root.getLayoutParams();
    }

    @NonNull
    private IConferenceManager getConferenceManager() {
        return VCEngine.getManagers().getAppLogic().getConferenceManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        super.onViewCreated(view, savedInstanceState);
    }

    /* обновляет пользователей в гриде */
    public void updateUsers() {
        ((UserGridAdapter) mGridView.getAdapter()).update();
    }

    //создает сетку заново, и выставляет новое кол-во колон в ней
    public boolean updateUIMode() {
        // getView is null before onCreateView and after onDestroyView; in that case nothing is
        // rebuilt and false is returned.
        ViewGroup root = (ViewGroup) getView();
        if (root == null) {
            AppLogger.e(TAG, "updateUIMode: root is null");
            return false;
        }
        AppLogger.e(TAG, "updateUIMode:  root not null ");
        // Rebuilds into the existing root with an inflater from the current activity, so a layout
        // or alignment change from the conference manager takes effect.
        createUI(LayoutInflater.from(getActivity()), root);
        return true;
    }

    private GridLayoutParams getUserGridParams() {
        return getConferenceManager().getUserGridParams();
    }

    @Override
    public void onResume() {
        TraceHelper.traceActivityLifeCycle();
        super.onResume();
    }

    @Override
    public void onPause() {
        TraceHelper.traceActivityLifeCycle();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        super.onConfigurationChanged(newConfig);
        // Every configuration change, such as a rotation, triggers a full grid rebuild.
        updateUIMode();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        super.onHiddenChanged(hidden);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();
        // The callback is set only when the host activity is a Call; any other host leaves it
        // null.
        if (requireActivity() instanceof Call) {
            mUserSelectCallback = (Call) requireActivity();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        TraceHelper.traceActivityLifeCycle();
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        TraceHelper.traceActivityLifeCycle();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        TraceHelper.traceActivityLifeCycle();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        TraceHelper.traceActivityLifeCycle();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        TraceHelper.traceActivityLifeCycle();
        super.onDetach();
        // Cleared after super.onDetach so the fragment keeps no reference to the activity once
        // detached.
        mUserSelectCallback = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroyOptionsMenu() {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        super.onDestroyOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceHelper.printTraceMethodName(PRINT_LOG);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public MenuDialogConfiguration onConfigureMenuDialog(int dialogId, Bundle bundle) {
        // No menu dialog configuration is provided for any dialog id.
        return null;
    }

    /*
     * Custom grid adapter
     */
    private final class UserGridAdapter extends BaseAdapter
            implements AdapterView.OnItemClickListener, AbsListView.RecyclerListener {

        /**
         * When the add button is shown it always takes the last position; every other position is
         * a user.
         */
        public static final int ITEM_TYPE_USER = 0;
        public static final int ITEM_TYPE_ADD_BUTTON = 1;

        /**
         * Upper bound for getViewTypeCount: two types when the add button can appear.
         */
        private static final int ITEM_VIEW_COUNT = 2;

        private static final int MINIMIZED_ITEM_COUNT_LAND = 3;
        /**
         * MIN_LAND allows 3 items; MIN_PORT, and any other grid type, falls through to 5.
         */
        private static final int MINIMIZED_ITEM_COUNT_PORT = 5;
        private final LayoutInflater inflater;

        UserGridAdapter() {
            // The inflater comes from the activity current at construction; each rebuild creates a
            // fresh adapter and so a fresh inflater.
            this.inflater = LayoutInflater.from(getActivity());
        }

        boolean isAddButtonVisible() {
            // Only the conference owner sees the add button, and this is re-read from the manager
            // on every call.
            return getConferenceManager().isConferenceOwner();
        }

        boolean isUserGridMinimized() {
            final UserGridType showUserGridType = getConferenceManager().getShowUserGridType();
            // Minimized means either MIN_LAND or MIN_PORT; all other grid types count as full
            // size.
            return showUserGridType == UserGridType.MIN_LAND ||
                    showUserGridType == UserGridType.MIN_PORT;
        }

        int getMinimizedItemCount() {
            // Only MIN_LAND picks the landscape count, so for example MIN_PORT gives 5 and
            // MIN_LAND gives 3.
            return (getConferenceManager().getShowUserGridType() == UserGridType.MIN_LAND)
                    ? MINIMIZED_ITEM_COUNT_LAND
                    : MINIMIZED_ITEM_COUNT_PORT;
        }

        // base adapter stuff for our grid
        @Override
        public int getViewTypeCount() {
            // getItemViewType must return a value below this count, so when the add button is
            // hidden there is one type and only ITEM_TYPE_USER (0) is returned.
            return isAddButtonVisible() ? ITEM_VIEW_COUNT : 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isAddButtonVisible()) {
                // For example, with the add button visible and getCount() of 4, positions 0 to 2
                // are users and position 3 is the add button.
                return position == getCount() - 1
                        ? ITEM_TYPE_ADD_BUTTON
                        : ITEM_TYPE_USER;
            }
            return ITEM_TYPE_USER;
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so ids are not stable when the user list is
            // reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView;
        }

        public int update() {
            return 0;
        }

        /**
         * Registered as the grid's item click listener in createUI.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

        /**
         * Registered as the grid's recycler listener; the grid calls this when an item view moves
         * to its scrap heap for reuse.
         */
        @Override
        public void onMovedToScrapHeap(View view) {
        }
    }
}
