/*
 * Holds one Intent in a ViewModel so it survives configuration changes of its owner, and is null
 * until set.
 */
package com.evdenor.manager.iam.ui;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

public class PIOMessageViewModel extends ViewModel {
    public Intent savedIntent;
    public Intent getSavedIntent() {
        return savedIntent;
    }
    public void setSavedIntent(Intent savedIntent) {
        this.savedIntent = savedIntent;
    }

}
