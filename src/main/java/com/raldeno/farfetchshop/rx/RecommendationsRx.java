package com.raldeno.farfetchshop.rx;

import com.raldeno.farfetchshop.models.recommendations.Recommendations;
import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.marketingapi.models.recommendations.ProductRecomendation;
import com.raldeno.marketingapi.models.recommendations.Recommendation;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.Observable;

import java.util.List;

public class RecommendationsRx {

    /**
     * Fields are passed positionally. The two API methods order them differently, so each list
     * must match its own signature.
     */
    public static Observable<List<ProductRecomendation>> getProductRecommendations(Recommendations recommendations) {
        return RxUtils.executeCallToObservable(FFMarketingAPI.getInstance().getRecommendationsAPI().getRecommendationProducts(
                recommendations.strategyName,
                recommendations.productId,
                recommendations.howMany,
                recommendations.countryCode,
                recommendations.gender,
                recommendations.userID,
                recommendations.isUserID
        ));
    }

    /**
     * Also sends the recommendation type, products to exclude and recently viewed products. The
     * product variant omits these and passes isUserID instead.
     */
    public static Observable<List<Recommendation>> getRecommendations(Recommendations recommendations) {
        return RxUtils.executeCallToObservable(FFMarketingAPI.getInstance().getRecommendationsAPI().getRecommendations(
                recommendations.strategyName,
                recommendations.recommendationType,
                recommendations.productId,
                recommendations.howMany,
                recommendations.userID,
                recommendations.countryCode,
                recommendations.gender,
                recommendations.productsToExclude,
                recommendations.productsRecentlyViewed
        ));
    }

}
