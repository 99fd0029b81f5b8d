/*
 * Builds the shop menu, made of men, women and kids category lists with their subcategories, from
 * the CMS menu and product search facets, and keeps it in memory and on disk. init either
 * refreshes an existing menu in the background for the same country, or returns a full load for
 * the caller to run. onEnterForeground starts a refresh at most once every five minutes. loadMenu
 * splits the CMS sections by gender code and builds each gender's categories through
 * createMainCategories, which calls loadSubCategories for each accepted section. It then zips the
 * three lists into the shared FFShopMenu and persists it.
 */
package com.raldeno.farfetchshop.repository;

import android.support.annotation.VisibleForTesting;

import com.raldeno.cms.CmsError;
import com.raldeno.cms.models.menu.Destination;
import com.raldeno.cms.models.menu.MenuGroup;
import com.raldeno.cms.models.menu.MenuItem;
import com.raldeno.cms.models.menu.Section;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.ManagersManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.shopmenu.FFShopMenu;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.rx.CmsRx;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.farfetchshop.utils.comparators.ShopSubCategoriesComparator;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.SortConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class CMSRepository extends FFBaseRepository {

    private static final Map<String, String> heroImageKeys = new HashMap<>();
    private static volatile CMSRepository instance;
    private final PersistenceDataStore persistenceStore;
    private final LocalizationManager localizationManager;
    private final ManagersManager managersManager;
    private final SettingsManager settingsManager;
    /**
     * Volatile because loadMenu writes it from a background thread while getShopMenu and init read
     * it. clear sets it to null, so the next init runs a full load.
     */
    private volatile FFShopMenu shopMenu;
    /**
     * Set when a CMS menu arrives, before its categories are built. init compares it with the
     * current country.
     */
    private String countryCode;
    /**
     * Prevents overlapping foreground refreshes. It is set in onEnterForeground and reset when
     * refreshMenu finishes, whether it succeeds or fails.
     */
    private boolean refreshing = false;
    /**
     * Time in milliseconds since the epoch. It starts at 0, so the first foreground refresh passes
     * the five-minute check.
     */
    private long lastRefreshTime;

    static {
        heroImageKeys.put("hero_all_clothing_male", "hero_all_clothing_male");
        heroImageKeys.put("hero_shoes_male", "hero_shoes_male");
        heroImageKeys.put("hero_bags_male", "hero_bags_male");
        heroImageKeys.put("hero_jewllery_male", "hero_jewllery_male");
        heroImageKeys.put("hero_lifestyle_male", "hero_lifestyle_male");
        heroImageKeys.put("hero_accessories_male", "hero_accessories_male");

        heroImageKeys.put("hero_all_clothing_female", "hero_all_clothing_female");
        heroImageKeys.put("hero_shoes_female", "hero_shoes_female");
        heroImageKeys.put("hero_bags_female", "hero_bags_female");
        heroImageKeys.put("hero_jewllery_female", "hero_jewllery_female");
        heroImageKeys.put("hero_lifestyle_female", "hero_lifestyle_female");
        heroImageKeys.put("hero_accessories_female", "hero_accessories_female");
    }

    //
    // Entry point
    @VisibleForTesting
    public CMSRepository(
            final PersistenceDataStore persistenceStore,
            final LocalizationManager localizationManager,
            final SettingsManager settingsManager,
            final ManagersManager managersManager) {
        this.persistenceStore = persistenceStore;
        this.localizationManager = localizationManager;
        this.managersManager = managersManager;
        this.settingsManager = settingsManager;
    }

    public static CMSRepository getInstance() {
        CMSRepository result = instance;

        if (result == null) {
            synchronized (BenefitsRepository.class) {
                result = instance;
                if (result == null) {
                    instance = result = new CMSRepository(
                            PersistenceDataStore.getCMSStore(),
                            LocalizationManager.getInstance(),
                            SettingsManager.getInstance(),
                            ManagersManager.getInstance()
                    );
                }
            }
        }

        return result;
    }


    //
    // Public
    public void clear() {
        // Drops only the in-memory menu. The persisted copy stays, so getShopMenu can reload it.
        shopMenu = null;
    }

    @VisibleForTesting
    public Single<List<ShopMenuCategory>> createMainCategories(final int gender, final List<Section> sectionList) {

        // A gender with no matching CMS section arrives here as null and gets an empty category
        // list.
        if (sectionList == null) {
            return Single.just(new ArrayList<>());
        }

        // Sections of any other type are dropped. flatMapSingle may finish the sections in any
        // order, so the final map restores CMS order.
        return Observable.fromIterable(sectionList)
                .filter(section -> section.getSectionType() == Section.Type.DYNAMIC_SECTION ||
                        section.getSectionType() == Section.Type.GENERAL ||
                        section.getSectionType() == Section.Type.SECTION_GROUP ||
                        section.getSectionType() == Section.Type.SALE ||
                        section.getSectionType() == Section.Type.PRIVATE_SALE)

                .flatMapSingle(section -> {

                    ShopMenuCategory category = new ShopMenuCategory();
                    category.setLabel(section.getName());
                    category.setType(section.getSectionType());
                    if (section.getSectionType() == Section.Type.DYNAMIC_SECTION
                            && section.getOnClick() != null) {
                        List<Destination> destinations = section.getOnClick().getDestinations();
                        if (destinations != null && destinations.size() > 0) {
                            // The category id comes from the first destination's value, and only
                            // for dynamic sections.
                            category.setId(section.getOnClick().getDestinations().get(0).getValue());
                        }
                    }

                    return loadSubCategories(category, section, gender);

                }).toList()

                .map(list -> {

                    // Generate map with CMS structure
                    Map<String, ShopMenuCategory> configOrderMap = new LinkedHashMap<>();
                    for (Section section : sectionList) {
                        configOrderMap.put(section.getName(), null);
                    }

                    // Put the categories in the correct order
                    for (ShopMenuCategory category : list) {
                        // Sections filtered out above keep their null slot, so sections A
                        // (GENERAL) and B (any other type) give [A's category, null]. Duplicate
                        // section names share one slot, and the last category built wins it.
                        configOrderMap.put(category.getLabel(), category);
                    }

                    //Return the ordered list
                    return new ArrayList<>(configOrderMap.values());
                });
    }

    public FFShopMenu getShopMenu() {
        // Loaded lazily from the store. It stays null when nothing has been saved.
        if (shopMenu == null) {
            shopMenu = persistenceStore.getObjectByClass(
                    "FF_SHOP_MENU", FFShopMenu.class, null);
        }

        return shopMenu;
    }

    public Completable init() {

        // checking if data is available and if CC change has happed

        if (shopMenu != null && countryCode != null && countryCode.equalsIgnoreCase(localizationManager.getCountryCode())) {
            refreshMenu();
            return Completable.complete();
        } else {
            return loadMenu(settingsManager.isPreviewCmsEnabled(), localizationManager.getCountryCode());
        }
    }

    public Promise<Boolean, CmsError, Void> initWithPromise() {
        DeferredObject<Boolean, CmsError, Void> d = new DeferredObject<>();
        // Subscribes on io and settles the promise on the main thread. Any error is reported as an
        // HTTP CmsError.
        init()

                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> d.resolve(true))
                .doOnError(throwable -> d.reject(new CmsError(CmsError.Type.HTTP)))
                .onErrorComplete()
                .subscribe();


        return d.promise();
    }


    @VisibleForTesting
    public Completable loadMenu(final boolean preview, final String countryCode) {
        // The third argument is true when a menu is already held. The countryCode parameter is
        // only stored for init's comparison.
        return CmsRx.getMenu(preview, "CN", shopMenu != null)

                .flatMap(menu -> {

                    this.countryCode = countryCode;

                    List<Section> menSection = null;
                    List<Section> womenSection = null;
                    List<Section> kidsSection = null;


                    // 248: men, 249: women, 19018: kids
                    for (int i = 0; i < menu.getSections().size(); i++) {
                        if (menu.getSections().get(i).getGender() == 248) {
                            menSection = menu.getSections().get(i).getSectionsLeaf();
                        } else if (menu.getSections().get(i).getGender() == 249) {
                            womenSection = menu.getSections().get(i).getSectionsLeaf();
                        }
                        if (menu.getSections().get(i).getGender() == 19018) {
                            kidsSection = menu.getSections().get(i).getSectionsLeaf();
                        }
                    }

                    Single<List<ShopMenuCategory>> menCategories = createMainCategories(248, menSection);
                    Single<List<ShopMenuCategory>> womenCategories = createMainCategories(249, womenSection);
                    Single<List<ShopMenuCategory>> kidsCategories = createMainCategories(19018, kidsSection);

                    // Waits for all three genders, and any failure fails the load without touching
                    // shopMenu. An existing menu object is updated in place, so callers that
                    // already hold it see the new categories.
                    return Single.zip(menCategories, womenCategories, kidsCategories, (menCategories1, womenCategories1,
                                                                                       kidsCategories1) -> {

                        FFShopMenu updatedMenu = shopMenu;
                        if (updatedMenu == null) {
                            updatedMenu = new FFShopMenu();
                        }

                        updatedMenu.setMenCategories(menCategories1);
                        updatedMenu.setWomenCategories(womenCategories1);
                        updatedMenu.setKidsCategories(kidsCategories1);

                        shopMenu = updatedMenu;
                        return updatedMenu;
                    });
                })

                .doOnSuccess(menu -> {
                    // Persisted only after all three category lists are built successfully.
                    persistenceStore.saveObject("FF_SHOP_MENU", menu);
                }).toCompletable();
    }

    @VisibleForTesting
    public Single<ShopMenuCategory> loadSubCategories(ShopMenuCategory category, Section section, final int gender) {
        // Filled inside the search callback for dynamic sections, or directly for general ones.
        List<ShopMenuSubCategory> list = new ArrayList<>();

        if (category.getType() == Section.Type.DYNAMIC_SECTION) {
            Map<String, List<String>> filters = new HashMap<>();
            List<String> value = new ArrayList<>();
            value.add(category.getId());
            filters.put(FilterConstants.Keys.CATEGORIES.toString(), value);

            // Runs a product search filtered to the category id, only to read the search result's
            // facets.
            return SearchRx.searchProductsSingle(
                    "", 1, 1, "", SortConstants.Directions.DESC, filters).map(searchResult -> {

                for (int i = 0; i < searchResult.getFacets().size(); i++) {
                    Facet facet = searchResult.getFacets().get(i);
                    // Only category facets at depth 2 become subcategories. Values from several
                    // such facets build up in one list.
                    if (facet.getType() == Facet.Type.CATEGORIES && facet.getDeep() == 2) {
                        List<FacetValue> facetValues = facet.getValues();
                        for (int j = 0; j < facetValues.size(); j++) {
                            FacetValue facetValue = facetValues.get(j);
                            list.add(new ShopMenuSubCategory(facetValue.getValue(), facetValue.getDescription(),
                                    Destination.Type.CATEGORY));
                        }
                        // kids categories keep the order of the search result
                        if (gender != 19018) {
                            Collections.sort(list, new ShopSubCategoriesComparator());
                        }
                    }
                }
                // Apart from kids, the whole list is sorted again once every facet has been read,
                // unless the section type is SALE.
                if (section.getSectionType() != Section.Type.SALE && gender != 19018) {
                    Collections.sort(list, new ShopSubCategoriesComparator());
                }
                category.setSubCategories(list);
                return category;
            });
        } else if (section.getSectionType() == Section.Type.GENERAL) {
            // Reads only the first group of the first content block. Empty content lists throw,
            // items without destinations are skipped, and a non-integer destination value throws
            // NumberFormatException.
            MenuGroup menuGroup = section.getContent().get(0).getItems().get(0);
            for (MenuItem item : menuGroup.getItems()) {
                if (item.getDestinations().isEmpty()) {
                    continue;
                }
                // Unlike dynamic sections, the destination type comes from the menu item, and the
                // id must parse as an integer.
                list.add(new ShopMenuSubCategory(Integer.valueOf(item.getDestinations()
                        .get(0).getValue()), item.getLabel(), item.getDestinations().get(0).getType()));
            }
            category.setSubCategories(list);
            return Single.just(category);
        } else {
            // Section group, sale and private sale sections get no subcategories.
            return Single.just(category);
        }
    }

    /**
     * Errors are swallowed and the result is delivered on the main thread. refreshing is reset on
     * completion, including after an error.
     */
    private void refreshMenu() {

        loadMenu(settingsManager.isPreviewCmsEnabled(), localizationManager.getCountryCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .doOnComplete(() -> refreshing = false)
                .subscribe();

    }

    @Override
    void onEnterForeground() {

        // Five minutes is 300000 ms. For example, returning four minutes after the last refresh
        // skips it. lastRefreshTime is recorded when the refresh starts, not when it finishes.
        if (managersManager.areManagersInitialized() && !refreshing &&
                System.currentTimeMillis() > lastRefreshTime + 5 * 60 * 1000) {
            refreshing = true;
            refreshMenu();

            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    void onEnterBackground() {

    }

}
