/*
 * Shows a GFXSurface as its entire view and traces the fragment lifecycle. onCreateView builds a
 * new surface from the engine's application context, keeps it in mGFXSurface and returns it.
 * setRetainInstance(true) keeps the same fragment instance across activity re-creation, while
 * onCreateView still runs again and replaces the surface. Every other override only traces or logs
 * through TraceHelper or AppLogger and then delegates to super, so behaviour is the framework
 * default.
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

import androidx.fragment.app.Fragment;

import com.vc.gui.views.opengl.GFXSurface;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

public class GFXFragment extends Fragment {
	
	/**
	 * Tag passed to AppLogger by log().
	 */
	protected final static String TAG = "GFXFragment";
	
	/**
	 * Holds the surface most recently returned as the view; each onCreateView overwrites it.
	 */
	private GFXSurface mGFXSurface;
	
	public GFXFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TraceHelper.traceActivityLifeCycle();
		// Uses the engine's application context rather than the hosting activity, so the surface
		// holds no reference to an activity that a retained fragment can outlive.
		mGFXSurface = new GFXSurface(VCEngine.appInfo().getAppCtx());
		return mGFXSurface;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TraceHelper.traceActivityLifeCycle();
		super.onViewCreated(view, savedInstanceState);
		log("onViewCreated()");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs the new configuration; the surface is neither rebuilt nor resized here.
		log("onConfigurationChanged(newConfig) newConfig " + newConfig.toString());
		super.onConfigurationChanged(newConfig);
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
		// A retained instance skips onCreate and onDestroy when the activity is re-created, while
		// the view callbacks still run on each new activity.
		setRetainInstance(true);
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
	public void onResume() {
		TraceHelper.traceActivityLifeCycle();
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		log("onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		TraceHelper.traceActivityLifeCycle();
		super.onPause();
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
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		TraceHelper.printTraceMethodName(true);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		TraceHelper.printTraceMethodName(true);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onDestroyOptionsMenu() {
		TraceHelper.printTraceMethodName(true);
		super.onDestroyOptionsMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		TraceHelper.printTraceMethodName(true);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		TraceHelper.printTraceMethodName(true);
		super.onOptionsMenuClosed(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		TraceHelper.printTraceMethodName(true);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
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

	/**
	 * Info-level log under TAG, used only by onViewCreated, onConfigurationChanged and
	 * onSaveInstanceState.
	 */
	private void log(String text) {
		AppLogger.i(TAG, text);
	}

}
