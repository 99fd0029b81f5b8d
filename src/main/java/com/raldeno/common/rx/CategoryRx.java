/*
 * Exposes the SDK category API as RxJava Observables through RxUtils: all categories, top
 * categories, one category by id, and the children of a category.
 */
package com.raldeno.common.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.products.CategoryDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class CategoryRx {

    public static Observable<List<CategoryDTO>> getCategories() {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getCategoryAPI()
                .getAllCategories());
    }

    /**
     * Returns the list the API gives as children of categoryId, and the id is passed without
     * checks.
     */
    public static Observable<List<CategoryDTO>> getChildrenFromCategory(
            int categoryId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getCategoryAPI()
                .getChildrenFromCategory(categoryId));
    }

    /**
     * Emits one CategoryDTO rather than a list.
     */
    public static Observable<CategoryDTO> getCategoryById(int categoryId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getCategoryAPI()
                .getCategoryById(categoryId));
    }

    public static Observable<List<CategoryDTO>> getTopCategories() {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getCategoryAPI()
                .getTopCategories());
    }
}
