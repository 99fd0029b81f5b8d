/*
 * Base for fragments nested inside a parent fragment, whose UI requests (navigation, titles,
 * messages, loading, retry dialogs, activity launches) go through the FFFragmentCallback that the
 * parent implements. onAttach captures the parent as that callback and onDetach clears it. Every
 * forwarding method therefore has an effect only between those two calls; otherwise it does
 * nothing, and getTopFragment returns null.
 */
package com.raldeno.farfetchshop.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.dialogs.FFRetryDialog;

/**
 * This class proxies all the calls to the callback of the parent
 */
public abstract class FFChildFragment<T extends BaseDataSource> extends BaseFragment<T> implements FFFragmentCallback {

	/**
	 * Non-null only between onAttach and onDetach; each override below checks it before
	 * delegating.
	 */
	protected FFFragmentCallback parentCallback;

	/** The parent when it is a full parent fragment, else null; set and cleared with parentCallback. */
	protected FFParentFragment<?> mParent;

	protected FFChildFragment() {
	}

	@Override
	public void showFragment(Fragment fragment, String toAddStack) {
		if (parentCallback != null) {
			parentCallback.showFragment(fragment, toAddStack);
		}
	}

	@Override
	public Fragment getTopFragment() {
		if (parentCallback != null) {
			return parentCallback.getTopFragment();
		}
		// Reached while detached, so callers must cope with no top fragment.
		return null;
	}

	@Override
	public void passArguments(Bundle arg) {
		if (parentCallback != null) {
			parentCallback.passArguments(arg);
		}
	}

	@Override
	public void setTitle(String title) {
		if (parentCallback != null) {
			parentCallback.setTitle(title);
		}
	}

	@Override
	public void showMessage(int title, int message) {
		if (parentCallback != null) {
			parentCallback.showMessage(title, message);
		}
	}

	@Override
	public void setLoading(boolean showLoading) {
		if (parentCallback != null) {
			parentCallback.setLoading(showLoading);
		}
	}

	@Override
	public void onResult(boolean hasSucceeded, String message) {
		if (parentCallback != null) {
			parentCallback.onResult(hasSucceeded, message);
		}
	}

	@Override
	public void showRetryDialog(boolean isHeavy,
								String action,
								FFRetryDialog.OnFullScreenRetryDialogClickListener listener) {
		if (parentCallback != null) {
			parentCallback.showRetryDialog(isHeavy, action, listener);
		}
	}

	@Override
	public void setRefreshing(boolean bool) {
		if (parentCallback != null) {
			parentCallback.setRefreshing(bool);
		}
	}

	/**
	 * Overrides the fragment's own startActivity so the parent launches the intent; while detached
	 * the intent is dropped.
	 */
	@Override
	public void startActivity(Intent intent) {
		if (parentCallback != null) {
			parentCallback.startActivity(intent);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a parent fragment implementing FFFragmentCallback; a fragment added
		// straight to an activity has no parent fragment and throws below.
		if ((getParentFragment() != null) && getParentFragment() instanceof FFFragmentCallback) {
			parentCallback = (FFFragmentCallback) getParentFragment();
			mParent = getParentFragment() instanceof FFParentFragment ? (FFParentFragment<?>) getParentFragment() : null;
		} else {
			throw new IllegalArgumentException("Cannot attach this fragment. Parent should implement FragmentCallback");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared after super so calls arriving once detached become no-ops instead of reaching
		// the old parent.
		parentCallback = null;
		mParent = null;
	}

}
