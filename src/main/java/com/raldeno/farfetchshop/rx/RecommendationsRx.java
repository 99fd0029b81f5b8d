/*
 * Fetches recommendations from the marketing API and shapes them for the app. Product
 * recommendations can come back as typed lists. getRecommendations chooses the brand or product
 * endpoint from the recommendation type, then flattens every group into a JSON array of id and
 * score pairs. RxUtils converts that array into Recommendation objects, so both endpoints yield
 * the same list type.
 */
package com.raldeno.farfetchshop.rx;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldeno.farfetchshop.models.recommendations.Recommendations;
import com.raldeno.farfetchshop.utils.RecommendationsUtils;
import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.marketingapi.api.interfaces.RecommendationsAPI;
import com.raldeno.marketingapi.models.recommendations.ProductRecomendation;
import com.raldeno.marketingapi.models.recommendations.ProductRecommendationDTO;
import com.raldeno.marketingapi.models.recommendations.Recommendation;
import com.raldeno.marketingapi.models.recommendations.brand.BrandRecommendationDTO;
import com.raldeno.marketingapi.models.recommendations.brand.BrandRecommendationsDTO;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;

import java.util.List;

public class RecommendationsRx {

    /**
     * The fifth argument is always null; the remaining arguments are taken straight from the
     * request object.
     */
    public static Observable<List<ProductRecomendation>> getProductRecommendations(Recommendations recommendations) {
        return RxUtils.executeCallToObservable(FFMarketingAPI.getInstance().getRecommendationsAPI().getRecommendationProducts(
                recommendations.strategyName,
                recommendations.productId,
                recommendations.howMany,
                recommendations.countryCode,
                null,
                recommendations.gender,
                recommendations.userID,
                recommendations.isUserID
        ), RxUtils.listOf(ProductRecomendation.class));
    }

    /**
     * Brand or product scores by the recommendation type. The current API takes no products to
     * exclude nor recently viewed products, so those are not sent.
     */
    public static Observable<List<Recommendation>> getRecommendations(Recommendations recommendations) {
        RecommendationsAPI api = FFMarketingAPI.getInstance().getRecommendationsAPI();
        // A type equal to the BRAND value calls the brand endpoint; any other value, including
        // unknown ones, falls through to the product endpoint.
        if (recommendations.recommendationType == RecommendationsUtils.RecommendationType.BRAND.getRecommendationType()) {
            // The second and last arguments are passed as null, and howMany and productId are not
            // sent to the brand endpoint.
            return RxUtils.executeCallToObservable(api.getBrandRecommendations(
                    recommendations.strategyName,
                    null,
                    recommendations.countryCode,
                    recommendations.gender,
                    recommendations.userID,
                    recommendations.isUserID,
                    null
            )).map(RecommendationsRx::brandScores);
        }
        return RxUtils.executeCallToObservable(api.getRecommendationProducts(
                recommendations.strategyName,
                recommendations.productId,
                recommendations.howMany,
                recommendations.countryCode,
                null,
                recommendations.gender,
                recommendations.userID,
                recommendations.isUserID
        )).map(RecommendationsRx::productScores);
    }

    /**
     * Groups with a null product list are skipped, and items from all other groups are appended in
     * order. For example, groups of 2 and 3 items with one null group give 5 scores.
     */
    private static List<Recommendation> productScores(List<ProductRecommendationDTO> results) {
        JsonArray scores = new JsonArray();
        for (ProductRecommendationDTO result : results) {
            if (result.getProducts() != null) {
                for (ProductRecommendationDTO.ProductItemDTO item : result.getProducts()) {
                    scores.add(score(item.getProductDTO().getId(), item.getScore()));
                }
            }
        }
        // Going through JSON lets Gson build the Recommendation objects from the id and score
        // fields alone.
        return RxUtils.as(scores, RxUtils.listOf(Recommendation.class));
    }

    /**
     * This mirrors productScores for brands: groups with no brand list are skipped, and each
     * brand's id and score become one entry.
     */
    private static List<Recommendation> brandScores(List<BrandRecommendationsDTO> results) {
        JsonArray scores = new JsonArray();
        for (BrandRecommendationsDTO result : results) {
            if (result.getBrands() != null) {
                for (BrandRecommendationDTO item : result.getBrands()) {
                    scores.add(score(item.getBrand().getId(), item.getScore()));
                }
            }
        }
        return RxUtils.as(scores, RxUtils.listOf(Recommendation.class));
    }

    /** The JSON of one {@link Recommendation}. */
    private static JsonObject score(String id, double score) {
        // For example, id "12" with score 0.5 yields {"id":"12","score":0.5}; the property names
        // must match the fields of Recommendation.
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("score", score);
        return json;
    }

}
