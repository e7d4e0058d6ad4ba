/*
 * Screen that shows the update layout and, on the button, opens the app's store listing through a
 * chooser and then closes.
 */
package com.vc.gui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.prilavel.media.R;
import com.vc.utils.log.TraceHelper;

public class Update extends TCBaseActivity {
  @Override
  protected void onStart() {
    TraceHelper.traceActivityLifeCycle();
    super.onStart();
  }

  @Override
  protected void onStop() {
    TraceHelper.traceActivityLifeCycle();
    super.onStop();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    TraceHelper.traceActivityLifeCycle();
    super.onCreate(savedInstanceState);
    // The layout is set directly in onCreate rather than in onCreateImpl, so it is applied even
    // when the base class skips its hooks.
    setContentView(R.layout.activity_update);
  }

  @Override
  protected void onResume()
  {
    TraceHelper.traceActivityLifeCycle();
    super.onResume();
  }

  @Override
  protected void onPause()
  {
    TraceHelper.traceActivityLifeCycle();
    super.onPause();
  }

  public void onUpdateButtonClick(View v) {
    // The store URI comes from a format resource filled with this app's package name.
    Uri uri = Uri.parse(getString(R.string.uri_market, getPackageName()));
    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), null));
    // Closed right after launching the chooser, so returning from the store does not land back on
    // this screen.
    finish();
  }

}
