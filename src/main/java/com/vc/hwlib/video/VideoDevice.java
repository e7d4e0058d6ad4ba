/*
 * Models one camera-like capture device and its start/stop lifecycle. SetVideoFormats turns the
 * reported formats into a flat list of capture modes. UpdateCaptureMode then picks one, either by
 * its own preference for format and size or through the JNI manager, and Start(cause) launches
 * capture with that mode. Start and Stop wrap the overridable StartInternal/StopInternal between
 * native Begin and End calls. The On* callbacks reset the running and capturing flags and post
 * EventBus events.
 */
package com.vc.hwlib.video;

import android.graphics.ImageFormat;
import android.util.Log;

import com.vc.events.EventVideoDeviceCaptureBegun;
import com.vc.events.EventVideoDeviceConnected;
import com.vc.events.EventVideoDeviceError;
import com.vc.events.EventVideoDeviceStarted;
import com.vc.events.EventVideoDeviceStopped;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.jnilib.data.DeviceConfig.DeviceChangingCause;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoDevice {
	private static final String LOG_TAG = "VideoDevice";

	public static final int MAX_FPS_RATE = 30;

	//formats tried in this order when picking the current format: YUV_420_888, YUY2, "YUY2", NV21, "NV12", "MJPG"
	private static final int[] FORMAT_PRIORITY = { ImageFormat.YUV_420_888, ImageFormat.YUY2, 844715353, ImageFormat.NV21, 842094158, 1196444237 };

	/**
	 * Formats listed here still become capture modes but are flagged in them, and GetFormatIdx
	 * never returns their index; the list is static, so SetExcludeMJPEG changes it for every
	 * device.
	 */
	private static final ArrayList<Integer> UNUSABLE_FORMATS = new ArrayList<Integer>() {{
		add(ImageFormat.PRIVATE);
		add(ImageFormat.PRIVATE);
		add(875967048); //"H264"
		add(892744264); //"H265"
	}};

	/**
	 * Static cap on the preview area chosen by GetBestPreviewFormat: 1920*1080 = 2073600 pixels
	 * unless SetDisplaySize changes it.
	 */
	private static int DISPLAY_WIDTH = 1920;
	private static int DISPLAY_HEIGHT = 1080;
	
	/**
	 * Fallback display name used by toString when both manufacturer and product names are empty.
	 */
	protected String m_ReserveName;

	/**
	 * An empty id makes IsOk return false; the id is also the key passed to every native device
	 * call.
	 */
	protected String m_UniqueId = "";
	protected String m_ManufacturerName = "";
	protected String m_ProductName = "";
	protected VideoDeviceType m_DeviceType = VideoDeviceType.BACK;
	protected ArrayList<CaptureMode> m_CaptureModes = new ArrayList<CaptureMode>();
	protected int m_StartFormat = 0;
	protected int m_StartFPS = 0;
	protected ArrayList<VideoFormat> m_VideoFormats;
	protected VideoFormat m_CurrentFormat;
	protected CaptureMode m_CaptureMode = null;
	protected VideoSize m_CaptureSize;
	protected int m_Orientation = 0;
	protected int m_DeviceOrientation = 0;
	protected int m_Order = 0;
	protected boolean m_FlashSupported = false;
	protected boolean m_FlashEnabled = false;

	protected VideoSize m_StartSize = new VideoSize(0, 0);
	protected DeviceChangingCause m_StartCause = DeviceChangingCause.UNKNOWN;
	protected DeviceChangingCause m_StopCause = DeviceChangingCause.UNKNOWN;

	private boolean m_Running = false;
	private boolean m_Capturing = false;

	/**
	 * With a manufacturer the result is "Manufacturer Product"; with neither name it is the
	 * reserve name, plus " #2" when the order is 2; with only a product name it is the product
	 * name.
	 */
	public String toString() {
		String name = "";
		if (GetManufacturerName() != null && !GetManufacturerName().isEmpty())
			name += GetManufacturerName() + " ";
		else if (GetProductName() == null || GetProductName().isEmpty())
			return m_Order > 0 ? m_ReserveName + " #" + m_Order : m_ReserveName;

		return  name + GetProductName();
	}

	public boolean IsOk()
	{
		return !m_UniqueId.isEmpty();
	}

	/**
	 * Example: a back camera with orientation 90 on a device at 270 becomes 270, plus 270 gives
	 * 540, minus 360 gives 180. Only one 360 is subtracted, so both inputs are expected to lie in
	 * 0..359.
	 */
	public int GetFrameOrientation()
	{
		int orientation = this.m_Orientation;

		//back camera at 90 degrees on a device turned to 90/270 uses 270 instead
		if (this.m_DeviceType == VideoDeviceType.BACK &&
				orientation == 90
				&& (this.m_DeviceOrientation == 90 || this.m_DeviceOrientation == 270))
			orientation *= 3;

		orientation += this.m_DeviceOrientation;
		if (orientation >= 360)
			orientation -= 360;

		return orientation;
	}

	public void DropOrientation()
	{
		this.m_DeviceOrientation = 0;
	}

	public void SetDeviceOrientation(int orientation)
	{
		this.m_DeviceOrientation = orientation;
	}

	public void SetOrder(int order)
	{
		this.m_Order = order;
	}
	
	public String GetUniqueId()
	{
		return m_UniqueId;
	}

	public String GetManufacturerName()
	{
		return m_ManufacturerName;
	}

	public String GetProductName()
	{
		return m_ProductName;
	}

	public int GetOrientation() {
		return m_Orientation;
	}
	
	public void SetOrientation(int orientation) {
		m_Orientation = orientation;
	}

	public VideoDeviceType GetDeviceType()
	{
		return m_DeviceType;
	}

	public VideoSize GetPreviewSize()
	{
		return m_StartSize;
	}

	public ArrayList<VideoFormat> GetVideoFormats()
	{
		return m_VideoFormats;
	}

	public boolean IsCapturing() { return m_Capturing; }

	public boolean IsRunning() { return m_Running; }

	public boolean GetFlashSupported() {
		return m_FlashSupported;
	}

	public boolean HasPTZ() {
		return false;
	}

	public void Pan(boolean left) {
		
	}
	public void Tilt(boolean up) {
		
	}
	public void Zoom(boolean minus) {
		
	}
	public void SetPan(int pos) {
		
	}
	public void SetTilt(int pos) {
		
	}
	public void SetZoom(int pos) {
		
	}
	public void SetDefaultPTZ() {
	}
	
	/**
	 * Locks m_CaptureModes so ApplyDevice never hands the JNI manager a half-rebuilt list. One
	 * mode is added per format and size, and unusable formats are flagged through the last
	 * argument.
	 */
	public void SetVideoFormats(ArrayList<VideoFormat> formats)
	{
		synchronized(m_CaptureModes)
		{
			m_VideoFormats = formats;
			m_CaptureModes.clear();
			if(m_VideoFormats != null)
			{
				Log.i(LOG_TAG, "Device " + this + " available formats:");
				for(VideoFormat format : m_VideoFormats)
				{
					boolean isFormatCapturable = IsFormatUsable(format.GetFormat());
					Log.i(LOG_TAG, "\n FourCC - " + format.GetLogInfo() + "\n");

					for(int i = 0; i < format.GetSizes().length; i++) {
						VideoSize size = format.GetSizes()[i];
						m_CaptureModes.add(new CaptureMode(format.GetFormat(), size.X, size.Y, format.GetFrameRate(i).max, !isFormatCapturable));
					}
				}
			}
			// The old selection may index a list that no longer exists, so it is cleared;
			// UpdateCaptureMode or SetCaptureMode must run again before Start(cause).
			m_CaptureMode = null;
		}
	}

	/**
	 * m_Running is set before StartInternal runs, so a failed start stays marked running until
	 * OnStartFailed clears it. Example: fps 60 is clamped to 30.
	 */
	protected boolean Start(int format, VideoSize size, int fps)
	{
		if (m_Running)
			Stop(m_StartCause);

		BeginStartDevice(m_UniqueId);

		m_Running = true;
		m_StartSize = size;
		m_StartFormat = format;
		m_StartFPS = fps > MAX_FPS_RATE ? MAX_FPS_RATE : fps;
		String formatStr = VideoFormat.FormatToString(format);
		Log.d(LOG_TAG, "Starting capture... " + size.X + "x" + size.Y + "@" + m_StartFPS + ", format: " + formatStr);

		// The base StartInternal returns false, so m_CaptureSize is only set by subclasses that
		// report success.
		boolean res = StartInternal(m_StartFormat, m_StartSize, m_StartFPS);
		if (res)
			m_CaptureSize = size;

		return res;
	}

	protected void CheckCapturingStarted()
	{
		if (!m_Capturing) {
			m_Capturing = true;

			EventBus.getDefault().post(new EventVideoDeviceCaptureBegun(this));
		}
	}

	/**
	 * Capturing is cleared even when the device is not running, and that case returns true with no
	 * native call. An UNKNOWN cause keeps the previous stop cause for the stopped event.
	 */
	public boolean Stop(DeviceChangingCause cause)
	{
		m_Capturing = false;
		if (!m_Running)
			return true;

		BeginStopDevice(m_UniqueId);

		if (cause != DeviceChangingCause.UNKNOWN)
			m_StopCause = cause;

		AppLogger.d("VideoDevice", "Stop()");
		return StopInternal();
	}

	/**
	 * The event is posted before the native EndStartDevice call that closes the BeginStartDevice
	 * issued in Start.
	 */
	protected void OnStartSuccess(DeviceChangingCause cause)
	{
		EventBus.getDefault().post(new EventVideoDeviceStarted(this, true, cause));

		EndStartDevice(m_UniqueId, true);
	}

	protected void OnStartFailed(DeviceChangingCause cause)
	{
		EventBus.getDefault().post(new EventVideoDeviceStarted(this, false, cause));
		
		m_Running = false;
		m_Capturing = false;

		EndStartDevice(m_UniqueId, false);
	}

	/**
	 * After an error the native queue for this id is dropped instead of closed with EndStartDevice
	 * or EndStopDevice.
	 */
	protected void OnDeviceError(int error)
	{
		EventBus.getDefault().post(new EventVideoDeviceError(this, error));

		m_Running = false;
		m_Capturing = false;

		DropDeviceQueue(m_UniqueId);
	}

	protected void OnDeviceStop()
	{
		m_Running = false;
		m_Capturing = false;

		EventBus.getDefault().post(new EventVideoDeviceStopped(this, m_StopCause));

		EndStopDevice(m_UniqueId);
	}

	protected void OnDeviceDisconnected()
	{
		m_Running = false;
		m_Capturing = false;

		EventBus.getDefault().post(new EventVideoDeviceConnected(this, true));

		DropDeviceQueue(m_UniqueId);
	}

	protected void OnAddedToVideoManager()
	{
	}

	/**
	 * The formats are compared after unboxing, so numeric equality is used, not identity.
	 */
	protected boolean IsFormatUsable(int format) {
		for(Integer f :UNUSABLE_FORMATS) {
			if (f == format)
				return false;
		}

		return true;
	}

	/**
	 * Returns the first format in m_VideoFormats with the given code, or -1 if the code is
	 * unusable or absent.
	 */
	private int GetFormatIdx(int format)
	{
		if (!IsFormatUsable(format))
			return -1;

		if(m_VideoFormats != null)
		{
			for(int i = 0; i < m_VideoFormats.size(); ++i)
			{
				if(m_VideoFormats.get(i).GetFormat() == format)
					return i;
			}

		}
		return -1;

	}

	/**
	 * The first usable format in FORMAT_PRIORITY wins; if none is present, the format at index 0
	 * is taken even if it is flagged unusable.
	 */
	protected void UpdateCurrentVideoFormat()
	{
		if(m_VideoFormats == null || m_VideoFormats.size() == 0)
		{
			m_CurrentFormat = null;
			return;
		}

		int selectedIdx = 0;
		for (int i = 0; i < FORMAT_PRIORITY.length; i++)
		{
			selectedIdx = GetFormatIdx(FORMAT_PRIORITY[i]);
			if (selectedIdx != -1)
				break;
		}
		if (selectedIdx == -1)
			selectedIdx = 0;

		if(selectedIdx >= 0 && selectedIdx < m_VideoFormats.size()) {
			m_CurrentFormat = m_VideoFormats.get(selectedIdx);
		}
	}

	public void UpdateCaptureMode(boolean selectOnDevice)
	{
		if(selectOnDevice)
			ApplyDevice();
		else
			m_CaptureMode = GetBestPreviewFormat();
	}

	/**
	 * The format with code 1196444237 is used first if it is present and usable; otherwise
	 * UpdateCurrentVideoFormat chooses.
	 */
	private CaptureMode GetBestPreviewFormat()
	{
		int selectedIdx = 0;
		selectedIdx = GetFormatIdx(1196444237);
		if(selectedIdx >= 0) { //use MJPG format, if it exists
			m_CurrentFormat = m_VideoFormats.get(selectedIdx);
		}
		else
		{
			UpdateCurrentVideoFormat();
		}

		if (m_CurrentFormat == null)
			return null;

		
		VideoSize[] resArray = m_CurrentFormat.GetSizes();
		int bestResolutionIdx = 0;
		int bestArea = 0;
		long bestFps = 0;
		int displaySize = DISPLAY_WIDTH * DISPLAY_HEIGHT; //largest area that is still selected
		// Keeps the largest area that fits the display area, provided its max fps is not below the
		// best found so far, so list order matters. Example with a 1920x1080 display: for
		// 640x480@30, 1280x720@30, 1920x1080@15 and 3840x2160@30 it picks 1280x720, because
		// 1920x1080 has a lower fps and 3840x2160 is too large. If no size qualifies, index 0 is
		// used.
		for(int i = 0; i < resArray.length; ++i)
		{
			int area = resArray[i].X * resArray[i].Y;
			long fps = m_CurrentFormat.GetFrameRate(i).max;
			if(area > bestArea && area <= displaySize && fps >= bestFps)
			{
				bestArea = area;
				bestResolutionIdx = i;
				bestFps = fps;
			}
		}

		
		Log.i(LOG_TAG, "Selected capture preview " + m_CurrentFormat.GetSize(bestResolutionIdx).X + "x" + m_CurrentFormat.GetSize(bestResolutionIdx).Y + "@" + m_CurrentFormat.GetFrameRate(bestResolutionIdx).max + ", display size: " + DISPLAY_WIDTH + "x" + DISPLAY_HEIGHT);
		
		return new CaptureMode(m_CurrentFormat.GetFormat(), m_CurrentFormat.GetSize(bestResolutionIdx).X, m_CurrentFormat.GetSize(bestResolutionIdx).Y, m_CurrentFormat.GetFrameRate(bestResolutionIdx).max, false);
	}
	

	/**
	 * The JNI manager receives the whole mode list and returns the index it selected. An index
	 * outside the list leaves the previous m_CaptureMode untouched.
	 */
	public void ApplyDevice()
	{
		if(m_VideoFormats == null)
		{
			return;
		}

		JniMethodConvention jniMgr = VCEngine.getManagers().getAppLogic().getJniManager();

		synchronized(m_CaptureModes)
		{
			jniMgr.SetCameraModes(m_CaptureModes, false);

			int selectedIdx = jniMgr.GetCameraPreviewSizeIndex();
			if(selectedIdx >= 0 && selectedIdx < m_CaptureModes.size())
				m_CaptureMode = m_CaptureModes.get(selectedIdx);
		}
	}

	public boolean HasPermission()
	{
		return true;
	}

	public void RequestPermission()
	{

	}

	/**
	 * An invalid index clears the mode and starts nothing. A valid one starts at once through the
	 * protected Start, keeping the stored start cause.
	 */
	public void SetCaptureMode(int idx)
	{
		if(idx >= 0 && idx < m_CaptureModes.size())
			m_CaptureMode = m_CaptureModes.get(idx);
		else
			m_CaptureMode = null;

		if(m_CaptureMode == null)
			return;

		Start(m_CaptureMode.Format, m_CaptureMode.GetSize(), (int)m_CaptureMode.FPS);
	}

	/**
	 * Requires a mode chosen earlier by UpdateCaptureMode or SetCaptureMode. An UNKNOWN cause
	 * reuses the last start cause.
	 */
	public boolean Start(DeviceChangingCause cause)
	{
		if(m_CaptureMode == null)
		{
			Log.e(LOG_TAG, "Capture mode was not set!");
			return false;
		}

		if (cause != DeviceChangingCause.UNKNOWN)
			m_StartCause = cause;

		return Start(m_CaptureMode.Format, m_CaptureMode.GetSize(), (int)m_CaptureMode.FPS);
	}

	/**
	 * Flash changes take effect only through a full restart. The UNKNOWN causes leave the stored
	 * start and stop causes as they were.
	 */
	public void SetFlash(boolean flash) {
		if(flash != m_FlashEnabled)
		{
			m_FlashEnabled = flash;
			Stop(DeviceChangingCause.UNKNOWN);
			Start(DeviceChangingCause.UNKNOWN);
		}
	}
	
	public void SwitchFlash()
	{
		SetFlash(!m_FlashEnabled);
	}
	
	/**
	 * Returns the format passed to the most recent Start, even if that start failed.
	 */
	public int GetImageFormat()
	{
		return m_StartFormat;
	}

	/**
	 * The default reports failure; device subclasses supply the real start and should call
	 * OnStartSuccess or OnStartFailed.
	 */
	protected boolean StartInternal(int format, VideoSize size, int fps)
	{
		return false;
	}

	/**
	 * The default reports success without calling OnDeviceStop, so m_Running stays true unless a
	 * subclass reports the stop.
	 */
	protected boolean StopInternal()
	{
		return true;
	}

	protected native boolean OnVideoRecordReady2(ByteBuffer bufY, int rowStrideY, int lengthY, ByteBuffer bufU, int rowStrideU, int lengthU, ByteBuffer bufV, int rowStrideV, int lengthV, int width, int height, int rotation, int pixelStride, boolean mirror);
	public static void SetExcludeMJPEG(boolean excludeMJPEG) {
		if (excludeMJPEG) {
			UNUSABLE_FORMATS.add(ImageFormat.JPEG);
			UNUSABLE_FORMATS.add(1196444237); //"MJPG"
		}
		else {
			UNUSABLE_FORMATS.remove((Integer)ImageFormat.JPEG); //remove by value, not by index
			UNUSABLE_FORMATS.remove((Integer)1196444237); //remove by value, not by index
		}
	}

	/**
	 * Affects only later GetBestPreviewFormat calls; modes already chosen are kept.
	 */
	public static void SetDisplaySize(int width, int height) {
		DISPLAY_WIDTH = width;
		DISPLAY_HEIGHT = height;
	}

	/**
	 * The Begin calls are made by Start and Stop, and the matching End calls by OnStartSuccess,
	 * OnStartFailed and OnDeviceStop, all keyed by m_UniqueId.
	 */
	protected native void BeginStartDevice(String deviceId);
	protected native void EndStartDevice(String deviceId, boolean res);
	protected native void BeginStopDevice(String deviceId);
	protected native void EndStopDevice(String deviceId);
	protected native void DropDeviceQueue(String deviceId);

}
