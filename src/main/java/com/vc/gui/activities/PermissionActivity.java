/*
 * Activity that asks for microphone permission, plus camera permission for video calls, before
 * placing a call to the peer named in its intent. onCreateImpl requests only the permissions that
 * are still denied. When the system returns the result, granted permissions are reported to the
 * audio and video managers, and makeCall confirms the call and finishes the activity. When nothing
 * is missing, or isNeedCheckPermission returns false, the call starts at once.
 */
package com.vc.gui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vc.gui.logic.actions.ContactActions;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.model.VCEngine;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends TCBaseActivity {

	public static final String PEER_ID = "peerID";
	public static final String IS_AUDIO_CALL = "audioCall";

	/**
	 * Request code checked in onRequestPermissionsResult; results that carry any other code are
	 * ignored.
	 */
	private static final int REPEATED_AUDIO_REQUEST = 5533;
	boolean isAudioCall;

	public PermissionActivity() {
	}

	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {

		if (!isNeedCheckPermission()) {
			makeCall();
			return;
		}

		isAudioCall = getIntent().getBooleanExtra(IS_AUDIO_CALL, false);
		List<String> permissionsArray = new ArrayList<String>();
		if (ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
			permissionsArray.add(Manifest.permission.RECORD_AUDIO);
		}

		// Camera permission is requested only for video calls, where isAudioCall is false.
		if (ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED && !isAudioCall) {
			permissionsArray.add(Manifest.permission.CAMERA);
		}

		if (!permissionsArray.isEmpty()) {
			String[] actualPermissions = new String[permissionsArray.size()];
			for (int i = 0, permissionsArraySize = permissionsArray.size(); i < permissionsArraySize; i++) {
				actualPermissions[i] = permissionsArray.get(i);
			}
			ActivityCompat.requestPermissions(this, actualPermissions, REPEATED_AUDIO_REQUEST);
		} else {
			makeCall();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty permissions array, which Android delivers when the request is interrupted,
		// closes the activity without calling.
		if (permissions.length == 0) {
			finish();
			return;
		}

		if (requestCode == REPEATED_AUDIO_REQUEST) {
			// Denied permissions are not reported, and makeCall runs whatever the user chose.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
						PrilavelAudioManager.Instance().RecordPermissionGranted(true);
					} else if (permissions[i].equals(Manifest.permission.CAMERA)) {
						VideoDeviceManager.Instance().SetCameraPermission(true);
					}
				}
			}
			makeCall();
		}
	}

	/**
	 * Passes the intent's peer id and the call type to ContactActions.makeCallConfirm with the app
	 * context, then closes this activity.
	 */
	private void makeCall() {
		ContactActions.makeCallConfirm(VCEngine.appInfo().getAppCtx(),
				getIntent().getStringExtra(PEER_ID),
				isAudioCall, true);
		finish();
	}

	public boolean isNeedCheckPermission() {
		return true;
	}

}
