/*
 * Holds the state behind a two-column size guide screen: the loaded size guides, the chosen guide
 * and the two chosen scales, exposed as Rx streams. Subclasses build a load pipeline from the
 * shared transformers (id joining, scale and brand filtering, the empty check), fill
 * categoryNames, sizeGuides and maxPosition, then call onCategorySelected. That call sets the
 * indices and pushes them into the three BehaviorSubjects. Every observer reads the current index
 * fields rather than the emitted values, so those fields must be set before each onNext. The table
 * observer pairs left and right scale descriptions row by row by position.
 */
package com.raldeno.farfetchshop.datasources.products.sizeguide;

import android.support.v4.util.Pair;

import com.raldeno.business.models.contacts.FFContactUsInfo;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.domain.usecase.ContactUsUseCase;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.products.Category;
import com.raldeno.sdk.models.sizeguides.SizeGuide;
import com.raldeno.sdk.models.sizeguides.SizeMap;
import com.raldeno.sdk.models.sizeguides.SizeScaleMap;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseSizeGuidePresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {
    /**
     * Source-only marker for the two values getScalesList accepts; as plain ints they get no
     * runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SCALE_PICKER {
        int LEFT_SCALE = 0;
        int RIGHT_SCALE = 1;
    }

    List<String> categoryNames;
    List<SizeGuide> sizeGuides;
    /**
     * Index into both sizeGuides and categoryNames, which subclasses fill in the same order.
     */
    int categoryIndex;
    /**
     * Indices into the chosen guide's getSizeScalesMap; the selection handlers keep the two
     * distinct.
     */
    int leftScaleIndex;
    int rightScaleIndex;
    /**
     * Highest cell position seen across loaded guides; the table starts with maxPosition + 1 slots
     * before blank rows are dropped. Loads only ever raise it.
     */
    int maxPosition;
    private final LocalizationManager localizationManager = LocalizationManager.getInstance();
    private final SettingsManager settingsManager = SettingsManager.getInstance();
    private final ContactUsUseCase contactUsUseCase = ContactUsUseCase.getInstance();
    /**
     * BehaviorSubjects replay the latest index, so a subscriber that joins after a load still gets
     * the current selection.
     */
    BehaviorSubject<Integer> categorySubject = BehaviorSubject.create();
    BehaviorSubject<Integer> leftScaleSubject = BehaviorSubject.create();
    BehaviorSubject<Integer> rightScaleSubject = BehaviorSubject.create();

    /**
     * Set by ProductSizeGuidePresenter when no guide holds data in the default scale; reported
     * alongside the left scale label.
     */
    boolean useFallback = false;

    private String getAppLanguage() {
        return localizationManager.getAppLanguage();
    }

    ObservableTransformer<List<Category>, String> transformToIdsList() {
        return observable -> observable
            .map(categories -> {
                // Joins category ids with commas, e.g. ids 12 and 34 give "12,34". At least one
                // category is needed: get(0) on an empty list throws and fails the stream.
                StringBuilder sumOfCategoryIds = new StringBuilder(Integer.toString(categories.get(0).getId()));
                for (int i = 1; i < categories.size(); i++) {
                    sumOfCategoryIds.append(",").append(categories.get(i).getId());
                }

                return sumOfCategoryIds.toString();
            });
    }

    public List<String> getCategoriesList() {
        return categoryNames;
    }

    public Observable<Pair<String, String>> getCategoryObserver() {
        return categorySubject
            .map(category -> {
                // The emitted index is ignored; the name and annotations come from categoryIndex,
                // with annotations joined by the platform line separator.
                String categoryName = categoryNames.get(categoryIndex);
                String annotations = StringUtils.convertListToString(sizeGuides.get(categoryIndex).getAnnotations(),
                    System.getProperty("line.separator"));
                return Pair.create(categoryName, annotations);
            });
    }

    public String getCountryCode() {
        return localizationManager.getCountryCode();
    }

    public Observable<Pair<Boolean, String>> getLeftScaleObserver() {
        return leftScaleSubject
            .map(leftScale -> {
                // The label is the scale abbreviation, or its description when that is null or
                // empty; the Boolean is the current useFallback flag.
                String abbreviation = sizeGuides.get(categoryIndex).getSizeScalesMap().get(leftScaleIndex).getAbbreviation();
                return Pair.create(useFallback,
                    StringUtils.isNullOrEmpty(abbreviation)?sizeGuides.get(categoryIndex).getSizeScalesMap().get(leftScaleIndex).getDescription():abbreviation);
            });
    }

    public Observable<String> getRightScaleObserver() {
        return rightScaleSubject
            .map(rightScale -> {
                String abbreviation = sizeGuides.get(categoryIndex).getSizeScalesMap().get(rightScaleIndex).getAbbreviation();
                return StringUtils.isNullOrEmpty(abbreviation)?sizeGuides.get(categoryIndex).getSizeScalesMap().get(rightScaleIndex).getDescription():abbreviation;
            });
    }

    public List<String> getScalesList(@SCALE_PICKER int pickerValue) {
        // Lists the descriptions of scales that have at least one cell, then drops the scale held
        // by the other picker, so one scale cannot appear on both sides.
        List<String> scales = new ArrayList<>(sizeGuides.get(categoryIndex).getSizeScalesMap().size());
        for (int i = 0; i < sizeGuides.get(categoryIndex).getSizeScalesMap().size(); i++) {
            SizeScaleMap sizeScaleMap = sizeGuides.get(categoryIndex).getSizeScalesMap().get(i);
            if (sizeScaleMap.getSizeMap().size() > 0) {
                scales.add(sizeScaleMap.getDescription());
            }
        }

        // Removal is by position. Positions match getSizeScalesMap only when every scale has data,
        // as after filterByScale.
        if (pickerValue == SCALE_PICKER.LEFT_SCALE) {
            scales.remove(rightScaleIndex);
        } else {
            scales.remove(leftScaleIndex);
        }
        return scales;
    }

    public Observable<List<Pair<String, String>>> getTableObserver() {
        return Observable
            .combineLatest(categorySubject, leftScaleSubject, rightScaleSubject, (category, leftScale, rightScale) -> {
                // One slot per position 0..maxPosition. Left descriptions fill first, then right
                // descriptions are paired onto the same slot, keeping the left value. E.g. a left
                // cell "S" and a right cell "8", both at position 2, give row 2 ("S", "8").
                List<Pair<String, String>> table = new ArrayList<>(Collections.nCopies(maxPosition + 1, Pair.create(null, null)));
                for (SizeMap cell : sizeGuides.get(categoryIndex).getSizeScalesMap().get(leftScaleIndex).getSizeMap()) {
                    table.set(cell.getPosition(), Pair.create(cell.getDescription(), null));
                }

                for (SizeMap cell : sizeGuides.get(categoryIndex).getSizeScalesMap().get(rightScaleIndex).getSizeMap()) {
                    Pair<String, String> pair = Pair.create(table.get(cell.getPosition()).first, cell.getDescription());
                    table.set(cell.getPosition(), pair);
                }

                return table;
            })
            .doOnNext(rows -> {
                // Drops rows that are empty on both sides, editing the list in place; i-- rechecks
                // the row that shifted into the removed slot.
                for (int i = 0; i < rows.size(); i++) {
                    if (StringUtils.isNullOrEmpty(rows.get(i).first) && StringUtils.isNullOrEmpty(rows.get(i).second)) {
                        rows.remove(i);
                        i--;
                    }
                }
            });
    }

    public Observable<FFContactUsInfo> loadContacts() {
        // Contacts are requested with the preview CMS flag, the country code and the app language.
        return contactUsUseCase.loadContacts(settingsManager.isPreviewCmsEnabled(),
            getCountryCode(),
            getAppLanguage());
    }

    public abstract void onCategorySelected(int selectCategory);

    public void onLeftScaleSelected(int selectedScale) {
        // E.g. with the right scale at 1 and scales A, B, C, the left picker shows A, C. Position
        // 1 (C) maps to 2, while position 0 (A) stays 0.
        leftScaleIndex = (rightScaleIndex > selectedScale) ? selectedScale : selectedScale + 1; // +1 because of comparator the scale that is not selected on right scale
        leftScaleSubject.onNext(leftScaleIndex);
    }

    public void onRightScaleSelected(int selectedScale) {
        // Mirrors onLeftScaleSelected with the sides swapped.
        rightScaleIndex = (leftScaleIndex > selectedScale) ? selectedScale : selectedScale + 1;
        rightScaleSubject.onNext(rightScaleIndex);
    }

    ObservableTransformer<List<SizeGuide>, List<SizeGuide>> filterByScale() {
        // Drops size guides with fewer than two scales and strips empty scales from the rest
        return observable -> observable
            .map(guides -> {
                // Edits the guides and their scale lists in place. i-- and j-- keep the loop on
                // the element that shifted into the removed slot. A guide left with fewer than two
                // scales after empty scales are stripped is dropped as well.
                for (int i = 0; i < guides.size(); i++) {
                    if (guides.get(i).getSizeScalesMap().size() >= 2) {
                        List<SizeScaleMap> sizeScales = guides.get(i).getSizeScalesMap();
                        for (int j = 0; j < sizeScales.size(); j++) {
                            if (sizeScales.get(j).getSizeMap().size() <= 0) {
                                sizeScales.remove(j);
                                j--;
                            }
                        }
                        if (sizeScales.size() < 2) {
                            guides.remove(i);
                            i--;
                        }
                    } else {
                        guides.remove(i);
                        i--;
                    }
                }
                return guides;
            });
    }

    ObservableTransformer<List<SizeGuide>, List<SizeGuide>> filterByBrand() {
        return filterByBrand(0);
    }

    /**
     * Keeps guides whose brand id equals brandId; the no-argument form passes 0.
     */
    ObservableTransformer<List<SizeGuide>, List<SizeGuide>> filterByBrand(int brandId) {
        return observable -> observable
            .map(item -> {
                List<SizeGuide> filtered = new ArrayList<>();
                for (SizeGuide sizeGuide : item) {
                    if (sizeGuide.getBrandId() == brandId) {
                        filtered.add(sizeGuide);
                    }
                }

                if (!filtered.isEmpty()) { // fallback to unfiltered when all sizeguides
                    // are not valid for provided brandId
                    return filtered;
                }

                // When no guide matches, the input list passes through unchanged.
                return item;
            });
    }

    <T extends List> ObservableTransformer<T, T> checkIfEmpty() {
        return observable -> observable
            .doOnNext(filters -> {
                // An empty list fails the stream with a bare RuntimeException, so subscribers get
                // onError instead of an empty guide.
                if (filters.size() == 0) {
                    throw new RuntimeException();
                }
            });
    }
}
