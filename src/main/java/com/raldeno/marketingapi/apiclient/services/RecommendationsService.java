/*
 * Retrofit bindings for recommendation requests: two GET variants on recommendations/products and
 * one on recommendations/brands, each sending its arguments as query parameters. Boxed Integer
 * parameters may be null, and Retrofit leaves any null query value out of the URL.
 */
package com.raldeno.marketingapi.apiclient.services;

import com.raldeno.marketingapi.models.recommendations.ProductRecommendationDTO;
import com.raldeno.marketingapi.models.recommendations.brand.BrandRecommendationsDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RecommendationsService {

    /**
     * Query names here are mostly capitalized (StrategyName, ProductId, HowMany, CountryCode,
     * UserType, UserIdentifier), while categoryId and gender are lowercase. The server therefore
     * receives different keys than from the overload below, and only this form sends a HowMany
     * limit.
     */
    @GET("recommendations/products")
    Call<List<ProductRecommendationDTO>> getProductRecommendation(@Query("StrategyName") String strategyNameValue,
                                                                  @Query("ProductId") Integer productIdValue,
                                                                  @Query("HowMany") Integer howManyValue,
                                                                  @Query("CountryCode") String countryCodeValue,
                                                                  @Query("categoryId") Integer categoryIDValue,
                                                                  @Query("gender") String genderValue,
                                                                  @Query("UserType") String userTypeValue,
                                                                  @Query("UserIdentifier") String userIdentifierValue);


    /**
     * Same path with camelCase names and an added correlationId; the overloads are told apart only
     * by the fifth parameter, String gender here and Integer categoryId above.
     */
    @GET("recommendations/products")
    Call<List<ProductRecommendationDTO>> getProductRecommendation(@Query("strategyName") String strategyNameValue,
                                                                  @Query("productId") Integer productIdValue,
                                                                  @Query("categoryId") Integer categoryIDValue,
                                                                  @Query("countryCode") String countryCodeValue,
                                                                  @Query("gender") String genderValue,
                                                                  @Query("userType") String userTypeValue,
                                                                  @Query("userIdentifier") String userIdentifierValue,
                                                                  @Query("correlationId") String correlationIdValue);

    /**
     * Uses the same camelCase keys, with brandId in place of productId and categoryId, and also
     * carries a correlationId.
     */
    @GET("recommendations/brands")
    Call<List<BrandRecommendationsDTO>> getBrandRecommendations(@Query("strategyName") String strategyName,
                                                                @Query("brandId") Integer brandId,
                                                                @Query("countryCode") String countryCode,
                                                                @Query("gender") String gender,
                                                                @Query("userType") String userType,
                                                                @Query("userIdentifier") String userIdentifier,
                                                                @Query("correlationId") String correlationId);
}
