/*
 * Declares product and brand recommendation queries. Each takes a strategy name, a country, gender
 * and user type, and an authentication flag, and the two product overloads differ in taking either
 * a result count or a correlation id.
 */
package com.raldeno.marketingapi.api.interfaces;

import androidx.annotation.Nullable;

import com.raldeno.marketingapi.models.recommendations.ProductRecommendationDTO;
import com.raldeno.marketingapi.models.recommendations.brand.BrandRecommendationsDTO;

import java.util.List;

import retrofit2.Call;

public interface RecommendationsAPI {

    /**
     * Arguments marked nullable may be null; categoryId is fifth here but third in the overload
     * below, so positions shift when switching overloads.
     */
    Call<List<ProductRecommendationDTO>> getRecommendationProducts(String strategyName, @Nullable Integer productId,
                                                                   @Nullable Integer howMany, String countryCode,
                                                                   @Nullable Integer categoryId, String gender,
                                                                   String userType, boolean isAuthenticated);

    /**
     * The fifth parameter is String here and Integer above, which is what separates the overloads,
     * so a bare null in that slot is ambiguous and needs a cast.
     */
    Call<List<ProductRecommendationDTO>> getRecommendationProducts(String strategyName, @Nullable Integer productId,
                                                                   @Nullable Integer categoryId, String countryCode,
                                                                   String gender, String userType,
                                                                   boolean isAuthenticated, String correlationId);

    Call<List<BrandRecommendationsDTO>> getBrandRecommendations(String strategyName, @Nullable Integer brandId,
                                                                String countryCode, String userGender,
                                                                String userType, boolean isAuthenticated,
                                                                String correlationId);
}
