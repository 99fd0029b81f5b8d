/*
 * Supplies the search screen's data and turns each pick into an FFSearchQuery. Product
 * recommendations are fetched in bulk, thinned, resolved to products and filtered down to five.
 * Suggestions are grouped into brand and category blocks, and popular searches are loaded once and
 * cached. Each presenter keeps its last query string, its popular-search cache, and the set of
 * brand/category pairs already recommended.
 */
package com.raldeno.farfetchshop.datasources.search;

import android.util.Pair;

import com.raldeno.farfetchshop.helpers.SearchHelper;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFPopularSearch;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.RecyclerItemModel;
import com.raldeno.farfetchshop.models.recommendations.Recommendations;
import com.raldeno.farfetchshop.rx.ProductRx;
import com.raldeno.farfetchshop.rx.RecommendationsRx;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.RecommendationsUtils;
import com.raldeno.farfetchshop.utils.SeasonsUtils;
import com.raldeno.marketingapi.models.recommendations.Recommendation;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.SearchSuggestion;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchGenderPresenter extends BaseSearchPresenter {

	private static final int MAX_RECOMMENDATIONS = 5;
	private static final int MAX_POPULAR_SEARCHES = 5;

	private String query = "";
	private List<FFPopularSearch> popularSearches;
	/**
	 * Grows across calls and nothing here clears it, so once a pair has been recommended, later
	 * products with the same pair are kept out.
	 */
	private final Set<Pair> brandCategoryPairs = new HashSet<>();

	public Observable<List<Product>> getProductRecommendations(final int gender) {

		Recommendations.Builder recommendationsBuilder = RecommendationsUtils.build(
				"appandroid_nosearch_mod1_in_a",
				"appandroid_nosearch_mod1_out_a",
				RecommendationsUtils.RecommendationType.PRODUCT.getRecommendationType());

		// Requests 5 × 20 = 100 items, since half are dropped by selectAlternateRecommendations
		// and more can fail the eligibility filter.
		recommendationsBuilder
				.setHowMany(MAX_RECOMMENDATIONS * 20)
				.setGender(String.valueOf(RecommendationsUtils.getGenderForAppGender(gender)));

		// flatMap merges the product lookups, so the five kept are the first eligible products to
		// arrive, which need not follow list order. Failed lookups turn into empty streams and are
		// skipped.
		return RecommendationsRx.getRecommendations(recommendationsBuilder.build())
				.flatMap(SearchGenderPresenter::selectAlternateRecommendations)
				.flatMap(SearchGenderPresenter::productFromRecommendation)
				.filter(product -> passesFilter(gender, product))
				.take(MAX_RECOMMENDATIONS)
				.toList()
				.toObservable();
	}

	/**
	 * Keeps odd indexes only: [r0, r1, r2, r3, r4] gives r1 and r3.
	 */
	private static ObservableSource<Recommendation> selectAlternateRecommendations(List<Recommendation> recommendations) throws Exception {
		List<Recommendation> result = new ArrayList<>();
		for (int i = 0; i < recommendations.size(); i++) {
			if (i % 2 != 0) {
				result.add(recommendations.get(i));
			}
		}
		return Observable.fromIterable(result);
	}

	private static ObservableSource<Product> productFromRecommendation(Recommendation product) throws Exception {
		return ProductRx.getProductById(product.getId())
				.onErrorResumeNext(Observable.empty());
	}

	private boolean passesFilter(int gender, Product product) throws Exception {
		return isEligibleProduct(gender, product);
	}

	public Observable<ArrayList<RecyclerItemModel<SearchSuggestion>>> getSearchSuggestions(int gender, String searchString) {
		// Stored as soon as this is called, so getSearchedQuery returns it before any suggestions
		// arrive.
		this.query = searchString;
		return SearchRx.getSearchSuggestions(gender, searchString)
				.map(SearchGenderPresenter::groupSuggestions);
	}

	/**
	 * Keeps at most five brand and five category suggestions in arrival order and drops every
	 * other type. Brands come first, and each block's first and last items are flagged, so a
	 * one-item block is flagged both ways.
	 */
	private static ArrayList<RecyclerItemModel<SearchSuggestion>> groupSuggestions(List<SearchSuggestion> searchSuggestions) throws Exception {
		List<RecyclerItemModel<SearchSuggestion>> brands = new ArrayList<>();
		List<RecyclerItemModel<SearchSuggestion>> categories = new ArrayList<>();

		for (SearchSuggestion suggestion : searchSuggestions) {
			switch (suggestion.getType()) {
				case BRAND:
					if (brands.size() < 5) {
						brands.add(new RecyclerItemModel<>(suggestion));
					}
					break;

				case CATEGORY:
					if (categories.size() < 5) {
						categories.add(new RecyclerItemModel<>(suggestion));
					}
					break;
				default:
					break;
			}
		}

		ArrayList<RecyclerItemModel<SearchSuggestion>> resultList = new ArrayList<>();
		if (brands.size() > 0) {
			brands.get(0).setIsFirst(true);
			brands.get(brands.size() - 1).setIsLast(true);
			resultList.addAll(brands);
		}
		if (categories.size() > 0) {
			categories.get(0).setIsFirst(true);
			categories.get(categories.size() - 1).setIsLast(true);
			resultList.addAll(categories);
		}
		return resultList;
	}

	/**
	 * Same radio key string as NavShopGenderPresenter uses.
	 */
	private static final String RADIO_CONFIG_KEY = "TopSearchCategory";

	/**
	 * The single int value feeds both the radio key and the type filter. For OTHER the radio value
	 * is still added, and the suggestion key becomes the free-text query. Search-page price and
	 * season filters are added for every type.
	 */
	public FFSearchQuery getSearchQueryForSuggestion(final String suggestionKey, final SearchSuggestion.Type type, final int value, final int gender) {
		final FFSearchQuery searchQuery = new FFSearchQuery(gender);
		final FFFilterValue filterValue = new FFFilterValue(value);

		//add top category radio button
		searchQuery.addFilterValue(RADIO_CONFIG_KEY, filterValue);

		//add the filter for the suggestion type
		switch (type) {
			case BRAND:
				searchQuery.addFilterValue(FilterConstants.Keys.BRANDS.toString(), filterValue);
				break;
			case MERCHANT:
				searchQuery.addFilterValue(FilterConstants.Keys.BOUTIQUES.toString(), filterValue);
				break;
			case CATEGORY:
				searchQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), filterValue);
				break;
			case OTHER:
				searchQuery.setQuery(suggestionKey);
				break;
		}
		searchQuery.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(),
				FFFilterValue.fromList(PriceUtils.getSalesPriceFiltersForPage(Constants.AppPage.SEARCH)));
		searchQuery.addFilterValuesList(FilterConstants.Keys.SALES_SEASON.toString(),
				FFFilterValue.fromList(SeasonsUtils.getSalesSeasonFiltersForPage(Constants.AppPage.SEARCH)));
		return searchQuery;
	}

	/**
	 * A free-text query with no radio or category filter, only the search-page price and season
	 * filters.
	 */
	public FFSearchQuery getSearchQueryForPopularSearch(final FFPopularSearch popularSearch, final int gender) {
		final FFSearchQuery searchQuery = new FFSearchQuery(gender);
		searchQuery.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(),
				FFFilterValue.fromList(PriceUtils.getSalesPriceFiltersForPage(Constants.AppPage.SEARCH)));
		searchQuery.addFilterValuesList(FilterConstants.Keys.SALES_SEASON.toString(),
				FFFilterValue.fromList(SeasonsUtils.getSalesSeasonFiltersForPage(Constants.AppPage.SEARCH)));
		searchQuery.setQuery(popularSearch.getSearchTerm());
		return searchQuery;
	}

	/**
	 * A null product, or one with neither brand nor categories, gives a query with only the
	 * gender. Only the first category is used, and no price or season filters are added.
	 */
	public FFSearchQuery getSearchQueryForBrandRecommendation(int gender, Product product) {
		final FFSearchQuery searchQuery = new FFSearchQuery(gender);
		if (product != null) {
			if (product.getBrand() != null) {
				FFFilterValue brandFFFilterValue = new FFFilterValue(product.getBrand().getName(),
						String.valueOf(product.getBrand().getId()));
				searchQuery.addFilterValue(FilterConstants.Keys.BRANDS.toString(), brandFFFilterValue);
			}
			if (product.getCategories() != null && product.getCategories().size() > 0) {
				FFFilterValue categoryFFFilterValue = new FFFilterValue(
						product.getCategories().get(0).getName(),
						String.valueOf(product.getCategories().get(0).getId()
						));
				searchQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), categoryFFFilterValue);
			}
		}
		return searchQuery;
	}

	public boolean is90MD() {
		return LocalizationManager.getInstance().is90MDCountry();
	}

	/**
	 * The cache is not keyed by gender: once loaded, the same list is returned for any gender
	 * passed.
	 */
	public Observable<List<FFPopularSearch>> getPopularSearchesList(int gender) {
		if (popularSearches == null) {
			return Observable.fromCallable(() -> loadPopularSearches(gender))
					.subscribeOn(Schedulers.io())
					.doOnNext(this::setCachedSearches);
		} else {
			return Observable.just(popularSearches);
		}
	}

	private static List<FFPopularSearch> loadPopularSearches(int gender) throws Exception {
		return SearchHelper.getPopularSearchesForGender(gender, MAX_POPULAR_SEARCHES);
	}

	/**
	 * Private, so it is separate from the base class's method of the same name and sets only
	 * popularSearches.
	 */
	private void setCachedSearches(List<FFPopularSearch> popularSearches) {
		this.popularSearches = popularSearches;
	}

	public String getSearchedQuery() {
		return query;
	}

	public void setSearchedQuery(final String searchedQuery) {
		query = searchedQuery;
	}

	/**
	 * The checks short-circuit in order, so a pair is added to brandCategoryPairs only for a
	 * product that already passes the gender, brand, category and more-than-one-image checks.
	 * Example: of two such products with brand id 10 and first category "Dresses", the first
	 * passes and the second fails because add returns false.
	 */
	private boolean isEligibleProduct(final int gender, final Product product) {
		final boolean hasProperGender = RecommendationsUtils.getProductGender(product.getGender()) == gender;
		final boolean imageListHasAtLeast2Items = hasProperGender && product.getBrand() != null && product.getCategories() != null && product.getCategories().size() > 0 &&
				product.getImages() != null && product.getImages().getImages() != null && product.getImages().getImages().size() > 1;

		return hasProperGender && imageListHasAtLeast2Items
				&& brandCategoryPairs.add(new Pair<>(product.getBrand().getId(), product.getCategories().get(0).getName()));
	}
}
