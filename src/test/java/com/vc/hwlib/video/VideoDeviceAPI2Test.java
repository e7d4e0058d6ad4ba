/*
 * Drives VideoDeviceAPI2 against a shadowed CameraManager that holds one back camera, "0",
 * offering only YUV_420_888 at 640x480. setUp builds those camera characteristics, starts the
 * Camera2 wrapper's handler thread and then creates the device; start() calls Start and drains the
 * looper of the class's static background handler, so work Start posts there has run before the
 * test checks anything. The tests read private state by reflection: the open/close semaphore and
 * the image reader.
 */
package com.vc.hwlib.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Size;

import com.prilavel.sdk.PrilaVelSDK;
import com.vc.jnilib.data.DeviceConfig.DeviceChangingCause;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Semaphore;

/** The back camera of a device, opened and closed through Camera2. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDeviceAPI2Test {

    /**
     * Static, so the SDK registration in setUp runs only once however many tests this class runs.
     */
    private static boolean appCreated;
    private CameraManager cameras;
    private CameraCharacteristics back;
    private VideoDeviceAPI2 camera;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        if (!appCreated)
            PrilaVelSDK.getInstance().registerApp(app);
        appCreated = true;
        cameras = app.getSystemService(CameraManager.class);
        back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics info = shadowOf(back);
        info.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        info.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        info.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // The stream configuration map offers exactly one output, YUV_420_888 at 640x480, the
        // format and size start() asks for.
        info.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).build());
        // The id "0" matches the one given to the VideoDeviceAPI2 constructor and the one the
        // failing-open test removes.
        shadowOf(cameras).addCamera("0", back);
        VideoDeviceManager.Instance().GetCamera2Wrapper().StartHandlerThread(app);
        camera = new VideoDeviceAPI2(cameras, "0");
    }

    /** Runs what the camera has posted to its background thread. */
    private static void idle() {
        // s_BackgroundHandler is a private static field; idling its looper runs the posted camera
        // work on the test thread.
        shadowOf(ReflectionHelpers.<Handler>getStaticField(VideoDeviceAPI2.class, "s_BackgroundHandler").getLooper()).idle();
    }

    private boolean start() {
        boolean started = camera.Start(ImageFormat.YUV_420_888, new VideoSize(640, 480), 30);
        idle();
        return started;
    }

    @Test
    public void stopReturnsAfterTheCameraFailedToOpen() throws Exception {
        // With camera 0 removed the open throws, so Start must report false.
        shadowOf(cameras).removeCamera("0");
        assertFalse("the open throws", start());

        // Stop runs on a daemon thread joined for at most 5 s; a Stop that blocks then leaves the
        // thread alive without hanging the run or keeping the JVM up.
        Thread stop = new Thread(() -> camera.Stop(DeviceChangingCause.USER));
        stop.setDaemon(true);
        stop.start();
        stop.join(5000);
        assertFalse("stop is not left waiting for the failed open", stop.isAlive());
    }

    @Test
    public void disconnectAfterTheStartLeavesOneOpenAtATime() {
        assertTrue(start());
        // The shadow delivers a disconnect to the opened device; after idling, one free permit
        // means the lock was released once, while 0 would mean it is still held and 2 that it was
        // released twice.
        shadowOf(cameras).triggerDisconnect();
        idle();

        assertEquals(1, ReflectionHelpers.<Semaphore>getField(camera, "m_CameraOpenCloseLock").availablePermits());
    }

    @Test
    public void captureAt30FpsKeepsAFewFramesNotOnePerFrameOfASecond() {
        assertTrue(start());

        // 2 images at most, not 30 for a second of frames at 30 fps.
        assertEquals(2, ReflectionHelpers.<ImageReader>getField(camera, "m_ImageReader").getMaxImages());
    }
}
