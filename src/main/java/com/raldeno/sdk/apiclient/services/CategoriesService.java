package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.products.CategoryDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * This class represents the interface that contains the invocation to the Categories controller from the API Endpoints
 */
public interface CategoriesService {

    @GET("categories/{id}")
    Call<CategoryDTO> getCategoryById(@Path("id") int categoryId);

    @GET("categories")
    Call<List<CategoryDTO>> getAllCategories();

    @GET("categories/{id}/children")
    Call<List<CategoryDTO>> getChildrenCategoriesFromCategory(@Path("id") int categoryId);

    @GET("categories/top")
    Call<List<CategoryDTO>> getTopCategories();
}
