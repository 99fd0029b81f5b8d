package com.raldeno.farfetchshop.utils;

import android.support.annotation.NonNull;

import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.repository.ConfigurationRepository;
import com.raldeno.farfetchshop.repository.SalesRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility class that gathers all the content regarding Season constants
 */

public class SeasonsUtils {

    /**
     * Added to every season list these builders return when the list is not empty.
     */
    public static final int VINTAGE_SEASON_ID = 83378;

    /**
     * Sales landing pages, search, and unavailable sales return an empty list. Otherwise the
     * configured seasons plus VINTAGE_SEASON_ID are returned, gathered in a HashSet, so the order
     * is not defined.
     */
    @NonNull
    static List<FFFilterValue> buildSearchSalesSeasonFilters(Constants.AppPage currentPage, boolean isSalesAvailable) {
        if (currentPage == Constants.AppPage.SALE_LANDING_PAGE ||
                currentPage == Constants.AppPage.PRIVATE_SALE_LANDING_PAGE ||
                currentPage == Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE ||
                currentPage == Constants.AppPage.SEARCH ||
                !isSalesAvailable) {
            // A new list is returned on each call, so callers can change it.
            return new ArrayList<>();
        }

        Set<FFFilterValue> seasonFilters = new HashSet<>();
        for (int seasonId : ConfigurationRepository.getInstance().getSeasons()) {
            seasonFilters.add(new FFFilterValue(seasonId));
        }

        // Added even when the configuration lists no seasons.
        seasonFilters.add(new FFFilterValue(VINTAGE_SEASON_ID));
        return new ArrayList<>(seasonFilters);
    }

    @NonNull
    @Deprecated
    static List<Integer> buildSalesSeasonIds(Constants.AppPage currentPage, boolean isSalesAvailable) {
        if (currentPage == Constants.AppPage.SALE_LANDING_PAGE
                || currentPage == Constants.AppPage.PRIVATE_SALE_LANDING_PAGE
                || currentPage == Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE
                || currentPage == Constants.AppPage.SEARCH
                || !isSalesAvailable) {
            return new ArrayList<>();
        }

        Set<Integer> set = new HashSet<>();
        List<Integer> seasons = ConfigurationRepository.getInstance().getSeasons();
        if (seasons != null && !seasons.isEmpty()) {
            set.addAll(seasons);
        }
        set.add(VINTAGE_SEASON_ID);
        return new ArrayList<>(set);
    }

    /**
     * Deprecated. Use {@link #getSearchSalesSeasonFiltersForPage(Constants.AppPage)}
     * @param currentPage The page which screen is being accessed
     * @return The filters for the provided screen
     */
    @Deprecated
    public static List<Integer> getSalesSeasonFiltersForPage(Constants.AppPage currentPage) {
        // Sales availability is read on every call, not cached.
        return buildSalesSeasonIds(currentPage, SalesRepository
                .getInstance()
                .isSalesAvailable());
    }

    /**
     * Method that returns the seasons filters depending on the page which screen (PLP) is being accessed.
     * No season filters will be sent when the screen is a Sales.
     * @param currentPage The page which screen is being accessed
     * @return The filters for the provided screen
     */
    public static List<FFFilterValue> getSearchSalesSeasonFiltersForPage(Constants.AppPage currentPage) {
        // Sales availability is read on every call, not cached.
        return buildSearchSalesSeasonFilters(currentPage, SalesRepository
                .getInstance()
                .isSalesAvailable());
    }

    public static List<Integer> getSeasons(com.raldeno.farfetchshop.Constants.AppPage page) {
        return getSalesSeasonFiltersForPage(PriceUtils.toUtilsPage(page));
    }

    /** The page's season ids as one filter value, joined with "|". */
    public static String getSeasonsFilter(com.raldeno.farfetchshop.Constants.AppPage page) {
        return android.text.TextUtils.join("|", getSeasons(page));
    }
}
