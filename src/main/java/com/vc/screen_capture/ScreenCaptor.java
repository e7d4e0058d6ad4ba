/*
 * Mirrors the default display into an ImageReader through a MediaProjection virtual display and
 * hands each captured RGBA frame to the native layer. The public start, stop and resize methods
 * only post work to a private HandlerThread, so setup, teardown and the image listener all run on
 * that one thread. start must come first, because stop and resize do nothing while the handler is
 * null. The screen size and density read by obtainScreenCharacteristics feed the native capture
 * mode, the ImageReader and the VirtualDisplay, and mRunning gates frame delivery. A resize swaps
 * only the reader and keeps the same virtual display and projection.
 */
package com.vc.screen_capture;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.vc.hwlib.video.CaptureMode;
import com.vc.hwlib.video.VideoSize;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenCaptor {

    /**
     * Number of images the reader may hold at once; the listener takes only the latest, so older
     * ones are dropped.
     */
    private static final int MAX_IMAGES = 5;
    private static final int IMAGE_FORMAT = PixelFormat.RGBA_8888;
    private static final String TAG = "ScreenCaptor"; //$NON-NLS-1$
    /**
     * Frame rate announced to the native layer in the single capture mode.
     */
    private static final int VIDEO_FRAME_RATE = 30;
    private static final VideoSize OPTIMAL_SIZE = new VideoSize(1080, 1920);
    /**
     * Set once the first setup finishes and cleared by stopRecording; the image listener drops
     * frames while it is false.
     */
    private final AtomicBoolean mRunning = new AtomicBoolean();
    private final MediaProjection mMediaProjection;
    /**
     * Created by start and cleared by stopBackgroundThread, after which start creates a fresh one.
     */
    private HandlerThread mHandlerThread;
    private Handler mScreenCaptureHandler;
    /**
     * Even-rounded screen size in pixels, shared by the native mode, the reader and the virtual
     * display.
     */
    private int mWidthPixels;
    private int mHeightPixels;
    private int mScreenDensity;
    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;

    ScreenCaptor(MediaProjection mediaProjection){
        mMediaProjection = mediaProjection;
    }

    /**
     * Creates the worker thread if needed, then queues startRecording on it, so setup never runs
     * on the caller's thread.
     */
    public void start() {
        startBackgroundThread();
        mScreenCaptureHandler.post(this::startRecording);
    }

    public void stop() {
        // The handler is read once into a local, so the null check and the post use the same
        // value.
        final Handler handler = mScreenCaptureHandler;
        if (handler != null) {
            handler.post(this::stopRecording);
        }
    }

    /**
     * Queues a resize on the worker thread; does nothing before start or after the thread has
     * stopped.
     */
    public void resize() {
        final Handler handler = mScreenCaptureHandler;
        if (handler != null) {
            handler.post(this::resizeVideo);
        }
    }

    /**
     * Rebuilds output for a new screen size by closing the old reader without releasing the
     * display or projection, re-reading the size, resizing the display and attaching a fresh
     * reader. Returns early until createVirtualDisplay has run.
     */
    private void resizeVideo() {

        if (mVirtualDisplay == null) {
            return;
        }

        stopVideoTransfer(true);

        obtainScreenCharacteristics();

        mVirtualDisplay.resize(mWidthPixels, mHeightPixels, mScreenDensity);

        configureOutput(true);
    }

    /**
     * A second call reuses the existing thread and handler.
     */
    private void startBackgroundThread() {
        if (mHandlerThread != null) {
            return;
        }
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mScreenCaptureHandler = new Handler(mHandlerThread.getLooper());
    }

    private void startRecording() {

        AppLogger.i(TAG, "Start screen capture");

        // A repeated start leaves the running capture untouched.
        if (mRunning.get()){
            AppLogger.i(TAG, "Running already");
            return;
        }

        obtainScreenCharacteristics();

        // Passing false creates a new virtual display instead of retargeting an existing one.
        configureOutput(false);

        // stopRecording relies on this flag, so teardown happens at most once per start.
        mRunning.set(true);

    }

    /**
     * Throws when no metrics are available, which aborts the posted task on the worker thread.
     */
    private void obtainScreenCharacteristics() {

        DisplayMetrics metrics = getDisplayMetrics();

        if (metrics == null) {
            throw new IllegalStateException("Display Metrics must be non-null");
        }

        // Round the dimensions down to even values
        mWidthPixels = (metrics.widthPixels >> 1) << 1;
        // For example, a width of 1081 becomes 540 after the right shift and 1080 after the left
        // shift; even values stay unchanged.
        mHeightPixels = (metrics.heightPixels >> 1) << 1;

        mScreenDensity = metrics.densityDpi;
        AppLogger.i(TAG, "Capture scpecs: " + mWidthPixels + "x" + mHeightPixels + ", dpi: "+ mScreenDensity);
    }

    /**
     * Returns OPTIMAL_SIZE.Y when screenSize exceeds OPTIMAL_SIZE.X, otherwise OPTIMAL_SIZE.X; for
     * example, 1440 gives 1920 and 720 gives 1080.
     */
    private int getSuitableSize(int screenSize) {
        return screenSize > OPTIMAL_SIZE.X ? OPTIMAL_SIZE.Y : OPTIMAL_SIZE.X;
    }

    /**
     * Returns null when the window service or its default display is missing;
     * obtainScreenCharacteristics turns that into an exception.
     */
    private DisplayMetrics getDisplayMetrics() {

        final WindowManager windowManager = (WindowManager)VCEngine.appInfo().getAppCtx().getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) {
            return null;
        }

        final Display display = windowManager.getDefaultDisplay();

        if (display == null) {
            return null;
        }

        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        return metrics;
    }

    /**
     * The native mode is set from the current size before the reader is created. When resizing,
     * the existing display is pointed at the new reader's surface; otherwise a display is created.
     * The listener is attached last, on the worker handler.
     */
    private void configureOutput(boolean isResizing) {

        configureJni();

        mImageReader = ImageReader.newInstance(mWidthPixels, mHeightPixels, IMAGE_FORMAT, MAX_IMAGES);

        if (isResizing) {
            mVirtualDisplay.setSurface(mImageReader.getSurface());
        } else {
            createVirtualDisplay();
        }

        addOnImageAvailableListener();
    }

    /**
     * Republishes the current size and screen-sharing mode to the native layer without touching
     * the reader or the display.
     */
    public void updateJNIFormat() {
        configureJni();
    }

    /**
     * Announces a list holding one CaptureMode built from the current size and VIDEO_FRAME_RATE,
     * then switches the native side into screen-sharing mode.
     */
    private void configureJni() {

        AppLogger.i(TAG, "Configure JNI");

        final JniMethodConvention jniManager = VCEngine.getManagers().getAppLogic().getJniManager();

        ArrayList<CaptureMode> mList = new ArrayList<>();
        mList.add(new CaptureMode(1, mWidthPixels, mHeightPixels, VIDEO_FRAME_RATE, false));
        jniManager.SetCameraModes(mList, true);

        jniManager.SetScreenSharingMode(true);
    }

    /**
     * Must run after mImageReader is created, because the display renders into its surface.
     * AUTO_MIRROR makes the display show the content of the default display.
     */
    private void createVirtualDisplay(){

        AppLogger.i(TAG, "Make virtual display");

        mMediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
            }
        }, mScreenCaptureHandler);

        mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG,
                mWidthPixels,
                mHeightPixels,
                mScreenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mImageReader.getSurface(),
                null,
                null);
    }

    private void addOnImageAvailableListener() {

        AppLogger.i(TAG, "Configure image listener");

        // Runs on the worker handler and synchronizes on this instance, so frame delivery cannot
        // overlap the synchronized stopRecording.
        mImageReader.setOnImageAvailableListener(imageReader -> {

            synchronized (ScreenCaptor.this){

                if (!mRunning.get()) {
                    return;
                }

                // Takes the newest queued image and discards older ones; this is null when no
                // image is ready.
                final Image image = imageReader.acquireLatestImage();

                if (image == null) {
                    return;
                }

                // Only the first plane is passed on, because RGBA_8888 keeps all pixels in one
                // plane, described by its pixel and row strides.
                final Image.Plane[] planes = obtainPlanesIfImageIsValid(image);

                if (planes != null && planes.length > 0) {

                    VCEngine.getManagers().getAppLogic().getJniManager().OnVideoScreenImageReady(planes[0].getBuffer(),
                            image.getWidth(),
                            image.getHeight(),
                            planes[0].getPixelStride(),
                            planes[0].getRowStride(),
                            image.getFormat());

                    image.close();

                }

            }

        }, mScreenCaptureHandler);

    }

    /**
     * Returns null instead of throwing when getPlanes reports the image as already closed.
     */
    private Image.Plane[] obtainPlanesIfImageIsValid(Image image) {

        Image.Plane[] planes = null;

        try {
            planes = image.getPlanes();
        } catch (IllegalStateException e) {
            AppLogger.printStackTraceI(e);
        }

        return planes;
    }

    /**
     * compareAndSet lets only the first call after a completed startRecording tear down; later
     * calls, or calls made before setup finished, return at once.
     */
    private synchronized void stopRecording() {

        AppLogger.i(TAG, "Stop screen capture");

        if (!mRunning.compareAndSet(true, false)) {
            return;
        }

        if (mImageReader == null) {
            return;
        }

        stopVideoTransfer(false);

        stopBackgroundThread();

    }

    /**
     * With shouldChange true, only the reader is detached and closed, and the display and
     * projection are kept for resizeVideo. With false, native sharing is also turned off, the
     * display is released and the projection is stopped. The listener is removed before the reader
     * is closed.
     */
    private void stopVideoTransfer(boolean shouldChange) {

        AppLogger.i(TAG, "Stop video transfer, resize: " + shouldChange);

        if (!shouldChange) {
            VCEngine.getManagers().getAppLogic().getJniManager().SetScreenSharingMode(false);
            mVirtualDisplay.release();
            mMediaProjection.stop();
        }

        mImageReader.setOnImageAvailableListener(null, null);
        mImageReader.close();
    }

    private void stopBackgroundThread() {

        if (mHandlerThread == null) {
            return;
        }

        // quitSafely lets messages that are already queued run before the looper ends.
        mHandlerThread.quitSafely();

        // A thread cannot join itself; the looper exits once the current message is done
        if (Thread.currentThread() == mHandlerThread) {
            mHandlerThread = null;
            mScreenCaptureHandler = null;
            return;
        }

        // When called from another thread, this waits for the looper to finish; if the wait is
        // interrupted, the fields keep their values.
        try {
            mHandlerThread.join();
            mHandlerThread = null;
            mScreenCaptureHandler = null;
        } catch (InterruptedException e) {
            AppLogger.printStackTraceI(e);
        }
    }
}
