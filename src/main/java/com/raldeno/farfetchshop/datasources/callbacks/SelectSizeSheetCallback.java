/*
 * Receives a map from Integer keys to flags that tell which entries show duplicates.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

import java.util.HashMap;

public interface SelectSizeSheetCallback extends FFBaseCallback {

    void showDuplicates90MD(HashMap<Integer, Boolean> showDuplicates);
}
