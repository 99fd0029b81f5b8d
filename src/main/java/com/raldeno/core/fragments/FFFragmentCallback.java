package com.raldeno.core.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.raldeno.core.utils.fragments.FragOperation;

/**
 * Common app controls a fragment can request, like loading, navigation, snack bars,
 * starting activities or opening a browser.
 */
public interface FFFragmentCallback {

  /**
   * Finish the activity returning the given extras.
   *
   * @param extras return data parameter.
   */
  void finishActivityWithResult(Bundle extras);

  /**
   * This will finish the activity requesting the fragment with result code.
   *
   * @param resultCode The define result code
   */
  void finishActivityWithResult(int resultCode);

  /**
   * Close activity with result code and send {@link Intent} data from the parameter
   *
   * @param resultCode Result code
   * @param data Data to send.
   */
  void finishActivityWithResult(int resultCode, Intent data);

  /**
   * This will show the snack bar with text as argument.
   */
  void showSnackBar(String text, int duration);

  /**
   * This will show the snack bar with text as argument.
   */
  void showSnackBar(String text, int duration, View anchor);

  /**
   * This will show the snack bar with text as argument.
   */
  void showSnackBar(int text, int duration);

  /**
   * This will show the snack bar with text as argument.
   */
  void showSnackBar(int text, int duration, View anchor);

  /**
   * Dismiss the notification.
   */
  void dismissNotification();

  /**
   * This will execute an operation on the fragment stack, described by a {@link
   * FragOperation}.
   */
  void executeFragOperation(FragOperation operation);

  /**
   * Return the fragment instance.
   */
  Fragment getCallbackFragment();

  /**
   * true for fragments that have their own tracking implementation
   */
  boolean hasOwnTracking();

  /**
   * Start a new activity
   */
  void openActivity(Class activity, Bundle extras, int requestCode);

  /**
   * open an browser with a url.
   */
  void openBrowser(String url);

  /**
   * Show a full screen error.
   */
  void showErrorScreen(String text);

  /**
   * Open or close the keyboard
   *
   * @param show true to open, false to close
   */
  void showKeyBoard(boolean show);

  /**
   * Show the main loading.
   */
  void showMainLoading(boolean show);


  /**
   * Start a new activity
   *
   * @param intent The intent to start.
   */
  void startActivity(final Intent intent);
}
