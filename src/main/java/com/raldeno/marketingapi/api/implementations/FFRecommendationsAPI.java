/*
 * Adapts recommendation requests to the shared client's recommendations service and returns
 * unexecuted Retrofit Calls. Each method passes its arguments through unchanged except isLoggedIn,
 * which becomes an identifier-type string: "userID" for logged-in callers and "deviceID"
 * otherwise. The two getRecommendationProducts overloads differ in what they forward: the first
 * sends recommendationIdentifierType and no country, while the second drops that type and adds
 * country.
 */
package com.raldeno.marketingapi.api.implementations;

import androidx.annotation.Nullable;

import com.raldeno.marketingapi.api.interfaces.RecommendationsAPI;
import com.raldeno.marketingapi.apiclient.ApiClient;
import com.raldeno.marketingapi.models.recommendations.ProductRecommendationDTO;
import com.raldeno.marketingapi.models.recommendations.brand.BrandRecommendationsDTO;

import java.util.List;

import retrofit2.Call;

public class FFRecommendationsAPI extends FFBaseAPI implements RecommendationsAPI {

    public FFRecommendationsAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<ProductRecommendationDTO>> getRecommendationProducts(String strategy,
                                                                          @Nullable Integer page,
                                                                          @Nullable Integer size,
                                                                          String currency,
                                                                          @Nullable Integer recommendationIdentifierType, String language, String channel,
                                                                          boolean isLoggedIn) {
        // The service takes the identifier string after language and before channel, while this
        // method receives channel before isLoggedIn. For example, language "en", channel "app" and
        // isLoggedIn false reach the service as "en", "deviceID", "app".
        return apiClient.recommendationsService.
                getProductRecommendation(
                        strategy,
                        page,
                        size,
                        currency,
                        recommendationIdentifierType,
                        language,
                        isLoggedIn ? "userID" : "deviceID",
                        channel);
    }

    @Override
    public Call<List<ProductRecommendationDTO>> getRecommendationProducts(String strategy,
                                                                          @Nullable Integer page,
                                                                          @Nullable Integer size,
                                                                          String currency,
                                                                          String language, String channel,
                                                                          boolean isLoggedIn,
                                                                          String country) {
        // The same reordering applies here, with country appended last; there is no
        // recommendationIdentifierType to forward.
        return apiClient.recommendationsService.
                getProductRecommendation(
                        strategy,
                        page,
                        size,
                        currency,
                        language,
                        isLoggedIn ? "userID" : "deviceID",
                        channel,
                        country);
    }

    @Override
    public Call<List<BrandRecommendationsDTO>> getBrandRecommendations(String strategy,
                                                                       @Nullable Integer page,
                                                                       String currency,
                                                                       String language, String channel,
                                                                       boolean isLoggedIn,
                                                                       String country) {
        // Brand recommendations take no size argument; page, currency and language keep their
        // order, followed by the mapped identifier string, channel and country.
        return apiClient.recommendationsService.getBrandRecommendations(strategy,
                page,
                currency,
                language,
                isLoggedIn ? "userID" : "deviceID",
                channel,
                country);
    }
}
