package com.vc.gui.dialogs;

import com.vc.gui.dialogs.menu.MenuBottomFragment;

/**
 * Bottom sheet menu listing the servers to connect to. Its rows come from the menu configuration
 * like any MenuBottomFragment; it keeps the base theming only.
 */
public class SelectServerBottom extends MenuBottomFragment {
}
