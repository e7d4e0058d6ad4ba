package com.vc.data.enums;

/** Layer type of a view. */
public enum LayerType {
	SOFTWARE
}
