/*
 * Represents a USB video device keyed by its system device id. Once the device is added and
 * permission is granted, SetConnection opens it. It then registers the file descriptor with the
 * native layer, reads formats and PTZ limits, and closes the connection again. StartInternal
 * reopens the connection and hands the descriptor to native capture, and StopInternal stops
 * capture and closes it. The PTZ methods change m_PTZ locally, then send the whole value to the
 * native layer.
 */
package com.vc.hwlib.video;

import android.app.PendingIntent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import com.prilavel.media.R;
import com.vc.model.VCEngine;

import java.util.ArrayList;
import java.util.Arrays;

public class VideoDeviceUSB extends VideoDevice
{
	private static final String LOG_TAG = "VideoDeviceUSB";
	private int m_DeviceId = 0;
	private int m_ProductId = 0;
	private int m_Interface = 0;
	private PTZValue m_PTZ = new PTZValue();

	private final UsbDevice m_USBDevice;
	private UsbDeviceConnection m_USBconnection;

	VideoDeviceUSB(UsbDevice device)
	{
		m_ReserveName = VCEngine.appInfo().getAppCtx().getString(R.string.video_device_type_usb);

		m_USBDevice = device;
		m_DeviceId = device.getDeviceId();
		m_ProductId = device.getProductId();
		// The unique id is the decimal device id, for example device id 1002 gives "1002".
		m_UniqueId = String.valueOf(m_DeviceId);

		m_ManufacturerName = device.getManufacturerName();
		m_ProductName = device.getProductName();

		m_DeviceType = VideoDeviceType.EXTERNAL;
	}

	@Override
	protected void OnAddedToVideoManager()
	{
		// Without permission nothing connects here; RequestPermission and later PermissionResult
		// finish the setup.
		if (HasPermission())
			SetConnection();
	}

	@Override
	public void SetOrientation(int orientation)
	{
		// Skip orientation set;
	}

	@Override
	public void RequestPermission()
	{
		if (HasPermission())
			return;
		PendingIntent intent = VideoDeviceManager.Instance().GetUsbPermissionIntent(m_DeviceId);
		// When the manager has no permission intent for this device, no request is made.
		if (intent != null)
			VideoDeviceManager.Instance().GetUsbManager().requestPermission(m_USBDevice, intent);
	}

	@Override
	public boolean HasPermission()
	{
		return VideoDeviceManager.Instance().GetUsbManager().hasPermission(m_USBDevice);
	}

	/**
	 * A descriptor of 0 means openDevice failed. The connection is closed on both paths, so it is
	 * held only while the device is registered and its formats are read.
	 */
	public boolean SetConnection()
	{
		// add video device to global list
		int fd = ConnectToDevice();
		if (fd != 0 && VideoDeviceManager.AddUSBDeviceC(m_DeviceId, fd)) {
			UpdateFormats();
			Disconnect();
			return true;
		}
		Log.e(LOG_TAG, "Failed to add USB video device");
		Disconnect();

		return false;
	}

	private void Disconnect()
	{
		if (m_USBconnection != null)
		{
			m_USBconnection.close();
			m_USBconnection = null;
		}
	}

	private int ConnectToDevice()
	{
		// Closes any earlier connection first, so at most one is open at a time.
		Disconnect();

		m_USBconnection = VideoDeviceManager.Instance().GetUsbManager().openDevice(m_USBDevice);
		if (m_USBconnection == null) {
			return 0;
		}
		m_Interface = 0;
		return m_USBconnection.getFileDescriptor();
	}

	private void UpdateFormats()
	{
		ArrayList<VideoFormat> formats = new ArrayList<>(Arrays.asList(VideoDeviceManager.GetVideoFormatsC(m_DeviceId)));
		// SetVideoFormats receives a shallow copy, so clearing the local list does not empty the
		// list that was stored.
		SetVideoFormats((ArrayList<VideoFormat>)formats.clone());
		formats.clear();

		m_PTZ = VideoDeviceManager.GetVideoDevicePTZC(m_DeviceId);
	}

	/**
	 * A denied permission returns false without trying to connect.
	 */
	public boolean PermissionResult(boolean allowed)
	{
		return allowed && SetConnection();
	}

	/**
	 * Unlike the Camera2 device, success or failure is reported before returning. On success the
	 * connection stays open until StopInternal.
	 */
	@Override
	protected boolean StartInternal(int format, VideoSize resolution, int fps) {
		int fd = ConnectToDevice();
		boolean success = fd != 0 && StartUSBDevice(m_DeviceId, fd, format,
				resolution.X, resolution.Y, fps);

		if (success) {
			OnStartSuccess(m_StartCause);
			CheckCapturingStarted();
		}
		else
			OnStartFailed(m_StartCause);

		return success;
	}

	@Override
	protected boolean StopInternal()
	{
		// stop video capturing
		super.StopInternal();

		// Native capture stops before the connection whose descriptor it uses is closed.
		StopUSBDevice(m_DeviceId);
		Disconnect();
		OnDeviceStop();
		return true;
	}

	@Override
	public boolean HasPTZ()
	{
		return m_PTZ.Supported();
	}

	@Override
	public void SetPan(int value)
	{
		// Each setter applies a relative change to the local PTZ state, then pushes the full state
		// to the device.
		m_PTZ.SetPanRelative(value);
		VideoDeviceManager.SetVideoDevicePTZC(m_DeviceId, m_PTZ);
	}

	@Override
	public void SetTilt(int value)
	{
		m_PTZ.SetTiltRelative(value);
		VideoDeviceManager.SetVideoDevicePTZC(m_DeviceId, m_PTZ);
	}

	@Override
	public void SetZoom(int value)
	{
		m_PTZ.SetZoomRelative(value);
		VideoDeviceManager.SetVideoDevicePTZC(m_DeviceId, m_PTZ);
	}

	@Override
	public void Pan(boolean positive)
	{
		m_PTZ.Pan(positive);
		VideoDeviceManager.SetVideoDevicePTZC(m_DeviceId, m_PTZ);
	}

	@Override
	public void Tilt(boolean positive)
	{
		m_PTZ.Tilt(positive);
		VideoDeviceManager.SetVideoDevicePTZC(m_DeviceId, m_PTZ);
	}

	@Override
	public void Zoom(boolean positive)
	{
		m_PTZ.Zoom(positive);
		VideoDeviceManager.SetVideoDevicePTZC(m_DeviceId, m_PTZ);
	}

	@Override
	public void SetDefaultPTZ()
	{
		// Replaces local PTZ state with the values the native reset returns.
		m_PTZ = VideoDeviceManager.ResetVideoDevicePTZC(m_DeviceId);
	}


	private native boolean StartUSBDevice(int device_id, int fd, int format, int width, int height, int fps);
	private native void StopUSBDevice(int device_id);

	public int GetDeviceId()
	{
		return m_DeviceId;
	}

	public UsbDevice GetUsbDevice()
	{
		return m_USBDevice;
	}
}
