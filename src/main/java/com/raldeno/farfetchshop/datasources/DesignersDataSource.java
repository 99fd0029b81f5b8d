/*
 * Designer list logic for one tab. It builds season picker options from the sale flags, loads the
 * tab's designers on a background thread and hands them to the UI callback, and builds the search
 * query for a picked designer. Page values cross between two AppPage enums by constant name. A
 * running designer load is disposed when a new one starts or the UI callback detaches.
 */
package com.raldeno.farfetchshop.datasources;

import android.support.v4.util.Pair;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.datasources.callbacks.DesignersCallback;
import com.raldeno.farfetchshop.datasources.designers.DesignersListPresenter;
import com.raldeno.farfetchshop.models.RecyclerItemUIModel;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.farfetchshop.utils.SeasonsUtils;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.models.RecyclerItemModel;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The designers tab of the older designers screen, on top of DesignersListPresenter: season picker
 * options, the designer list of a tab and the product list query of a picked designer.
 */
public class DesignersDataSource extends DesignersListPresenter {

    /**
     * The load still running, if any. It is never reset to null, and disposing a load that is
     * already disposed does nothing.
     */
    private io.reactivex.disposables.Disposable designersLoad;

    /** The first of the pair is the initially selected index into the options. */
    public Pair<Integer, List<Pair<Integer, List<Integer>>>> loadCategories(Constants.AppPage page) {
        SalesRepository sales = SalesRepository.getInstance();
        return getSeasonPickerOptions(toUtilsPage(page), sales.isVIPPrivateSaleAvailable(), sales.isPrivateSaleAvailable());
    }

    public Constants.AppPage getPageForCategory(int categoryIndex) {
        // Maps through the constant name, so a picker page whose name has no counterpart in
        // Constants.AppPage throws IllegalArgumentException.
        return Constants.AppPage.valueOf(getAppPageByDesignerPicker(categoryIndex).name());
    }

    /** The designer's name as the list title, with a query for its products of the tab's genders. */
    public Pair<String, FFSearchQuery> buildSearchQuery(FacetValue brand, int tabPosition, List<Integer> priceTypes, Constants.AppPage page) {
        // Example: a brand of value 5 picked on a tab gives one BRANDS filter of 5 and a GENDER
        // filter for each gender of that tab, plus the given price types and the page's seasons.
        // The title is the brand description.
        FFSearchQuery query = new FFSearchQuery();
        query.addIntFilter(FilterConstants.Keys.BRANDS.toString(), brand.getValue());
        query.addIntFilters(FilterConstants.Keys.GENDER.toString(), getGenderForTabPosition(tabPosition));
        query.addIntFilters(FilterConstants.Keys.PRICE_TYPE.toString(), priceTypes);
        query.addIntFilters(FilterConstants.Keys.SALES_SEASON.toString(), SeasonsUtils.getSeasons(page));
        return new Pair<>(brand.getDescription(), query);
    }

    public void loadDesigners(int tabPosition) {
        loadDesignersForGender(tabPosition, new ArrayList<>());
    }

    /** A new load cancels the one still running; errors go to onError. */
    public void loadDesignersForGender(int tabPosition, List<Integer> priceTypes) {
        // Gender and price types are stored before getDesigners() is called.
        setGender(tabPosition);
        setPriceTypes(priceTypes);
        if (designersLoad != null) {
            designersLoad.dispose();
        }
        designersLoad = getDesigners()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The callback is checked when the result arrives, so a callback of another
                    // type receives nothing. The second element of the pair is passed on
                    // unchanged.
                    if (mUICallback instanceof DesignersCallback) {
                        ((DesignersCallback) mUICallback).onDesignersLoaded(toItemModels(result.first), result.second);
                    }
                }, this::onError);
    }

    @Override
    public void detachUC() {
        super.detachUC();
        if (designersLoad != null) {
            designersLoad.dispose();
        }
    }

    private static List<RecyclerItemModel> toItemModels(List<? extends RecyclerItemUIModel> designers) {
        List<RecyclerItemModel> items = new ArrayList<>();
        for (RecyclerItemUIModel designer : designers) {
            RecyclerItemModel<Object> item = new RecyclerItemModel<>(designer.getOriginalElement());
            item.setTitle(designer.getName());
            items.add(item);
        }
        return items;
    }

    private static com.raldeno.farfetchshop.utils.Constants.AppPage toUtilsPage(Constants.AppPage page) {
        if (page == null) return null;
        // Invite-only maps to the regular shop menu, null stays null, and every other page maps by
        // name.
        return page == Constants.AppPage.SHOP_MENU_INVITE_ONLY
                ? com.raldeno.farfetchshop.utils.Constants.AppPage.SHOP_MENU_REGULAR
                : com.raldeno.farfetchshop.utils.Constants.AppPage.valueOf(page.name());
    }
}
