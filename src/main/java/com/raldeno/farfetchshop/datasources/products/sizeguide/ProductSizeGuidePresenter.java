/*
 * Loads size guides for a single product's categories and brand, preferring guides where the
 * default size scale has data. Guides are fetched for the joined category ids and the brand id,
 * then narrowed to those with two or more scales that include a non-empty default scale. If none
 * qualify, useFallback is set and the full list is kept. After the shared filters, it builds
 * display names, picks the initial category by walking down the parent chain, and records
 * maxPosition and the default scale id before selecting that category.
 */
package com.raldeno.farfetchshop.datasources.products.sizeguide;

import com.raldeno.farfetchshop.rx.SizeGuidesRx;
import com.raldeno.sdk.models.products.Category;
import com.raldeno.sdk.models.sizeguides.SizeGuide;
import com.raldeno.sdk.models.sizeguides.SizeMap;
import com.raldeno.sdk.models.sizeguides.SizeScaleMap;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ProductSizeGuidePresenter extends BaseSizeGuidePresenter {

    private int sizeScaleId;

    public Observable<List<SizeGuide>> loadSizeGuides(List<Category> categories,
                                                      int brandId,
                                                      String brandName,
                                                      int defaultSizeScaleId) {
        return Observable.just(categories)
            .compose(transformToIdsList())
            .flatMap(categoryIds -> SizeGuidesRx.getSizeGuides(categoryIds, Integer.toString(brandId)))
            .flatMap(sizeGuides -> {
                // Filters a copy; the flatMap result selector below then receives both the
                // original list and the filtered one.
                List<SizeGuide> toRemove = new ArrayList<>(sizeGuides);

                // Keep only size guides with at least two scales, one of which is the
                // default scale and contains data
                for (int i = 0; i < toRemove.size(); i++) {
                    boolean shouldRemove = true;
                    if (toRemove.get(i).getSizeScalesMap().size() >= 2) {
                        for (int j = 0; j < toRemove.get(i).getSizeScalesMap().size(); j++) {
                            SizeScaleMap sizeScaleMap = toRemove.get(i).getSizeScalesMap().get(j);
                            if (sizeScaleMap.getSizeScaleId() == defaultSizeScaleId
                                && sizeScaleMap.getSizeMap().size() > 0) {
                                shouldRemove = false;
                            }
                        }
                    }

                    if (shouldRemove) {
                        // Stepping i back rechecks the guide that shifted into the removed slot.
                        toRemove.remove(i);
                        i = i - 1;
                    }
                }

                return Observable.just(toRemove);
            }, (sizeGuides, toRemove) -> { // fallback if none of the scales contains data
                if (toRemove.size() > 0) {
                    return toRemove;
                }

                // The flag reaches the screen through getLeftScaleObserver, paired with the left
                // scale label.
                useFallback = true;
                return sizeGuides;
            })
            .compose(filterByScale())
            .compose(filterByBrand(brandId))
            .compose(checkIfEmpty())
            .doOnNext(sizeGuides -> {
                categoryNames = new ArrayList<>();
                boolean shouldFirst = true;
                // Selection starts at the first category. A guide whose category's parent id
                // equals the current category's id becomes the new current, so the deepest guide
                // along that chain, in guide order, sets categoryIndex. E.g. categories Shoes (id
                // 1), then Boots (id 2, parent 1): the Boots guide is chosen. If none matches,
                // categoryIndex keeps its previous value.
                Category current = categories.get(0);
                for (int i = 0; i < sizeGuides.size(); i++) {
                    SizeGuide sizeGuide = sizeGuides.get(i);
                    for (Category category : categories) {
                        if (category.getId() == sizeGuide.getCategoryId()) {
                            String categoryName = category.getName();
                            // With several guides, a guide for the product's own brand gets a
                            // brand name prefix, and every name gets the raw gender enum name in
                            // parentheses.
                            if (sizeGuides.size() > 1) {
                                if (sizeGuide.getBrandId() == brandId) {
                                    categoryName = brandName + " - " + category.getName();
                                }
                                categoryName += " (" + category.getGender().name() + ")";
                            }
                            categoryNames.add(categoryName);
                            if (current == null || current.getId() == category.getParentId()) {
                                current = category;
                                categoryIndex = i;
                                shouldFirst = true;
                            }

                            for (int j = 0; j < sizeGuide.getSizeScalesMap().size(); j++) {
                                SizeScaleMap sizeScaleMap = sizeGuide.getSizeScalesMap().get(j);
                                if (shouldFirst) {
                                    if (sizeScaleMap.getSizeScaleId() == defaultSizeScaleId && sizeScaleMap.getSizeMap().size() > 0) {
                                        leftScaleIndex = j;
                                        shouldFirst = false;
                                    }
                                }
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
                this.sizeGuides = sizeGuides;
                // sizeGuides and sizeScaleId must both be set before onCategorySelected, which
                // reads them.
                this.sizeScaleId = defaultSizeScaleId;
                onCategorySelected(categoryIndex);
            });
    }

    @Override
    public void onCategorySelected(int category) {
        categoryIndex = category;
        leftScaleIndex = 0;
        // The loop does not break, so the last scale that has the default id and data wins;
        // without one, the left side stays at 0. E.g. scales EU, US, UK with default US give left
        // 1, right 0.
        for (int i = 0; i < sizeGuides.get(categoryIndex).getSizeScalesMap().size(); i++) {
            if (sizeGuides.get(categoryIndex).getSizeScalesMap().get(i).getSizeScaleId() == sizeScaleId
                && sizeGuides.get(categoryIndex).getSizeScalesMap().get(i).getSizeMap().size() > 0) {
                leftScaleIndex = i;
            }
        }
        // The right side takes the first other scale: 1 if the left is 0, otherwise 0.
        rightScaleIndex = leftScaleIndex == 0 ? 1 : 0;
        categorySubject.onNext(categoryIndex);
        leftScaleSubject.onNext(leftScaleIndex);
        rightScaleSubject.onNext(rightScaleIndex);
    }
}
