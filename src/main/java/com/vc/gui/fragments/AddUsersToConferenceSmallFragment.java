/*
 * Conference panel fragment that places its root view as a right-aligned column and can invite a
 * tapped contact into the call. updateLayoutParams derives the panel width from half the screen
 * width, with a floor, and sets top and bottom margins from dimension resources. It runs from
 * setupUI and again on every configuration change, since rotation changes the screen width.
 * processPeerClickAction reads a ContactHolder from the clicked view's tag, applies a 500 ms
 * debounce and passes the contact id to the JNI manager's InvitePeer. Most lifecycle and menu
 * overrides only trace through TraceHelper and then defer to Fragment; onResume also calls update.
 */
package com.vc.gui.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.hwlib.display.DeviceScreenInfo;
import com.vc.interfaces.ContactHolder;
import com.vc.model.VCEngine;
import com.vc.utils.convertvalues.MeasurementsHelper;
import com.vc.utils.log.TraceHelper;

public class AddUsersToConferenceSmallFragment extends Fragment implements ThemeChangeListener {
    protected static final String TAG = "AddUsersToConferenceSmallFragment";
    /**
     * Top margin in pixels, taken from the manage-button width dimension. Like the two fields
     * below, it is converted once, when the instance is constructed.
     */
    final int mMagin = MeasurementsHelper.dimenToPx(R.dimen.conference_manage_button_width);
    final int mMaginBottom = MeasurementsHelper.dimenToPx(R.dimen.conference_add_list_bottom_margin);
    /**
     * Lower bound for the panel width, so narrow screens still get a usable list.
     */
    private final int mMinWidth = MeasurementsHelper.dimenToPx(R.dimen.conference_min_add_user_list_width);
    /**
     * Starts at 0, so the first click always clears the 500 ms gap check.
     */
    private long lastPeerClickTime;

    /**
     * The arguments Bundle is empty; the fragment needs no parameters to rebuild itself.
     */
    public static AddUsersToConferenceSmallFragment newInstance() {
        Bundle args = new Bundle();

        AddUsersToConferenceSmallFragment fragment = new AddUsersToConferenceSmallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected void setupUI(View rootView) {
        updateLayoutParams(rootView);
    }

    private void updateLayoutParams(View rootView) {

        // Half of the x size reported by DeviceScreenInfo; for example, 1080 gives 540.
        final int width = DeviceScreenInfo.getRialSize().x / 2;
        // Both dimensions start as MATCH_PARENT. Only the width is replaced below, so the panel
        // fills the parent's height between the margins.
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(//
                RelativeLayout.LayoutParams.MATCH_PARENT, //
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lparams.topMargin = mMagin;
        lparams.bottomMargin = mMaginBottom;
        // set minimal width:
        lparams.width = width <= mMinWidth ? mMinWidth : width;
        // Pins the panel to the right edge; the rule only works if the parent is a RelativeLayout.
        lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        rootView.setLayoutParams(lparams);
    }

    private void processPeerClickAction(View v) {
        Object tag = v.getTag();
        // A view without a tag is ignored, and the debounce clock is not touched.
        if (tag == null) {
            return;
        }

        final long timeNow = System.currentTimeMillis();

        // lastPeerClickTime is updated below even when a click is rejected, so steady tapping
        // keeps extending the window. With the last accepted click at 0, a tap at 300 is rejected
        // and moves the clock to 300, and a tap at 600 is then only 300 ms later and is rejected
        // too.
        if (timeNow - lastPeerClickTime > 500) {
            if (tag instanceof ContactHolder) {
                ContactHolder holder = (ContactHolder) tag;
                // Only holders with view type 0 send an invite; the others just update the click
                // time.
                if (holder.getViewType() == 0) {
                    @NonNull String peerId = holder.getContactId();
                    VCEngine.getManagers().getAppLogic().getJniManager().InvitePeer(peerId, false);
                }
            }
        }

        lastPeerClickTime = timeNow;
    }


    public void update() {
        TraceHelper.printTraceMethodNameIfNeed();
        // Returns early while the fragment is not resumed; a trace is still written first.
        if (!isResumed()) {
            return;
        }
    }

    public void onPause() {
        TraceHelper.traceActivityLifeCycle();
        super.onPause();
    }

    public void onResume() {
        TraceHelper.traceActivityLifeCycle();
        super.onResume();
        update();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TraceHelper.printTraceMethodName(true);
        super.onConfigurationChanged(newConfig);
        // getView() is null before the view is created or after it is destroyed, so the layout is
        // only recomputed while a view exists.
        View rootView = getView();
        if (rootView != null) {
            updateLayoutParams(rootView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceHelper.printTraceMethodName(true);
        super.onHiddenChanged(hidden);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        TraceHelper.printTraceMethodName(true);
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        TraceHelper.traceActivityLifeCycle();
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        TraceHelper.printTraceMethodName(true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        TraceHelper.traceActivityLifeCycle();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        TraceHelper.printTraceMethodName(true);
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
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        TraceHelper.printTraceMethodName(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        TraceHelper.printTraceMethodName(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroyOptionsMenu() {
        TraceHelper.printTraceMethodName(true);
        super.onDestroyOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        TraceHelper.printTraceMethodName(true);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(@NonNull Menu menu) {
        TraceHelper.printTraceMethodName(true);
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        TraceHelper.printTraceMethodName(true);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        TraceHelper.printTraceMethodName(true);
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceHelper.printTraceMethodName(true);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();
        super.onActivityCreated(savedInstanceState);
    }
}
