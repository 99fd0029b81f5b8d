/*
 * Exposes the category API as Observables: a category by id, the children of a category, all
 * categories, and the top categories.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.products.Category;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

import java.util.List;

public class CategoryRx {

    public static Observable<Category> getCategoryById(int categoryId) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getCategoryAPI().getCategoryById(categoryId), Category.class);
    }

    public static Observable<List<Category>> getChildrenFromCategory(int categoryId) {
        // The list calls pass RxUtils.listOf(Category.class), so the response is converted as a
        // generic list rather than a single category.
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getCategoryAPI().getChildrenFromCategory(categoryId), RxUtils.listOf(Category.class));
    }

    public static Observable<List<Category>> getCategories() {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getCategoryAPI().getAllCategories(), RxUtils.listOf(Category.class));
    }

    public static Observable<List<Category>> getTopCategories() {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getCategoryAPI().getTopCategories(), RxUtils.listOf(Category.class));
    }

}
