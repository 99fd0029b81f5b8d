/*
 * Declares category reads as Retrofit Calls: one category by id, all categories, the top
 * categories, or the children of a given category.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.products.CategoryDTO;

import java.util.List;

import retrofit2.Call;

public interface CategoryAPI {

    Call<CategoryDTO> getCategoryById(int categoryId);

    Call<List<CategoryDTO>> getAllCategories();

    Call<List<CategoryDTO>>  getTopCategories();

    Call<List<CategoryDTO>>  getChildrenFromCategory(int categoryId);
}
