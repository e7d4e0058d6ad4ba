/*
 * Shows a live back-camera preview inside a list item once camera permission is granted. The
 * camera provider future is requested at construction, resolved on the main thread in bind, and
 * the resolved provider is cached in a field. The attach and detach listener uses that cached
 * provider to re-bind or release the preview as the item view enters or leaves the window. The
 * camera use cases are tied to the lifecycle of the owner passed in by the host.
 */
package com.vc.gui.logic.listview.media_views;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.prilavel.media.R;
import com.vc.data.chat.Files.TCFileEntry;
import com.vc.gui.logic.adapters.MediaAdapter;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.concurrent.ExecutionException;

public class CameraViewHolder extends BaseHolder implements MediaAdapter.IBinding, LifecycleOwner {

    /**
     * Requested once per holder; the provider it yields is the process-wide CameraX instance,
     * shared with any other camera user in the app.
     */
    private final ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private final PreviewView previewView;
    private ProcessCameraProvider cameraProvider;
    /**
     * Remembered so bindPreview can tell whether this holder's preview is still bound and avoid
     * binding a second one.
     */
    private Preview boundPreview;
    private final LifecycleOwner lifecycleOwner;

    public CameraViewHolder(View itemView, View.OnClickListener onClickListener, LifecycleOwner lifecycleOwner) {
        super(itemView);
        this.lifecycleOwner = lifecycleOwner;
        cameraProviderFuture = ProcessCameraProvider.getInstance(VCEngine.appInfo().getAppCtx());
        previewView = itemView.findViewById(R.id.preview_view);
        View clickableArea = itemView.findViewById(R.id.clickable_area);
        clickableArea.setOnClickListener(onClickListener);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The provider is null until the future from bind has resolved, so an attach
                // before that does nothing and the first binding is left to bind.
                if (cameraProvider != null) {
                    bindPreview(cameraProvider);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // When the item leaves the window, the camera use cases are released. Attaching
                // again sets them up again.
                unBind();
            }
        });
    }

    @Override
    public void bind(TCFileEntry slideEntry) {
        // Without camera permission the future is never listened to, the provider stays null, and
        // the preview area stays empty.
        if (isCameraPermissionGranted()) {
            // The listener runs on the main executor because binding use cases and setting the
            // surface provider must happen on the main thread.
            cameraProviderFuture.addListener(() -> {
                try {
                    cameraProvider = cameraProviderFuture.get();
                    bindPreview(cameraProvider);
                } catch (ExecutionException | InterruptedException e) {
                    AppLogger.w("CameraViewHolder", e.getMessage());
                }
            }, ContextCompat.getMainExecutor(VCEngine.appInfo().getAppCtx()));
        }
    }

    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        // Both a recycled rebind and a re-attach call this, so an already-bound preview is kept as
        // is rather than replaced.
        if (boundPreview != null && cameraProvider.isBound(boundPreview)) {
            return;
        }
        Preview previewEngine = new Preview.Builder()
                .build();
        boundPreview = previewEngine;

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        // The surface provider is set before binding so frames go to this item's PreviewView as
        // soon as the camera starts.
        previewEngine.setSurfaceProvider(previewView.getSurfaceProvider());
        // Passing this holder as owner means the camera starts and stops with the lifecycle
        // returned by getLifecycle.
        cameraProvider.bindToLifecycle(this, cameraSelector, previewEngine);
    }

    @Override
    public void unBind() {
        if (cameraProvider != null ) {
            // unbindAll on the process-wide provider releases every bound use case, not only this
            // holder's preview.
            cameraProvider.unbindAll();
        }
    }

    private boolean isCameraPermissionGranted() {
        return ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Delegating to the host's lifecycle lets the camera follow the screen rather than the
        // individual list item.
        return lifecycleOwner.getLifecycle();
    }
}
