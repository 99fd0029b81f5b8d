/*
 * Base for fragments shown in a bottom sheet, which talk to the hosting activity through
 * BottomSheetActivityCallback rather than to a parent fragment and report themselves as not full
 * screen.
 */
package com.raldeno.farfetchshop.fragments;

import android.content.Context;

import com.raldeno.farfetchshop.BottomSheetActivityCallback;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.dialogs.FFRetryDialog;

public abstract class FFSheetFragment<S extends BaseDataSource> extends BaseFragment<S> {

	protected BottomSheetActivityCallback sheetCallback;


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException when the activity does not implement
		// BottomSheetActivityCallback.
		sheetCallback = (BottomSheetActivityCallback) context;
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	/**
	 * This hook and the four below do nothing here; subclasses override them to react.
	 */
	@Override
	public void showMessage(int title, int message) {

	}

	@Override
	public void setLoading(boolean showLoading) {

	}

	@Override
	public void onResult(final boolean hasSucceeded, final String action) {
	}

	@Override
	public void setRefreshing(boolean refreshing) {

	}

	@Override
	public void showRetryDialog(final boolean isHeavy,
								String action,
								final FFRetryDialog.OnFullScreenRetryDialogClickListener listener) {
	}
}
