package com.raldeno.appkit.utils;

import android.view.WindowManager;

/**
 * Utilities to setup Window layout attributes.
 */
public final class WindowLayoutUtils {
	/**
	 * Sets the mode that indicates how the window would interact with the display cutout areas.
	 * One of {@link WindowManager.LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT}, {@link WindowManager.LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES}, {@link WindowManager.LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER}, {@link WindowManager.LayoutParams#LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS}.
	 * @param layoutParams The target window's layout params.
	 * @param mode The mode to set.
	 */
	public static void setCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
		// The field exists only from API 28; the change takes effect once these params are set on
		// the window.
		layoutParams.layoutInDisplayCutoutMode = mode;
	}
}
