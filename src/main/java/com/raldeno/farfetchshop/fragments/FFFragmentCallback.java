package com.raldeno.farfetchshop.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.raldeno.farfetchshop.fragments.dialogs.FFRetryDialog;

/**
 * Host operations a fragment hands upward; FFChildFragment forwards each one to its parent
 * fragment.
 */
public interface FFFragmentCallback {

	/**
	 * Show a new fragment
	 *
	 * @param fragment
	 * 		The fragment to show
	 * @param toAddStack
	 * 		The back stack entry name for the fragment
	 */
	void showFragment(Fragment fragment, String toAddStack);

	/**
	 * May return null, as FFChildFragment does while it has no parent callback.
	 */
	Fragment getTopFragment();

	void passArguments(Bundle arg);

	/**
	 * @param title
	 * 		new title
	 */
	void setTitle(String title);

	void showMessage(final int title, final int message);

	/**
	 * @param showLoading
	 * 		true if show loading, false otherwise
	 */
	void setLoading(boolean showLoading);

	void setRefreshing(boolean refreshing);

	void onResult(boolean hasSucceeded, String action);

	/**
	 * Show a RetryDialogFragment
	 *
	 * @param isHeavy
	 * 		Whether this is a Heavy Dialog or not
	 * @param action
	 * 		The action that was being performed
	 * @param listener
	 * 		The listener to be attached to this dialog
	 */
	void showRetryDialog(final boolean isHeavy,
						 String action,
						 final FFRetryDialog.OnFullScreenRetryDialogClickListener listener);

	void startActivity(Intent intent);
}
