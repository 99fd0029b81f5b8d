/*
 * Receives designer list rows together with a list of index letters.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.farfetchshop.utils.models.RecyclerItemModel;

import java.util.List;

public interface DesignersCallback extends BaseCallback {
    void onDesignersLoaded(List<RecyclerItemModel> items, List<Character> indexLetters);
}
