/*
 * Layout variants of the user selection panel by orientation and minimized state. getType picks a
 * variant from three flags, and getGridLayoutParams turns that variant into its layout parameters
 * and layout resource.
 */
package com.vc.data.enums;

import com.prilavel.media.R;
import com.vc.data.gui.GridLayoutParams;
import com.vc.data.gui.Margin;

public enum UserGridType {
	NONE, MIN_PORT, NORMAL_PORT, MIN_LAND, NORMAL_LAND;

	/**
	 * Portrait variants use portraitMargin and landscape variants landscapeMargin; within one
	 * orientation only the layout resource differs between min and normal. NONE has no layout and
	 * throws.
	 */
	public GridLayoutParams getGridLayoutParams(Margin portraitMargin, Margin landscapeMargin) {
		switch(this) {
		case NONE:
			throw new IllegalStateException();
		case MIN_PORT:
			return new GridLayoutParams(1, 0, portraitMargin,
					11, false, R.layout.user_select_panel_vertical_min);
		case NORMAL_PORT:
			return new GridLayoutParams(1, 0, portraitMargin,
					11, false, R.layout.user_select_panel_vertical);
		case MIN_LAND:
			return new GridLayoutParams(0, 3, landscapeMargin,
					12, true, R.layout.user_select_panel_horizontal_min);
		case NORMAL_LAND:
			return new GridLayoutParams(0, 3, landscapeMargin,
					12, true, R.layout.user_select_panel_horizontal);
		}
		// Needed because the switch has no default; it is reached only by a constant without a
		// case above.
		throw new IllegalStateException();
	}

	public boolean isMinimized() {
		switch (this) {
		case MIN_LAND:
		case MIN_PORT:
			return true;
		default:
			return false;
		}
	}

	/**
	 * isMinimized matters only when isExpanded is true; a collapsed panel is NORMAL in either
	 * orientation, so (false, false, true) gives NORMAL_LAND. NONE is never returned.
	 */
	public static UserGridType getType(boolean portraitOrientation, boolean isExpanded, boolean isMinimized) {
		if (portraitOrientation) {
			if (isExpanded) {
				if (isMinimized) {
					return UserGridType.MIN_PORT;
				} else {
					return UserGridType.NORMAL_PORT;
				}
			} else
				return UserGridType.NORMAL_PORT;
		} else
			// landscape
		{
			if (isExpanded) {
				if (isMinimized) {
					return UserGridType.MIN_LAND;
				} else {
					return UserGridType.NORMAL_LAND;
				}
			} else
				return UserGridType.NORMAL_LAND;
		}
	}
}
