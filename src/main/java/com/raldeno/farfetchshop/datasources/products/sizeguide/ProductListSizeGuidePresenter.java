/*
 * Loads size guides for the category filters chosen on a product list. The filters are
 * deduplicated by query value, and each value is resolved to a Category, skipping lookups that
 * fail. The ids are then joined and sent to the size guide service with an empty brand, and the
 * result goes through the shared scale, brand and empty filters. The surviving guides are named
 * and measured and stored, then the current categoryIndex is selected, which starts the observers.
 */
package com.raldeno.farfetchshop.datasources.products.sizeguide;

import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.rx.CategoryRx;
import com.raldeno.farfetchshop.rx.SizeGuidesRx;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.products.Category;
import com.raldeno.sdk.models.sizeguides.SizeGuide;
import com.raldeno.sdk.models.sizeguides.SizeMap;
import com.raldeno.sdk.models.sizeguides.SizeScaleMap;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ProductListSizeGuidePresenter extends BaseSizeGuidePresenter {
    private List<Category> categories;

    public Observable<List<SizeGuide>> loadSizeGuides(List<FFFilterValue> list) {
        return Observable
            .just(new ArrayList<>(list))
            .doOnNext(filterList -> {

                // Works on a copy, so the caller's list is not edited. j-- rechecks the entry that
                // shifted into the removed slot. E.g. query values a, b, a leave a, b.
                for (int i = 0; i < filterList.size(); i++) {
                    FFFilterValue filter1 = filterList
                        .get(i);

                    for (int j = i + 1; j < filterList.size(); j++) {
                        FFFilterValue filter2 = filterList
                            .get(j);

                        if (filter1.getQueryValue().equals(filter2.getQueryValue())) {
                            filterList.remove(j);
                            j--;
                        }
                    }
                }
            })
            .flatMap(categoryIds -> Observable.fromIterable(categoryIds)
                .flatMap(s -> CategoryRx.getCategoryById(s.getValue()).compose(RxUtils.onErrorIgnore()))
                .toList()
                .toObservable())
            .doOnNext(cat -> this.categories = cat)
            .compose(transformToIdsList())
            .flatMap(categories -> SizeGuidesRx.getSizeGuides(categories, ""))
            .compose(filterByScale())
            .compose(filterByBrand())
            .compose(checkIfEmpty())
            .doOnNext(sizeGuides -> {
                // Names are added in guide order, one for each category whose id equals the
                // guide's category id. When there is more than one guide, the gender enum name,
                // passed through capitalizeFirst, is appended in parentheses.
                categoryNames = new ArrayList<>();
                for (int i = 0; i < sizeGuides.size(); i++) {
                    SizeGuide sizeGuide = sizeGuides.get(i);
                    for (Category category : categories) {
                        if (category.getId() == sizeGuide.getCategoryId()) {
                            String categoryName = category.getName();
                            if (sizeGuides.size() > 1) {
                                categoryName = String.format("%s (%s)", category.getName(), StringUtils.capitalizeFirst(category.getGender().name()));
                            }
                            categoryNames.add(categoryName);

                            for (SizeScaleMap sizeScaleMap : sizeGuide.getSizeScalesMap()) {
                                for (SizeMap sizeMap : sizeScaleMap.getSizeMap()) {
                                    // Tracks the highest cell position over every scale, so the
                                    // table has a slot for each position.
                                    if (maxPosition < sizeMap.getPosition()) {
                                        maxPosition = sizeMap.getPosition();
                                    }
                                }
                            }

                        }
                    }

                }
                // sizeGuides must be stored before onCategorySelected, because its emissions are
                // read against it.
                this.sizeGuides = sizeGuides;
                onCategorySelected(categoryIndex);
            });
    }

    @Override
    public void onCategorySelected(int category) {
        // After filterByScale every kept guide has at least two scales with data, so indices 0 and
        // 1 exist.
        categoryIndex = category;
        leftScaleIndex = 0;
        rightScaleIndex = 1;
        categorySubject.onNext(categoryIndex);
        leftScaleSubject.onNext(leftScaleIndex);
        rightScaleSubject.onNext(rightScaleIndex);
    }
}
