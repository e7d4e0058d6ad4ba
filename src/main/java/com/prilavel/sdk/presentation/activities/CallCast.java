/*
 * Hosts a call in one activity and shares a CallViewModel with the call fragments. It swaps the
 * fragment in its container whenever the view model's fragment type changes. It requests any
 * permissions the view model lists, and it finishes when the view model signals that the call
 * should end. Permission results come back here and are handed to the view model.
 */
package com.prilavel.sdk.presentation.activities;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.prilavel.sdk.R;
import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.presentation.viewmodels.CallViewModel;
import com.vc.data.enums.CallFragmentType;
import com.vc.gui.activities.TCBaseActivity;
import com.vc.interfaces.AppGuiCompatibilityHelper;
import com.vc.model.VCEngine;

import java.util.List;

public class CallCast extends TCBaseActivity {
    private CallViewModel viewModel;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        super.onCreateImpl(savedInstanceState);

        setContentView(R.layout.tc_activity_cast_call);

        // The model is scoped to this activity, so fragments that ask through requireActivity
        // receive this same instance.
        viewModel = new ViewModelProvider(this).get(CallViewModel.class);

        observeViewModel();

        viewModel.getPermissionsList();
        initCallLayoutParams();
    }

    @Override
    protected void onDestroyImpl() {
        super.onDestroyImpl();
        // Clearing the store also discards the view model the fragments share through this
        // activity, so it is kept while the activity is only made again for a configuration change.
        if (!isChangingConfigurations()) {
            getViewModelStore().clear();
        }
    }

    @Override
    protected void onBackPressedImpl() {
        super.onBackPressedImpl();
        // Ends the call, then discards the shared view model at once instead of waiting for
        // onDestroyImpl.
        viewModel.forceFinishCall();
        getViewModelStore().clear();
    }

    private void observeViewModel() {
        viewModel.permissionsList.observe(this, this::requestPermissions);
        viewModel.fragmentType.observe(this, this::switchFragment);
        viewModel.shouldFinishCall.observe(this, pair -> finish());
    }

    private void requestPermissions(List<String> permissionsList) {
        // An empty list requests nothing. Otherwise every entry goes into one request under a
        // single code, which onRequestPermissionsResult passes on to the view model.
        if (!permissionsList.isEmpty()) {
            int size = permissionsList.size();
            String[] requestPermission = new String[size];

            for (int i = 0; i < size; i++) {
                requestPermission[i] = permissionsList.get(i);
            }
            ActivityCompat.requestPermissions(this, requestPermission, CallViewModel.REPEATED_AUDIO_REQUEST);
        }
    }

    private void switchFragment(CallFragmentType fragmentType) {
        final AppGuiCompatibilityHelper guiHelper = VCEngine.appInfo().getGuiHelper();

        // replace drops whatever fragment sits in container_call, so only the fragment for the
        // latest type remains. The commit runs asynchronously.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container_call, guiHelper.getCallFragment(fragmentType))
            .commit();
    }

    private void initCallLayoutParams() {
        final WindowManager.LayoutParams layoutParams = PrilaVelSDK.getCallWindowController().getCallLayoutParams();
        // Without parameters from the controller the window keeps its defaults.
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
        if (layoutParams != null) {
            getWindow().setAttributes(layoutParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here also covers the camera and microphone requests the fragments make
        // through this activity.
        viewModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
