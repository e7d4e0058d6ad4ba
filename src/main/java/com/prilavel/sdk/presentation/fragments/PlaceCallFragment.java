/*
 * Shows an outgoing call with a self-view and a hang-up button, and lets the host place a
 * self-view surface in a container of its choosing. While resumed, it is registered with the
 * graphics state controller, whose callbacks show, hide or destroy that surface. It reports the
 * screen rotation to the video device manager. Hang-up ends the call and closes the host activity,
 * and the camera and microphone toggles check permissions through the CallViewModel shared with
 * that activity.
 */
package com.prilavel.sdk.presentation.fragments;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prilavel.sdk.R;
import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.presentation.viewmodels.CallViewModel;
import com.vc.gui.views.opengl.GFXSelfviewSurface;
import com.vc.gui.views.opengl.GFXStateController;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.video.VideoDeviceManager;

public class PlaceCallFragment extends Fragment implements GFXStateController.GFXStateCallback {
    private static final String TAG = "PlaceCallFragment";
    private static final String KEY_CONTENT_LAYOUT_ID = "contentLayoutId";

    /**
     * Only the default fragment_place_call layout has its surface and hang-up button wired.
     */
    private int contentLayoutId;
    private ViewGroup selfViewContainer;
    private GFXSelfviewSurface gfxSurface;
    /**
     * Holds the orientation the tracked container's sides currently match.
     */
    private int selfViewOrientation;

    private CallViewModel viewModel;

    public PlaceCallFragment() {
        this(R.layout.fragment_place_call);
    }

    public PlaceCallFragment(int layoutResId) {
        this.contentLayoutId = layoutResId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores a custom layout after the fragment manager rebuilds the fragment through the
        // no-argument constructor, which would otherwise fall back to the default.
        if (savedInstanceState != null)
            contentLayoutId = savedInstanceState.getInt(KEY_CONTENT_LAYOUT_ID, contentLayoutId);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTENT_LAYOUT_ID, contentLayoutId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(contentLayoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Activity scope makes this the same instance that CallCast observes.
        viewModel = new ViewModelProvider(requireActivity()).get(CallViewModel.class);

        if (contentLayoutId == R.layout.fragment_place_call) {
            gfxSurface = view.findViewById(R.id.gfx_surface_view);
            view.findViewById(R.id.hangup_button).setOnClickListener(this::onHangupClick);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with Unregister in onPause, so render callbacks arrive only while resumed.
        GFXStateController.Get().Register(this);
        VideoDeviceManager.Instance().OnScreenOrientationChanged(
                requireActivity().getWindowManager().getDefaultDisplay().getRotation());
        VideoDeviceManager.Instance().RequestVideoState();
    }

    @Override
    public void onPause() {
        super.onPause();
        GFXStateController.Get().Unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlike the view references, viewModel is kept here. It is replaced when the next view is
        // created.
        selfViewContainer = null;
        gfxSurface = null;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        VideoDeviceManager.Instance().OnScreenOrientationChanged(
                requireActivity().getWindowManager().getDefaultDisplay().getRotation());
        // Swaps the container's sides when the orientation has changed, then forces the render
        // state to be sent again.
        if (newConfig.orientation != selfViewOrientation) {
            changeSelfViewLayoutParams();
            selfViewOrientation = newConfig.orientation;
        }
        GFXStateController.Get().ForceState(this);
        VideoDeviceManager.Instance().RequestVideoState();
    }

    @Override
    public void OnRenderAndCameraReady(boolean render) {
        showSelfview(render);
    }

    /**
     * A missing surface is ignored. Only showing switches the surface to full mode and resends its
     * size.
     */
    private void showSelfview(boolean show) {
        if (gfxSurface != null) {
            gfxSurface.show(show);
            if (show) {
                gfxSurface.setModeFull();
                gfxSurface.resendSize();
            }
        }
    }

    @Override
    public void OnRenderReady(boolean render) {
        // Only false acts. It destroys the surface while the field still holds it, so
        // addGFXSelfViewSurface keeps refusing a new one until removeGFXSelfViewSurface runs.
        if (!render && gfxSurface != null)
            gfxSurface.destroy();
    }

    @Nullable
    @Override
    public String GetListenerName() {
        return getClass().getSimpleName();
    }

    /**
     * Adds the surface only once. In landscape the container's sides are swapped on every add (300
     * by 400 becomes 400 by 300), and removeGFXSelfViewSurface undoes that swap.
     */
    public final void addGFXSelfViewSurface(ViewGroup container) {
        if (gfxSurface == null) {
            selfViewContainer = container;
            int actualOrientation = getResources().getConfiguration().orientation;
            selfViewOrientation = actualOrientation;

            if (selfViewContainer != null && actualOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeSelfViewLayoutParams();
            }

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            gfxSurface = new GFXSelfviewSurface(requireContext());
            container.addView(gfxSurface, layoutParams);
        } else {
            Log.d(TAG, "GFXSelfViewSurface is already exist");
        }
    }

    private void changeSelfViewLayoutParams() {
        if (selfViewContainer != null) {
            ViewGroup.LayoutParams layoutParams = selfViewContainer.getLayoutParams();
            int parameter = layoutParams.width;
            layoutParams.width = layoutParams.height;
            layoutParams.height = parameter;
            selfViewContainer.setLayoutParams(layoutParams);
        }
    }

    public final void removeGFXSelfViewSurface(ViewGroup container) {
        if (gfxSurface != null) {
            container.removeView(gfxSurface);
            // The swap follows the tracked orientation, including changes made on rotation. A
            // container added in portrait at 300 by 400 and then rotated is 400 by 300, and here
            // it returns to 300 by 400 before tracking stops.
            if (selfViewOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeSelfViewLayoutParams();
            }
            selfViewContainer = null;
            gfxSurface = null;
        } else {
            Log.d(TAG, "GFXSelfViewSurface is null");
        }
    }

    public void onHangupClick(View view) {
        // The call is hung up before the host activity is finished.
        PrilaVelSDK.getConferenceManager().hangup();
        requireActivity().finish();
    }

    public final void onSwitchCamera() {
        // Acts only when the conference manager reports that permission checks are needed.
        if (!PrilaVelSDK.getConferenceManager().isNeedCheckPermission()) {
            return;
        }

        // Flips the camera's mute state when the camera is allowed. Otherwise it requests CAMERA,
        // and CallCast passes the result to the view model.
        if (viewModel.getCameraAllowed()) {
            PrilaVelSDK.getVideoDeviceController().muteCamera(!PrilaVelSDK.getVideoDeviceController().isCameraMuted());
        } else {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, CallViewModel.REPEATED_AUDIO_REQUEST);
        }
    }

    public final void onSwitchMic() {
        if (!PrilaVelSDK.getConferenceManager().isNeedCheckPermission()) {
            return;
        }

        // Toggles recorder mute when audio is allowed. Otherwise it requests RECORD_AUDIO under
        // the same request code.
        if (viewModel.getAudioAllowed()) {
            PrilavelAudioManager.Instance().MuteRecorderSwitch();
        } else {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, CallViewModel.REPEATED_AUDIO_REQUEST);
        }
    }
}
