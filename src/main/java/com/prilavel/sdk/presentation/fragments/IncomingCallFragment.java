/*
 * Shows an incoming call with a self-view and accept and decline buttons, and lets the host place
 * a self-view surface in a container of its choosing. While resumed, it is registered with the
 * graphics state controller, whose callbacks show, hide or destroy that surface. It reports the
 * screen rotation to the video device manager. Accept and decline go to the SDK's conference
 * manager, and the camera and microphone toggles check permissions through the CallViewModel it
 * shares with the host activity.
 */
package com.prilavel.sdk.presentation.fragments;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.vc.model.VCEngine;

public class IncomingCallFragment extends Fragment implements GFXStateController.GFXStateCallback {
    private static final String TAG = "IncomingCallFragment";
    private static final String KEY_CONTENT_LAYOUT_ID = "contentLayoutId";
    /**
     * A custom layout can be set here. Only the default fragment_incoming_call layout has its
     * views and buttons wired in onViewCreated.
     */
    private int contentLayoutId;
    private GFXSelfviewSurface gfxSurface;
    private ViewGroup selfviewContainer;
    /**
     * Holds the orientation the tracked container's sides currently match. Each new configuration
     * is compared with it to decide whether to swap them.
     */
    private int selfviewOrientation;
    private TextView tvCallStatus;
    private CallViewModel viewModel;

    public IncomingCallFragment() {
        this(R.layout.fragment_incoming_call);
    }

    public IncomingCallFragment(int layoutResId) {
        this.contentLayoutId = layoutResId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment manager rebuilds this fragment through the no-argument constructor, which
        // resets the layout to the default. The saved value restores a custom layout passed to the
        // second constructor, for example after a rotation.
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

        // Activity scope gives the same view model instance that CallCast observes.
        viewModel = new ViewModelProvider(requireActivity()).get(CallViewModel.class);

        if (contentLayoutId == R.layout.fragment_incoming_call) {
            gfxSurface = view.findViewById(R.id.gfx_surface_view);
            final TextView tvName = view.findViewById(R.id.caller_name);
            tvCallStatus = view.findViewById(R.id.call_status);
            final ImageView btnAccept = view.findViewById(R.id.btn_accept);
            final ImageView btnDecline = view.findViewById(R.id.btn_decline);

            // An empty name leaves the caller text that the layout defines.
            final String callerName = VCEngine.getManagers().getAppLogic().getConferenceManager().getInterlocutorName();

            if (!callerName.isEmpty()) {
                tvName.setText(callerName);
            }

            btnAccept.setOnClickListener(acceptedView -> {
                tvCallStatus.setText(getString(com.prilavel.media.R.string.msg_connecting));
                onAcceptClick();
            });

            btnDecline.setOnClickListener(v -> onDeclineClick());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with Unregister in onPause, so render and camera callbacks arrive
        // only while this fragment is resumed.
        GFXStateController.Get().Register(this);
        VideoDeviceManager.Instance().OnScreenOrientationChanged(requireActivity().getWindowManager().getDefaultDisplay().getRotation());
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
        // The view references and the view model are dropped so nothing outlives the destroyed
        // view. onViewCreated sets them again for a new view.
        viewModel = null;
        gfxSurface = null;
        selfviewContainer = null;
        tvCallStatus = null;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        VideoDeviceManager.Instance().OnScreenOrientationChanged(
                requireActivity().getWindowManager().getDefaultDisplay().getRotation());
        // Swaps the container's sides when the orientation has changed, then forces the render
        // state to be sent again for the new size.
        if (newConfig.orientation != selfviewOrientation) {
            changeSelfViewLayoutParams();
            selfviewOrientation = newConfig.orientation;
        }
        GFXStateController.Get().ForceState(this);
        VideoDeviceManager.Instance().RequestVideoState();
    }

    @Override
    public void OnRenderAndCameraReady(boolean render) {
        showSelfview(render);
    }

    /**
     * A missing surface is ignored. Showing also switches the surface to full mode and resends its
     * size, while hiding changes neither.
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
        // Only false acts. The surface is destroyed but the field still refers to it, so
        // addGFXSelfViewSurface refuses a new one until removeGFXSelfViewSurface clears it.
        if (!render && gfxSurface != null)
            gfxSurface.destroy();
    }

    @Nullable
    @Override
    public String GetListenerName() {
        return getClass().getSimpleName();
    }

    /**
     * Adds the surface only once, and a second call just logs. When it is first added in landscape
     * to an untracked container, that container's width and height are swapped (300 by 400 becomes
     * 400 by 300), and the surface then fills it.
     */
    public final void addGFXSelfViewSurface(ViewGroup container) {
        if (gfxSurface == null) {
            // A container that was already tracked has been kept in step with orientation changes.
            boolean alreadyTracked = container == selfviewContainer;
            selfviewContainer = container;
            int actualOrientation = getResources().getConfiguration().orientation;
            selfviewOrientation = actualOrientation;

            if (!alreadyTracked && selfviewContainer != null && actualOrientation == Configuration.ORIENTATION_LANDSCAPE) {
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
        if (selfviewContainer != null) {
            ViewGroup.LayoutParams layoutParams = selfviewContainer.getLayoutParams();
            // Swapping twice restores the original: 200 wide by 300 high becomes 300 by 200 and
            // then back again. Values such as MATCH_PARENT are swapped the same way.
            int parameter = layoutParams.width;
            layoutParams.width = layoutParams.height;
            layoutParams.height = parameter;
            selfviewContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Removes the surface but keeps selfviewContainer and its swapped size, so adding back into
     * the same container does not swap it again.
     */
    public final void removeGFXSelfViewSurface(ViewGroup container) {
        if (gfxSurface != null) {
            container.removeView(gfxSurface);
            gfxSurface = null;
        } else {
            Log.d(TAG, "GFXSelfViewSurface is null");
        }
    }

    public void onAcceptClick() {
        // true accepts the call, and onDeclineClick sends false through the same method.
        PrilaVelSDK.getConferenceManager().acceptCall(true);
    }

    public void onDeclineClick() {
        PrilaVelSDK.getConferenceManager().acceptCall(false);
    }

    public final void onSwitchCamera() {
        // Does nothing unless the conference manager reports that permission checks are needed.
        if (!PrilaVelSDK.getConferenceManager().isNeedCheckPermission()) {
            return;
        }

        // When the camera is allowed, its mute state is flipped. Otherwise only CAMERA is
        // requested, and the result reaches CallCast, which passes it to the view model.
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
