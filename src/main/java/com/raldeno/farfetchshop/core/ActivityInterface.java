package com.raldeno.farfetchshop.core;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * What the app's activities offer their screens beyond the core activity callback.
 */
public interface ActivityInterface {

    /**
     * @return the view snackbars attach to, or null when the activity shows none.
     */
    ViewGroup getContainerView();

    void openDeeplink(@NonNull String deeplinkUrl);
}
