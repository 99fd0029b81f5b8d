/*
 * Turns recommendations into a listing query. createOriginalSearchQuery sends the request from
 * buildRecommendations and collects the product ids of the first recommendation entry. It then
 * asks SearchQueryManager for a query over those ids on the page given to setInfo. setInfo should
 * be called first, since appPage, productId, gender and userId are otherwise left at their
 * defaults (productId -1, gender 0, appPage and userId null).
 */
package com.raldeno.farfetchshop.datasources.listing;

import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SearchQueryManager;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.recommendations.Recommendations;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.RecommendationsRx;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.RecommendationsUtils;
import com.raldeno.marketingapi.models.recommendations.ProductRecomendation;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RecommendationsListPresenter extends ProductsListPresenter {

    private Constants.AppPage appPage;
    private String userId;

    private int productId = -1;
    private int gender;

    @Override
    public Observable<FFSearchQuery> createOriginalSearchQuery() {

        return RecommendationsRx.getProductRecommendations(buildRecommendations())
                .flatMap(productRecomendations -> {

                    List<Integer> productIds = new ArrayList<>();

                    // A null or empty response, or a null first entry, completes the stream
                    // without a query; entries after the first are ignored.
                    if (productRecomendations != null && !productRecomendations.isEmpty() && productRecomendations.get(0) != null)
                        for (ProductRecomendation.ProductItem item : productRecomendations.get(0).getProducts())
                            productIds.add(Integer.valueOf(item.getProduct().getId()));

                    else
                        return Observable.empty();

                    // The ids keep the order of the recommendation items and are passed with true
                    // as the third argument.
                    return Observable.just(SearchQueryManager.getInstance().getSearchQueryForFilterIds(appPage, productIds, true));

                });
    }

    public void setInfo(Constants.AppPage appPage, int productId, int gender, String userId) {
        this.appPage = appPage;
        this.productId = productId;
        this.gender = gender;
        this.userId = userId;
    }

    /**
     * A productId of -1 selects the home module request; any other value selects the product-page
     * module and sends that product id.
     */
    private Recommendations buildRecommendations() {

        Recommendations.Builder builder;

        if (productId == -1)
            builder = new Recommendations.Builder("appandroid_home_recsmodule_a");
        else {
            builder = new Recommendations.Builder("appandroid_pdp_product1_a");
            builder.setProductId(productId);
        }

        // Asks for up to 100 products, with the gender mapped by RecommendationsUtils and the
        // current country code.
        builder.setHowMany(100)
                .setGender(RecommendationsUtils.getExtendedGender(gender))
                .setCountryCode(LocalizationManager.getInstance().getCountryCode());

        // A user counts as logged in when the repository has a user with an email or a phone
        // number; then the account id is sent and flagged as a user id.
        if (UserRepository.getInstance().getUser() != null && (UserRepository.getInstance().getUser().getEmail() != null || UserRepository.getInstance().getUser().getPhoneNumber() != null)) {

            // user logged in
            builder.setIsUserID(true);
            builder.setUserID(String.valueOf(UserRepository.getInstance().getUser().getId()));
        } else {

            // user not logged in
            builder.setUserID(userId);
        }

        return builder.build();
    }
}
