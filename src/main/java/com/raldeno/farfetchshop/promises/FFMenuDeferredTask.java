/*
 * Builds an FFMenu from a CMS Menu on a background thread and hands it out through a jdeferred
 * promise. buildMenu turns each leaf section of the men, women and kids groups into a
 * MenuCategoriesObj and passes it to processSection. That method either fills the category at once
 * or, for dynamic sections, fetches its subcategories with a product search. Finished categories
 * go into categoryMap keyed by gender and index, and each section releases one semaphore permit.
 * buildMenu blocks until it holds a permit per section, then reads the map back in index order, so
 * the lists keep the CMS order whatever order the searches finish in.
 */
package com.raldeno.farfetchshop.promises;

import android.util.Pair;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.cms.models.menu.Menu;
import com.raldeno.cms.models.menu.MenuGroup;
import com.raldeno.cms.models.menu.MenuItem;
import com.raldeno.cms.models.menu.Section;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.FFMenu;
import com.raldeno.farfetchshop.models.MenuCategoriesObj;
import com.raldeno.farfetchshop.models.MenuSubCategoriesObj;
import com.raldeno.farfetchshop.utils.comparators.MenuSubCategoriesComparator;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.toolkit.http.RequestError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.android.DeferredAsyncTask;

public class FFMenuDeferredTask extends DeferredAsyncTask<Void, Void, FFMenu> {

    private final Menu menu;
    /**
     * Counts finished sections; it is created with zero permits in buildMenu and released both
     * from this thread and from search callbacks.
     */
    private Semaphore semaphore;
    /**
     * Concurrent because search callbacks can store entries while other sections are still being
     * added; the key is (gender id, section index).
     */
    private ConcurrentHashMap<Pair<Integer, Integer>, MenuCategoriesObj> categoryMap;

    public FFMenuDeferredTask(Menu menu) {
        this.menu = menu;
    }

    @Override
    protected FFMenu doInBackgroundSafe(Void... voids) throws Exception {
        return buildMenu(menu);
    }

    /**
     * Starts the task before returning its promise, so each call to promise() runs execute(); an
     * AsyncTask can run only once, so a second call throws IllegalStateException.
     */
    @Override
    public Promise<FFMenu, Throwable, Void> promise() {
        execute();
        return super.promise();
    }

    private FFMenu buildMenu(Menu menu) {
        FFMenu ffMenu = new FFMenu();

        List<MenuCategoriesObj> mMenCategories = new ArrayList<>();
        List<MenuCategoriesObj> mWomenCategories = new ArrayList<>();
        List<MenuCategoriesObj> mKidsCategories = new ArrayList<>();

        categoryMap = new ConcurrentHashMap<>();

        // Starting at zero makes acquire below block until sections report, and permits released
        // before acquire is reached are kept, not lost.
        semaphore = new Semaphore(0);
        int menCategoriesLength = 0;
        int womenCategoriesLength = 0;
        int kidsCategoriesLength = 0;

        // Groups whose gender is none of the three ids, or whose leaf list is null, are skipped
        // and add no permits.
        for (int i = 0; i < menu.getSections().size(); i++) {

            List<Section> sections = menu.getSections().get(i).getSectionsLeaf();
            if (sections != null) {
                // gender ids: 248 men, 249 women, 19018 kids
                switch (menu.getSections().get(i).getGender()) {
                    case 248:
                        menCategoriesLength = sections.size();
                        addSectionCategories(menCategoriesLength, 248, sections);
                        break;
                    case 249:
                        womenCategoriesLength = sections.size();
                        addSectionCategories(womenCategoriesLength, 249, sections);
                        break;
                    case 19018:
                        kidsCategoriesLength = sections.size();
                        addSectionCategories(kidsCategoriesLength, 19018, sections);
                        break;
                }
            }
        }

        try {
            // Waits for one permit per leaf section. For example, 5 men, 4 women and 3 kids
            // sections give acquire(12), which returns only after all 12 have released, failed
            // searches included.
            semaphore.acquire(menCategoriesLength + womenCategoriesLength + kidsCategoriesLength);

            collectCategories(menCategoriesLength, mMenCategories, 248);
            collectCategories(womenCategoriesLength, mWomenCategories, 249);
            collectCategories(kidsCategoriesLength, mKidsCategories, 19018);

        } catch (InterruptedException e) {
            // On interruption the collection is skipped and the lists below stay empty, so an
            // empty menu is returned.
            e.printStackTrace();
        }


        ffMenu.setMenCategories(mMenCategories);
        ffMenu.setWomenCategories(mWomenCategories);
        ffMenu.setKidsCategories(mKidsCategories);

        return ffMenu;
    }

    /**
     * Fills categoriesObj for one section and stores it under (gender, index). Each path releases
     * one permit: the search callbacks for dynamic sections, the branch itself for other types,
     * and the catch when setup throws. A section that is not stored is absent from the final
     * lists.
     */
    private void processSection(final MenuCategoriesObj categoriesObj, Section section, final int index, final int gender) {

        try {

            final Pair key = new Pair(gender, index);

            // Dynamic sections settle asynchronously. The first destination's value becomes the
            // only category filter of a product search, and only that search's facets are read.
            if (section.getSectionType() == Section.Type.DYNAMIC_SECTION) {

                Map<String, List<String>> filters = new HashMap<>();

                List<String> categoryList = new ArrayList<>();
                categoryList.add(section.getOnClick().getDestinations().get(0).getValue());
                filters.put(FilterConstants.Keys.CATEGORIES.toString(), categoryList);

                FFPromise.when(SearchPromises.searchProducts("", 1, 1, "", null, filters))
                        .done(new DoneCallback<Search>() {
                            @Override
                            public void onDone(Search search) {

                                // Only a categories facet at depth 2 is used. A null search, or a
                                // search with no such facet, leaves the section unstored but still
                                // releases its permit.
                                if (search != null) {
                                    for (int j = 0; j < search.getFacets().size(); j++) {
                                        if (search.getFacets().get(j).getType() == Facet.Type.CATEGORIES &&
                                                search.getFacets().get(j).getDeep() == 2) {

                                            List<MenuSubCategoriesObj> subCategoriesList = new ArrayList<>();

                                            List<FacetValue> facetValues = search.getFacets().get(j).getValues();
                                            for (int k = 0; k < facetValues.size(); k++) {

                                                MenuSubCategoriesObj subcategory = new MenuSubCategoriesObj();

                                                FacetValue option = facetValues.get(k);

                                                subcategory.setLabel(option.getDescription());
                                                subcategory.setId(String.valueOf(option.getValue()));
                                                subcategory.setType(Destination.Type.CATEGORY);

                                                subCategoriesList.add(subcategory);
                                            }

                                            // Kids subcategories keep the facet order, while the
                                            // others are sorted by MenuSubCategoriesComparator.
                                            if (gender != 19018) {
                                                Collections.sort(subCategoriesList,
                                                        new MenuSubCategoriesComparator());
                                            }

                                            // Added after sorting so the view-all entry stays
                                            // first; if several facets match, the last one's list
                                            // is the one stored.
                                            addViewAllItem(subCategoriesList, categoriesObj);
                                            categoriesObj.setSubCategories(subCategoriesList);

                                            categoryMap.put(key, categoriesObj);
                                        }
                                    }
                                }

                                semaphore.release();
                            }
                        })
                        .fail(new FailCallback<RequestError>() {
                            @Override
                            public void onFail(RequestError result) {
                                semaphore.release();
                            }
                        });
            } else if (section.getSectionType() == Section.Type.GENERAL) {
                // General sections read their entries from the first item of the first content
                // block, cast to MenuGroup, and each item's first destination supplies the type
                // and id.
                MenuGroup group = (MenuGroup) section.getContent().get(0).getItems().get(0);
                List<MenuItem> items = group.getItems();

                List<MenuSubCategoriesObj> subCategoriesObjList = new ArrayList<>();
                for (int j = 0; j < items.size(); j++) {
                    MenuItem item = items.get(j);

                    MenuSubCategoriesObj subCategoriesObj = new MenuSubCategoriesObj();
                    subCategoriesObj.setLabel(item.getLabel());
                    subCategoriesObj.setType(item.getDestinations().get(0).getType());
                    subCategoriesObj.setId(item.getDestinations().get(0).getValue());

                    subCategoriesObjList.add(subCategoriesObj);
                }

                // Inside this branch the type is GENERAL, so only the kids gender skips sorting.
                if (section.getSectionType() != Section.Type.SALE && gender != 19018) {
                    Collections.sort(subCategoriesObjList,
                            new MenuSubCategoriesComparator());
                }

                categoriesObj.setSubCategories(subCategoriesObjList);
                categoryMap.put(key, categoriesObj);
                semaphore.release();
            } else if (section.getSectionType() == Section.Type.SECTION_GROUP || section.getSectionType() == Section.Type.SALE
                    || section.getSectionType() == Section.Type.PRIVATE_SALE) {
                // These types are stored with no subcategory list, and any other type is released
                // without being stored, so it is left out of the menu.
                categoryMap.put(key, categoriesObj);
                semaphore.release();
            } else {
                semaphore.release();
            }
        } catch (Exception e) {
            // Any setup error, such as a missing destination or content item, still releases the
            // permit so that the acquire in buildMenu can complete.
            semaphore.release();
        }
    }

    /**
     * Inserts at index 0 an entry with the parent's id and CATEGORY type, labelled by
     * shop_categories_view_all formatted with the parent's label. The parent id is set in
     * addSectionCategories only for dynamic sections with a destination.
     */
    private void addViewAllItem(List<MenuSubCategoriesObj> subCategoriesList,
                                MenuCategoriesObj parentCategory) {
        MenuSubCategoriesObj subCategory = new MenuSubCategoriesObj();
        subCategory.setId(parentCategory.getId());
        subCategory.setType(Destination.Type.CATEGORY);

        String viewAllText = RaldenoShopApp.getContext().getString(R.string.shop_categories_view_all, parentCategory.getLabel());
        subCategory.setLabel(viewAllText);

        subCategoriesList.add(0, subCategory);
    }

    /**
     * Creates one MenuCategoriesObj per section, each marked as having subcategories, and
     * processes them in order. Callers pass sections.size() as categoriesLength, so i is both the
     * section's index and the second part of its map key.
     */
    private void addSectionCategories(int categoriesLength, int gender, List<Section> sections) {
        for (int i = 0; i < categoriesLength; i++) {
            Section section = sections.get(i);

            MenuCategoriesObj categoryObj = new MenuCategoriesObj();
            categoryObj.setLabel(section.getName());
            categoryObj.setType(section.getSectionType());
            categoryObj.setHasSubCategories(true);

            // Only dynamic sections with at least one destination get an id, taken from the first
            // destination's value.
            if (categoryObj.getType() == Section.Type.DYNAMIC_SECTION && section.getOnClick() != null) {
                List<Destination> destinationList = section.getOnClick().getDestinations();
                if (destinationList != null && destinationList.size() > 0) {
                    categoryObj.setId(section.getOnClick().getDestinations().get(0).getValue());
                }
            }

            processSection(categoryObj, section, i, gender);
        }
    }

    /**
     * Reads indexes 0 to categoriesLength - 1 of one gender and skips the missing ones. Pair
     * compares its members with equals, so a fresh Pair finds the stored entry. For example, men
     * sections 0, 2 and 3 stored out of 4 give a three-item list in that order.
     */
    private void collectCategories(int categoriesLength, List<MenuCategoriesObj> categories, int gender) {
        for (int i = 0; i < categoriesLength; i++) {

            MenuCategoriesObj categoriesObj = categoryMap.get(new Pair(gender, i));
            if (categoriesObj != null) {
                categories.add(categoriesObj);
            }
        }
    }
}
