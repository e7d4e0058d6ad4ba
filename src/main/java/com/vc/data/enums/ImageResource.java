package com.vc.data.enums;

/**
 * Images the SDK can ask the host app for through AppGuiCompatibilityHelper.getImageResource.
 * The SDK asks for none of its own; a host adds the kinds it supplies.
 */
public enum ImageResource {
}
