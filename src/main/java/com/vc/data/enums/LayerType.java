package com.vc.data.enums;

/** Layer type of a view (see View.setLayerType). */
public enum LayerType {
	NONE,
	SOFTWARE,
	HARDWARE
}
