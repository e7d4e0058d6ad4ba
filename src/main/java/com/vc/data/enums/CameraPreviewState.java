package com.vc.data.enums;

/** State of the camera preview. */
public enum CameraPreviewState {
	DEFAULT
}
