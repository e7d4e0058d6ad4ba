/*
 * Wraps one Camera2 device, found by its id, as a VideoDevice. The constructor reads the device's
 * characteristics: sensor orientation, flash support, lens facing and the output formats with a
 * frame rate for each size. StartInternal asks for the camera to open, and onOpened then runs
 * StartPreview. StartPreview builds an ImageReader and a capture session whose repeating record
 * request targets the reader. Each frame goes through the image listener into OnFrameAvailable,
 * which passes the three planes and their strides to OnVideoRecordReady2. The static handler
 * thread carries every callback, and m_CameraOpenCloseLock keeps open and close from overlapping.
 */
package com.vc.hwlib.video;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.prilavel.media.R;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class VideoDeviceAPI2 extends VideoDevice
{
	private static final String LOG_TAG = "VideoDeviceAPI2";

	/**
	 * Shared by every instance: StartHandlerThread creates it and StopHandlerThread clears it.
	 * Camera, session and image callbacks and the repeating request all run on its looper.
	 */
	private static HandlerThread s_BackgroundThread;
	private static Handler s_BackgroundHandler;
	private        CameraDevice m_Camera;
	private CameraCharacteristics m_Info;
	private       ImageReader m_ImageReader;
	private       CaptureRequest.Builder m_PreviewBuilder;
	/**
	 * Guards m_ImageReader across preview setup, the frame listener and StopInternal, so the
	 * reader is not closed or replaced while a frame is being read from it.
	 */
	private final Object m_ImageReaderLock = new Object();
	/**
	 * Set only in UpdatePreview after the repeating request is issued, so ClosePreviewSession
	 * finds nothing if configuration never completed.
	 */
	private CameraCaptureSession m_PreviewSession;

	/**
	 * Held from StartInternal until the open sequence ends. Each later path must release it
	 * exactly once: open threw, session configured, configure failed, preview setup threw, camera
	 * null, disconnected or error before onOpened. StopInternal takes it so a close cannot overlap
	 * an open still in progress.
	 */
	private final Semaphore m_CameraOpenCloseLock = new Semaphore(1);

	/**
	 * m_Camera stays null until onOpened, and the other two callbacks check this to decide whether
	 * they still own the open lock.
	 */
	private final CameraDevice.StateCallback camStateCallback = new CameraDevice.StateCallback()
	{
		@Override
		public void onOpened(CameraDevice camera)
		{
			Log.d(LOG_TAG, "onOpened");
			m_Camera = camera;
			// From here StartPreview owns the open lock, and each of its exits releases it.
			StartPreview();
		}

		@Override
		public void onDisconnected(CameraDevice camera)
		{
			// Releases first so a StopInternal waiting on the lock can go ahead. Once onOpened has
			// set m_Camera, StartPreview or its session callback releases the lock instead.
			AppLogger.e(LOG_TAG, "Camera disconnected.");

			if (m_Camera == null)
				m_CameraOpenCloseLock.release();
			camera.close();
			m_Camera = null;

			OnDeviceDisconnected();
		}

		@Override
		public void onError(CameraDevice camera, int error)
		{
			AppLogger.e(LOG_TAG, "Camera error " + error);

			// Same rule as in onDisconnected: a null m_Camera means the open failed before
			// onOpened, so the lock is released here.
			if (m_Camera == null)
				m_CameraOpenCloseLock.release();
			camera.close();
			m_Camera = null;

			OnDeviceError(error);
		}
	};

	/**
	 * Any facing other than back or front becomes EXTERNAL, for example LENS_FACING_EXTERNAL;
	 * LENS_FACING_FRONT gives FRONT.
	 */
	public static VideoDeviceType Facing2Type(int facing)
	{
		switch(facing) {
			case CameraCharacteristics.LENS_FACING_BACK: return VideoDeviceType.BACK;
			case CameraCharacteristics.LENS_FACING_FRONT: return VideoDeviceType.FRONT;
			default: return VideoDeviceType.EXTERNAL;
		}
	}

	/**
	 * If the characteristics lookup throws, construction stops early with m_Info null and no
	 * formats set; DropOrientation then falls back to the base class.
	 */
	VideoDeviceAPI2(CameraManager manager, String id)
	{
		try {
			m_Info = manager.getCameraCharacteristics(id);
		}
		catch (CameraAccessException e) {
			Log.e(LOG_TAG, "VideoDeviceAPI2 error: " + e.getMessage());
			e.printStackTrace();
			return;
		}
		catch (IllegalArgumentException e) {
			Log.e(LOG_TAG, "VideoDeviceAPI2 error: " + e.getMessage());
			e.printStackTrace();
			return;
		}

		final int level = m_Info.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
		final int facing = m_Info.get(CameraCharacteristics.LENS_FACING);
		Range fps_ranges[] = m_Info.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

		m_Orientation = m_Info.get(CameraCharacteristics.SENSOR_ORIENTATION);
		Boolean flash = m_Info.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
		// A null FLASH_INFO_AVAILABLE counts as no flash, so StartPreview never sets FLASH_MODE on
		// such a device.
		m_FlashSupported = flash == null ? false : flash;

		m_UniqueId = id;
		m_DeviceType = Facing2Type(facing);
		// The reserve name is the localized device type name, a space, then the camera string
		// resource.
		m_ReserveName = m_DeviceType.toString() + ' ' +
				VCEngine.appInfo().getAppCtx().getString(R.string.video_device_type_camera);

		UpdateFormats();
	}

	@Override
	public void DropOrientation()
	{
		// Resets orientation to the sensor's mounting angle when characteristics were read.
		if (m_Info == null)
			super.DropOrientation();
		else
			m_Orientation = m_Info.get(CameraCharacteristics.SENSOR_ORIENTATION);
	}

	/**
	 * Builds one VideoFormat per output format; the sizes and fps arrays are filled at matching
	 * indexes, so fps[j] belongs to vsizes[j].
	 */
	private void UpdateFormats()
	{
		StreamConfigurationMap map;
		try {
			map = m_Info.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
		}
		catch (IllegalArgumentException e) {
			AppLogger.e(LOG_TAG, "Unable to get camera configuration map");
			e.printStackTrace();
			return;
		}

		int[] formats = map.getOutputFormats();
		ArrayList<VideoFormat> list = new ArrayList<>();
		for (int i = 0; i < formats.length; i++)
		{
			Size sizes[] = map.getOutputSizes(formats[i]);

			// Formats that report no output sizes are left out of the list.
			if (sizes == null)
				continue;

			VideoFormat.FrameRate[] fps = new VideoFormat.FrameRate[sizes.length];

			for (int j = 0; j < sizes.length; j++)
			{
				fps[j] = new VideoFormat.FrameRate();
				try {
					// For a size with high-speed ranges, the first range supplies min and max. For
					// other sizes this call throws IllegalArgumentException, which moves to the
					// fallback below.
					Range ranges[] = map.getHighSpeedVideoFpsRangesFor(sizes[j]);
					fps[j].min = ((Integer)ranges[0].getLower()).intValue();
					fps[j].max = ((Integer)ranges[0].getUpper()).intValue();
				}
				catch (IllegalArgumentException e) {
					// Not a high speed size: derive the rate from the minimal frame duration (ns)
					long dur = map.getOutputMinFrameDuration(formats[i], sizes[j]);
					long v = 30;
					if (dur > 0)
						v = 1000000000 / dur;
					fps[j].min = v;
					fps[j].max = v;
				}
			}
			VideoSize vsizes[] = new VideoSize[sizes.length];
			for (int j = 0; j < sizes.length; j++)
				vsizes[j] = new VideoSize(sizes[j].getWidth(), sizes[j].getHeight());

			list.add(new VideoFormat(formats[i], vsizes, fps));
		}
		SetVideoFormats(list);
	}

	/**
	 * Waits up to 2.5 s for any earlier open or close to finish; on a timeout or interrupt it
	 * returns false without touching the camera. A true result only means the open was requested,
	 * and the real outcome comes later through OnStartSuccess or OnStartFailed. StartPreview takes
	 * size and format from m_StartSize and m_StartFormat.
	 */
	@Override
	protected boolean StartInternal(int format, VideoSize size, int fps)
	{
		Log.d(LOG_TAG, "StartInternal");

		boolean lock_aquired;
		try {
			lock_aquired = m_CameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS);
		}
		catch (InterruptedException e) {
			Log.e(LOG_TAG, "Unable to lock camera opening!");
			e.printStackTrace();
			return false;
		}

		if (!lock_aquired)
			return false;

		try {
			// openCamera returns at once; the result arrives in camStateCallback on
			// s_BackgroundHandler.
			VideoDeviceManager.Instance().GetCamera2Wrapper().GetCameraManager()
					.openCamera(m_UniqueId, camStateCallback, s_BackgroundHandler);
			return true;
		}
		catch (CameraAccessException e) {
			Log.e(LOG_TAG, "Start: CameraAccessException " + e.getMessage());
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) {
			Log.e(LOG_TAG, "Start: IllegalArgumentException "+ e.getMessage());
			e.printStackTrace();
		}
		// No callback comes for an open that threw, so the open sequence ends here.
		m_CameraOpenCloseLock.release();
		return false;
	}

	@Override
	protected boolean StopInternal()
	{
		super.StopInternal();

		try {
			// Blocks with no timeout until any open sequence in progress releases the lock. Then
			// it closes in order: session, camera, reader.
			m_CameraOpenCloseLock.acquire();

			ClosePreviewSession();

			if (m_Camera != null) {
				m_Camera.close();
				m_Camera = null;
			}

			synchronized (m_ImageReaderLock)
			{
				if (m_ImageReader != null) {
					// Detaches the listener before closing so the reader passes no further frames
					// to OnFrameAvailable.
					m_ImageReader.setOnImageAvailableListener(null, null);
					m_ImageReader.close();
					m_ImageReader = null;
				}
			}
		}
		catch (InterruptedException e) {
			Log.e(LOG_TAG, "Unable to lock camera closing!");
			return false;
		}
		finally {
			m_CameraOpenCloseLock.release();
		}

		OnDeviceStop();
		return true;
	}

	/**
	 * Runs from onOpened with the open lock held. The lock is released at once when m_Camera is
	 * null, otherwise in onConfigured, onConfigureFailed or the catch below.
	 */
	private boolean StartPreview()
	{
		if (m_Camera == null)
		{
			m_CameraOpenCloseLock.release();
			return false;
		}
		try
		{
			synchronized (m_ImageReaderLock)
			{
				// Two images: acquireLatestImage needs one spare to drop the older frame.
				m_ImageReader = ImageReader.newInstance(m_StartSize.X, m_StartSize.Y, m_StartFormat, 2);
				m_ImageReader.setOnImageAvailableListener(GetImageListener(), s_BackgroundHandler);
			}

			// Uses the record template with automatic 3A control. When the device has a flash,
			// torch mode follows m_FlashEnabled.
			m_PreviewBuilder = m_Camera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
			m_PreviewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
			if (m_FlashSupported) {
				m_PreviewBuilder.set(CaptureRequest.FLASH_MODE, m_FlashEnabled ? CameraMetadata.FLASH_MODE_TORCH : CameraMetadata.FLASH_MODE_OFF);
			}

			List<Surface> surfaces = new ArrayList<>();

			Surface surf = m_ImageReader.getSurface();
			surfaces.add(surf);
			m_PreviewBuilder.addTarget(surf);

			// The reader surface is the session's only output, so every frame goes to the image
			// listener.
			m_Camera.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback()
			{
				@Override
				public void onConfigured(CameraCaptureSession session) {
					AppLogger.d(LOG_TAG, "session onConfigured; surf: " + surfaces);
					UpdatePreview(session);

					OnStartSuccess(m_StartCause);
					// The release comes after UpdatePreview and OnStartSuccess, so a waiting
					// StopInternal sees m_PreviewSession already set.
					m_CameraOpenCloseLock.release();
				}

				@Override
				public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
					Log.e(LOG_TAG, "CameraCaptureSession error: onConfigureFailed");
					OnStartFailed(m_StartCause);
					m_CameraOpenCloseLock.release();
				}

				@Override public void onClosed(CameraCaptureSession session) {}
				@Override public void onCaptureQueueEmpty(CameraCaptureSession session) {}
				@Override public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {}
				@Override public void onActive(CameraCaptureSession session) {}
				@Override public void onReady(CameraCaptureSession session) {}
			}, s_BackgroundHandler);

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			OnStartFailed(m_StartCause);
			m_CameraOpenCloseLock.release();
			return false;
		}
	}

	/**
	 * Exceptions from close are swallowed; the field is cleared only when close returns normally.
	 */
	private void ClosePreviewSession()
	{
		if (m_PreviewSession != null) {
			try {
				m_PreviewSession.close();
				m_PreviewSession = null;
			}
			catch (Exception e) {

			}
		}
	}

	public static void StartHandlerThread()
	{
		// Stops any thread already running first, so repeated calls leave exactly one background
		// thread.
		StopHandlerThread();

		s_BackgroundThread = new HandlerThread("CameraBackground");
		s_BackgroundThread.start();
		s_BackgroundHandler = new Handler(s_BackgroundThread.getLooper());
	}

	public static void StopHandlerThread()
	{
		if (s_BackgroundThread != null)
		{
			// quitSafely lets queued messages run before the looper ends, and join waits for that.
			// If the join is interrupted, both fields keep their old values.
			s_BackgroundThread.quitSafely();
			try
			{
				s_BackgroundThread.join();
				s_BackgroundThread = null;
				s_BackgroundHandler = null;
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing for a null session, camera or builder. If setRepeatingRequest throws
	 * CameraAccessException, m_PreviewSession stays unset.
	 */
	private void UpdatePreview(CameraCaptureSession session)
	{
		if (session == null)
			return;

		if ((m_Camera != null) && (m_PreviewBuilder != null))
		{
			try
			{
				session.setRepeatingRequest(m_PreviewBuilder.build(), null, s_BackgroundHandler);
				m_PreviewSession = session;
			}
			catch (CameraAccessException e)
			{
				e.printStackTrace();
			}
		}
	}


	private ImageReader.OnImageAvailableListener GetImageListener()
	{
		ImageReader.OnImageAvailableListener listener = new ImageReader.OnImageAvailableListener() {

			@Override
			public void onImageAvailable(ImageReader imageReader) {
				synchronized (m_ImageReaderLock)
				{
					// acquireLatestImage drops any older queued frame and returns null when none
					// is ready, in which case nothing is forwarded.
					Image image = imageReader.acquireLatestImage();
					if (image != null) {
						OnFrameAvailable(image);
						image.close();
					}
				}
			}
		};
		return listener;
	}

	/**
	 * Passes a three-plane image (Y, U, V) to the native side with each plane's pixel and row
	 * stride, the frame orientation and a flag that is true only for a front camera. An image with
	 * any other plane count is only logged.
	 */
	private void OnFrameAvailable(Image image)
	{
		int orientation = GetFrameOrientation();
		int width = image.getWidth();
		int height = image.getHeight();
		GetDeviceType().ordinal();

		Image.Plane[] planes = image.getPlanes();

		if (planes.length == 3) {
			int y_pix = planes[0].getPixelStride();
			int y_row = planes[0].getRowStride();
			int u_pix = planes[1].getPixelStride();
			int u_row = planes[1].getRowStride();
			int v_pix = planes[2].getPixelStride();
			int v_row = planes[2].getRowStride();

			OnVideoRecordReady2(planes[0].getBuffer(), y_pix, y_row,
					planes[1].getBuffer(), u_pix, u_row,
					planes[2].getBuffer(), v_pix, v_row,
					width, height, image.getFormat(), orientation, m_DeviceType == VideoDeviceType.FRONT);

			CheckCapturingStarted();
		}
		else {
			AppLogger.d(LOG_TAG, "Planes count is not 3!");
		}
		image.close();
	}
}
