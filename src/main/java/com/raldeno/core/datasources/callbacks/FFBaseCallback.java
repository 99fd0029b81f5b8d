package com.raldeno.core.datasources.callbacks;

import android.view.View;

import androidx.annotation.StringRes;

/**
 * Common FragmentCallback that control all the ui actions
 */
public interface FFBaseCallback {

    /**
     * Method to force user sign out and return Home page or go to the Landing view
     */
    void onForceSignOut();

    /**
     * Method to remove text on {@link ErrorView}
     */
    void removeError();

    /**
     * Method to show or hide soft keyboard
     *
     * @param show boolean
     */
    void showKeyBoard(boolean show);

    /**
     * Method to show or hide the progress layer view
     *
     * @param show boolean
     */
    void showMainLoading(boolean show);

    /**
     * Method to set text on {@link ErrorView}
     *
     * @param errorText {@link String}
     */
    void showError(String errorText);

    /**
     * Takes a string resource id instead of text. FFChildFragment leaves both showError overloads
     * and removeError empty.
     */
    void showError(@StringRes int errorText);

    /**
     * Method to show {@link Snackbar}
     *
     * @param message  String
     * @param duration int
     */
    void showSnackBar(String message, int duration);

    /**
     * Method to show {@link Snackbar} with x margin
     *
     * @param message  String
     * @param duration int
     * @param view     {@link View} view that contains margin
     */
    void showSnackBar(String message, int duration, View view);

    /**
     * Method to show {@link Snackbar}
     *
     * @param message  int
     * @param duration int
     */
    void showSnackBar(@StringRes int message, int duration);

    /**
     * Method to show {@link Snackbar} with x margin
     *
     * @param message  int
     * @param duration int
     * @param view     {@link View} view that contains margin
     */
    void showSnackBar(@StringRes int message, int duration, View view);
}
