/*
 * Base fragment that passes UI and navigation requests (finishing, snack bars, loading, starting
 * activities, the browser, fragment stack operations) to its host activity through
 * mActivityCallback. onAttach sets the callback by casting the Context, and onDetach clears it.
 * The forwarding methods check it for null, so requests made while detached are dropped. Snack
 * bars and the main loading also require isLastVisibleFragment(this), so only the topmost fragment
 * can show them. The keyboard is hidden on stop, and FragmentUtils can switch animations off for
 * all fragments.
 */
package com.raldeno.core.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.transition.Transition;

import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.datasources.FFBaseDataSource;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.utils.fragments.FragOperation;

/**
 * Base fragment that forwards app-level actions to its {@link FFActivityCallback}.
 *
 * @param <T> the data source type of this fragment
 */
public abstract class FFFragment<T extends FFBaseDataSource> extends FFBaseFragment<T>
implements FFBaseCallback, FFFragmentCallback, Transition.TransitionListener {
  /**
   * Non-null only between onAttach and onDetach, unless getActivityCallback has reset it because
   * the fragment is not added.
   */
  public FFActivityCallback mActivityCallback = null;
  protected Boolean shouldBeKeptInBackStack = true;

  /**
   * Dropped in onStop, so it must be set again if the fragment is started again.
   */
  protected Animator.AnimatorListener mEnterAnimatorListener;

  @Override
  public void finishActivityWithResult(Bundle bundle) {
    if (mActivityCallback != null) {
      mActivityCallback.finishActivityWithExtras(bundle);
    }
  }

  @Override
  public void showSnackBar(String text, int duration) {
    // A fragment that is not the last visible one shows nothing. The keyboard is hidden before the
    // activity shows the snack bar.
    if (mActivityCallback != null && mActivityCallback.isLastVisibleFragment(this)) {
      showKeyBoard(false);
      mActivityCallback.showSnackBar(text, duration);
    }
  }

  @Override
  public void finishActivityWithResult(int resultCode) {
    if (mActivityCallback != null) {
      mActivityCallback.finishActivityWithResult(resultCode);
    }
  }

  @Override
  public void showSnackBar(int text, int duration) {
    if (mActivityCallback != null && mActivityCallback.isLastVisibleFragment(this)) {
      showKeyBoard(false);
      // The string resource is resolved here, so the activity only receives text.
      mActivityCallback.showSnackBar(getString(text), duration);
    }
  }

  @Override
  public void finishActivityWithResult(int resultCode, Intent data) {
    if (mActivityCallback != null) {
      mActivityCallback.finishActivityWithResult(resultCode, data);
    }
  }

  @Override
  public void dismissNotification() {
    if (mActivityCallback != null) {
      mActivityCallback.dismissNotification();
    }
  }

  @Override
  public void executeFragOperation(FragOperation operation) {
    if (mActivityCallback != null) {
      mActivityCallback.executeFragOperation(operation);
    }
  }

  /**
   * Return the {@link FFActivityCallback} associated with this fragment.
   *
   * @return FFActivityCallback activity callback, or null when the fragment is not added
   */
  public FFActivityCallback getActivityCallback() {
    // Resetting the field here means callers never get a stale host, even before onDetach runs.
    if (!isAdded()) {
      mActivityCallback = null;
    }
    return mActivityCallback;
  }

  @Override
  public Fragment getCallbackFragment() {
    return this;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host does not implement FFActivityCallback.
    mActivityCallback = (FFActivityCallback) context;
  }

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, final int nextAnim) {
    // While the global flag is set, a zero-duration empty Animation replaces any enter or exit
    // animation, so transactions switch at once.
    if (FragmentUtils.sDisableFragmentAnimations) {
      Animation anim = new Animation() {
      };
      anim.setDuration(0);
      return anim;
    }

    return super.onCreateAnimation(transit, enter, nextAnim);

  }

  @Override
  public void onDetach() {
    // Cleared before super.onDetach, so requests made during detach are ignored.
    mActivityCallback = null;
    super.onDetach();
  }

  @Override
  public void onStop() {
    // Hides the keyboard so it does not stay open after this fragment stops.
    showKeyBoard(false);
    mEnterAnimatorListener = null;
    super.onStop();
  }

  @Override
  public void onTransitionPause(Transition transition) {

  }

  @Override
  public void onTransitionResume(Transition transition) {

  }

  @Override
  public void openActivity(Class activity, Bundle extras, int asyncRequestCode) {
    if (mActivityCallback != null) {
      mActivityCallback.openActivity(activity, extras, asyncRequestCode);
    }
  }

  public void openActivityForResult(Class activity, Bundle extras,
      int asyncRequestCode) {

    // Unlike openActivity, this starts the activity from the fragment itself, so the result comes
    // back to this fragment with asyncRequestCode. It needs an attached activity for the Intent.
    Intent intent = new Intent(getActivity(), activity);
    if (extras != null) {
      intent.putExtras(extras);
    }
    startActivityForResult(intent, asyncRequestCode);
  }

  @Override
  public void openBrowser(String url) {
    if (mActivityCallback != null) {
      mActivityCallback.openBrowser(url);
    }
  }

  @Override
  public void setEnterTransition(Object transition) {
    super.setEnterTransition(transition);
    // Only androidx Transition objects get this fragment as a listener. Any other transition
    // object is stored but not observed.
    if (transition instanceof Transition) {
      ((Transition) transition).addListener(this);
    }
  }

  @Override
  public void showErrorScreen(String errorCode) {
    // Goes to the data source, not the activity, with null as the first argument.
    mDataSource.onFullScreenError(null, errorCode);
  }

  @Override
  public void showKeyBoard(boolean show) {

    final View view = getView();

    // Does nothing without a view or an activity.
    if (view != null && getActivity() != null) {
      InputMethodManager imm = (InputMethodManager) getActivity()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      if (show) {
        imm.showSoftInput(view, 0);
      } else {
        // Hiding uses the view's window token, so it does not depend on which view has focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  @Override
  public void showMainLoading(boolean show) {
    // Only the last visible fragment may toggle the shared loading indicator.
    if (mActivityCallback != null && mActivityCallback.isLastVisibleFragment(this)) {
      mActivityCallback.showMainLoading(show);
    }
  }

  @Override
  public void startActivity(final Intent intent) {
    // Overrides Fragment.startActivity to forward the intent to the activity callback. The intent
    // is dropped when the fragment is detached.
    if (mActivityCallback != null) {
      mActivityCallback.startActivity(intent);
    }
  }
}
