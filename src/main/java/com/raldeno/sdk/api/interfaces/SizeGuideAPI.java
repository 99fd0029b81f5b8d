/*
 * Declares two ways to fetch size guides: by category and gender ids, either of which may be null,
 * or by an active flag together with a brand id.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.sizeguides.SizeGuideDTO;

import io.reactivex.rxjava3.annotations.Nullable;

import java.util.List;

import retrofit2.Call;

public interface SizeGuideAPI {

    Call<List<SizeGuideDTO>> getSizeGuides(@Nullable String categoryId,
                                           @Nullable String genderId);

    Call<List<SizeGuideDTO>> getSizeGuides(boolean isActive,
                                           int brandId);

}
