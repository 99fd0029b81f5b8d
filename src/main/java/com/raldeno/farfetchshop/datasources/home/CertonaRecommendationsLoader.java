/*
 * Loads a home-page product unit from personalised recommendations. For the signed-in user it
 * fetches recommended product ids and searches for those products with the home defaults plus the
 * configured extra filters. It then puts the results back into recommendation order and fills in
 * the unit's title and subtitle. With no user, no recommendations or any error in the chain, the
 * unit gets state 3 and a HomeOperation with code 1 is emitted instead of an error. The ids of the
 * latest request are kept in recommendedIds, which the error handler clears.
 */
package com.raldeno.farfetchshop.datasources.home;

import com.raldeno.data.requests.SearchQuery;
import com.raldeno.domain.helper.SearchQueryRules;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.CertonaRx;
import com.raldeno.farfetchshop.utils.ListUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;
import com.raldeno.home.domain.usecase.loaders.ProductSummaryLoader;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.search.FilterConstants;

import raldeno.com.certonasdk.models.Recommendations;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CertonaRecommendationsLoader extends ProductSummaryLoader<FFProductUnit> {

  private static final String TAG =
      StringUtils.getValidTag(CertonaRecommendationsLoader.class.getSimpleName());

  private final String title;
  private final String subtitle;
  private final UserRepository userRepository;
  private final Map<String, List<Integer>> extraFilters;

  /**
   * Live key-set view of the current request's ordered id map, or null when no recommendations
   * came back; clearing it also empties that map.
   */
  private Set<Integer> recommendedIds = null;

  public CertonaRecommendationsLoader(HomeUseCase homeUseCase, String unitId,
      String title, String subtitle, Map<String, List<Integer>> extraFilters) {
    super("certonaRecommendation", homeUseCase, unitId);

    this.title = title;
    this.subtitle = subtitle;
    this.userRepository = UserRepository.getInstance();
    this.extraFilters = extraFilters;
  }

  @Override
  public Observable<HomeOperation<FFProductUnit>> loadUnit(FFProductUnit unit) {
    User user = userRepository.getUser();
    // Without a signed-in user the unit is ended at once with state 3 and code 1, and the
    // recommendation service is not called.
    if (user == null) {
      unit.setState(3);
      return Observable.just(new HomeOperation<>(unit, 1));
    }

    //Using a LinkedHashMap to make sure the ids are kept in order.
    final LinkedHashMap<Integer, FFProductSummary> items = new LinkedHashMap<>();

    // doOnError logs and sets the state before onErrorReturn swaps the failure for a code-1
    // operation, so subscribers never receive an error.
    return Observable.just(userRepository.getUser())
        .flatMap(userModel -> fetchCertonaRecommendations(userModel))
        .flatMap(recommendations -> loadRecommendedUnits(unit, items, recommendations))
        .doOnError(throwable -> onRecommendationError(unit, throwable))
        .onErrorReturn(throwable -> toErrorOperation(unit, throwable));
  }

  private ObservableSource<Recommendations> fetchCertonaRecommendations(User user)
      throws Exception {
    // Requests home recommendations for the user's email and the value from getGenderId, with
    // "full" as the third argument.
    return CertonaRx.getHomeRecommendations(user.getEmail(),
        getGenderId(), "full");
  }

  /**
   * Now that we got the user's recommendations, we can ask for their products.
   */
  private ObservableSource<HomeOperation<FFProductUnit>> loadRecommendedUnits(FFProductUnit unit,
      LinkedHashMap<Integer, FFProductSummary> items, Recommendations recommendations)
      throws Exception {
    //If we got recommendations, we can finally ask search for their products.
    if (recommendations == null || recommendations.items.size() == 0) {
      recommendedIds = null;
      unit.setState(3);
      return Observable.just(new HomeOperation<>(unit, 1));
    }

    // Putting ids into the LinkedHashMap keeps first-seen order and drops repeats, so 7, 3, 7
    // becomes 7, 3.
    for (int i = 0; i < recommendations.items.size(); i++) {
      items.put(recommendations.items.get(i).id, null);
    }

    recommendedIds = items.keySet();
    return loadProductsForIds(unit, items.keySet());
  }

  private void onRecommendationError(FFProductUnit unit, Throwable throwable) throws Exception {
    if (recommendedIds != null) {
      recommendedIds.clear();
    }

    AppLogger.getInstance().log(LogLevel.ERROR, TAG, throwable);

    unit.setState(3);
  }

  private static HomeOperation<FFProductUnit> toErrorOperation(FFProductUnit unit, Throwable ignored)
      throws Exception {
    return new HomeOperation<>(unit, 1);
  }

  private Observable<HomeOperation<FFProductUnit>> loadProductsForIds(
      FFProductUnit unit, Set<Integer> ids) {
    SearchQuery.Builder queryBuilder = new SearchQuery.Builder();
    SearchQueryRules.setupHomePageDefaultFilters(queryBuilder);

    // Each recommended id becomes its own ID filter value, and the same ids in order become the
    // sort ids that sortSummariesByQuery follows.
    String key = FilterConstants.Keys.ID.toString();
    for (Integer id : ids) {
      queryBuilder.addFilter(key, String.valueOf(id));
    }

    queryBuilder.sortIds(new ArrayList<>(ids));

    // A null or empty map adds nothing beyond the defaults and the id filters.
    if (extraFilters != null && !extraFilters.isEmpty()) {
      for (Map.Entry<String, List<Integer>> entry : extraFilters.entrySet()) {
        final String filterKey = entry.getKey();
        final List<Integer> values = entry.getValue();

        // Null or empty value lists are skipped; keys are lower-cased with the root locale.
        if (ListUtils.isNullOrEmpty(values)) continue;

        for (Integer filterValue : values) {
          queryBuilder.addFilter(filterKey.toLowerCase(Locale.ROOT),
              String.valueOf(filterValue));
        }
      }
    }

    SearchQuery query = queryBuilder.build();

    // Summaries are reordered, passed through the superclass's filterProducts, then turned into
    // the final operation.
    return loadProductSummaries(unit, query)
        .map(productSummaries -> sortSummariesByQuery(query, productSummaries))
        .compose(filterProducts(unit))
        .map(products -> finishUnit(unit, products));
  }

  private static List<FFProductSummary> sortSummariesByQuery(SearchQuery query,
      List<FFProductSummary> productSummaries) throws Exception {
    // Seeding the map with the sort ids fixes the order, since later puts overwrite values without
    // moving keys. For sort ids 7, 3, 9 and results 3, 9, 7 the output is 7, 3, 9. If 9 is absent,
    // its null entry is dropped, giving 7, 3. A result whose id was not requested is appended
    // after them.
    final LinkedHashMap<Integer, FFProductSummary> summaryHashMap = new LinkedHashMap<>();

    for (Integer id : query.getSortIds()) {
      summaryHashMap.put(id, null);
    }

    for (FFProductSummary summary : productSummaries) {
      summaryHashMap.put(summary.getId(), summary);
    }

    final ArrayList<FFProductSummary> sortedSortSummaries = new ArrayList<>();

    for (Map.Entry<Integer, FFProductSummary> entry : summaryHashMap.entrySet()) {
      if(entry.getValue() != null) {
        sortedSortSummaries.add(entry.getValue());
      }
    }

    return sortedSortSummaries;
  }

  private HomeOperation<FFProductUnit> finishUnit(FFProductUnit unit,
      List<FFProductSummary> finalData) throws Exception {
    // Title and subtitle are applied, and code 0 returned, only when the unit's state is 2; any
    // other state yields code 1 with the unit unchanged.
    if (unit.getState() == 2) {
      unit.setTitle(title);
      unit.setSubtitle(subtitle);
      return new HomeOperation<>(unit, 0);
    }

    return new HomeOperation<>(unit, 1);
  }
}
