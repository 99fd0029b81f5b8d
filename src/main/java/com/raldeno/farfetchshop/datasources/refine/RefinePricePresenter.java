/*
 * Turns the price range typed into the refine screen into a search filter and runs the search with
 * it. checkPriceValues validates the max and min text and records the outcome in invalidRange,
 * which isInvalidRange exposes. searchProductsAndApplyFilter parses the same text, builds a
 * bounded or open-ended FFFilterValue with a localized display name, puts it into the query
 * through addQueryFilterValue and then calls searchProductsWithParametersRx.
 * removeQueryFilterValue works on a JSON copy of the manager's current query, so dropping the
 * price key leaves the shared query as it was.
 */
package com.raldeno.farfetchshop.datasources.refine;

import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;
import java.util.Map;

@Instrumented
public class RefinePricePresenter extends RefineFilterPresenter<BaseRefineCallback> {

    /**
     * Result of the last checkPriceValues call: true when the entered text was rejected. It stays
     * false until the first check.
     */
    private boolean invalidRange;

    @Override
    public FFSearchQuery addQueryFilterValue(FFFilterValue item) {
        // The price key is cleared before the item is added, so a new range replaces an earlier
        // price value instead of sitting beside it.
        FFSearchQuery searchQuery = super.addQueryFilterValue(item);
        searchQuery.removeKey(filter.getType().toString());
        searchQuery.addFilterValue(filter.getType().toString(), item);
        return searchQuery;
    }

    /**
     * Example: 100 and 500 give value 100, upper bound 500 and query value "100-500". The name is
     * both prices formatted for the current country, joined by " - ".
     */
    public FFFilterValue createFilterValue(int minPrice, int maxPrice) {
        FFFilterValue ffFilterValue = new FFFilterValue(minPrice);
        ffFilterValue.setValueUpperBound(maxPrice);
        ffFilterValue.setQueryValue(minPrice + "-" + maxPrice);
        String name = "%1$s - %2$s";

        String priceMinStrFormatted = PriceUtils.getFormattedPriceStringToShow(
                minPrice,
                PriceUtils.getCurrencyFormatForCurrentCountry(),
                LocalizationManager.getInstance().getCountryCode(),
                Constants.AppPage.REFINE
        );
        String priceMaxStrFormatted = PriceUtils.getFormattedPriceStringToShow(
                maxPrice,
                PriceUtils.getCurrencyFormatForCurrentCountry(),
                LocalizationManager.getInstance().getCountryCode(),
                Constants.AppPage.REFINE
        );

        ffFilterValue.setName(String.format(name, priceMinStrFormatted, priceMaxStrFormatted));
        return ffFilterValue;
    }

    /**
     * Open-ended minimum with no upper bound. Example: 100 gives query value "100" and a name made
     * of the formatted price followed by " - ...".
     */
    public FFFilterValue createMinFilterValue(int price) {
        FFFilterValue ffFilterValue = new FFFilterValue(price);
        ffFilterValue.setQueryValue(String.valueOf(price));
        String name = "%1$s - ...";
        String priceMinStrFormatted = PriceUtils.getFormattedPriceStringToShow(
                price,
                PriceUtils.getCurrencyFormatForCurrentCountry(),
                LocalizationManager.getInstance().getCountryCode(),
                Constants.AppPage.REFINE
        );
        ffFilterValue.setName(String.format(name, priceMinStrFormatted));
        return ffFilterValue;
    }

    public String getCurrencySymbol() {
        // The currency comes from the current country's format. The symbol is localized with the
        // currency locale when one is set; otherwise Currency.getSymbol falls back to the default
        // display locale.
        Locale currencyLocale = LocalizationManager.getInstance().getCurrencyLocale();
        if (currencyLocale != null) {
            return PriceUtils.getCurrencyFormatForCurrentCountry().getCurrency().getSymbol(currencyLocale);
        } else {
            return PriceUtils.getCurrencyFormatForCurrentCountry().getCurrency().getSymbol();
        }
    }

    @Override
    protected List<FFFilterValue> getFilterValuesForType(Facet.Type filterType, List<Facet> availableFacets, List<Facet> originalFacets, FFSearchQuery searchQuery) {
        // Facets are not consulted. The values are the ones already in the query under this type,
        // or null when there is no query.
        if (searchQuery != null) {
            return searchQuery.getFilterValues(filterType.toString());
        } else {
            return null;
        }
    }

    public boolean isInvalidRange() {
        return this.invalidRange;
    }

    @Override
    public Map<FFFilterValue, List<FFFilterValue>> organizeAvailableFilterValues(List<FFFilterValue> filterValues, FFFilter filter) {
        return super.organizeAvailableFilterValues(filterValues, filter);
    }

    /**
     * Max comes first in the arguments, and an empty min counts as 0. Traces: ("500","") gives
     * true; ("100","200") gives false because 100 < 200; ("","50") gives true as an open minimum;
     * ("","") gives false; any non-integer text gives false through the catch. Equal values such
     * as ("100","100") pass.
     */
    public boolean checkPriceValues(String maxValue, String minValue) {
        int min = 0;
        if (!maxValue.isEmpty()) {
            try {
                if (!minValue.isEmpty()) {
                    min = Integer.valueOf(minValue);
                }

                int max = Integer.valueOf(maxValue);
                if (max < min) {
                    invalidRange = true;
                    return false;
                }
                invalidRange = false;
                return true;
            } catch (Exception ex) {
                invalidRange = true;
                return false;
            }
        } else {
            try {
                if (!minValue.isEmpty()) {
                    // Parsed only to reject non-numeric text; the number itself is not kept.
                    Integer.valueOf(minValue);
                    invalidRange = false;
                    return true;
                }
                invalidRange = true;
                return false;
            } catch (Exception ex) {
                invalidRange = true;
                return false;
            }
        }
    }

    @Override
    public FFSearchQuery removeQueryFilterValue(FFFilterValue item) {
        // Round-trips the manager's current query through JSON to get an independent copy. The
        // price key is removed only from that copy.
        com.google.gson.Gson gson = GsonProvider.getInstance();
        FFSearchQuery searchQuery = RefineManager.getInstance().getLegacyCurrentSearchQuery();
        String json;
        if (!(gson instanceof Gson)) {
            json = gson.toJson(searchQuery, FFSearchQuery.class);
        } else {
            json = GsonInstrumentation.toJson(gson, searchQuery, FFSearchQuery.class);
        }
        gson = GsonProvider.getInstance();
        FFSearchQuery clonedSearchQuery = (FFSearchQuery) (!(gson instanceof Gson)
                ? gson.fromJson(json, FFSearchQuery.class)
                : GsonInstrumentation.fromJson(gson, json, FFSearchQuery.class));
        clonedSearchQuery.removeKey(filter.getType().toString());
        return clonedSearchQuery;
    }

    /**
     * Min comes first here, the reverse of checkPriceValues. The text is parsed directly, so
     * non-numeric input throws NumberFormatException. Example: ("", "300") gives the range 0-300,
     * and ("100", "") gives an open filter from 100.
     */
    public Observable<List<FFFilter>> searchProductsAndApplyFilter(String minValue, String maxValue) {
        FFSearchQuery auxQUery;
        int min = 0;
        if (!minValue.isEmpty()) {
            min = Integer.valueOf(minValue);
        }
        if (!maxValue.isEmpty()) {
            int max = Integer.valueOf(maxValue);
            auxQUery = addQueryFilterValue(createFilterValue(min, max));
        } else {
            auxQUery = addQueryFilterValue(createMinFilterValue(min));
        }
        return searchProductsWithParametersRx(auxQUery);
    }
}
