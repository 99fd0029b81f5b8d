/*
 * Declares brand lookups as Retrofit Calls: one brand by id, or one page of brands filtered by a
 * query map whose keys each carry a list of values.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.products.BrandDTO;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public interface BrandAPI {
    Call<BrandDTO> getBrandById(int brandId);

    Call<Page<BrandDTO>> getAllBrands(
        int pageIndex,
        int pageSize,
        Map<String, List<String>> querys);
}
