package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.products.SetDTO;
import com.raldeno.sdk.models.products.SetItemDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This class represents the interface containing the invocation to the Sets controller from the API Endpoints
 */
public interface SetsService {

    /**
     * It will return all information related to a Set / Bundle.
     *
     * @param setId Set identifier.
     * @return All data related to a set.
     */
    @GET("sets/{id}")
    Call<SetDTO> getSetById(@Path("id") int setId);

    @GET("sets/{id}/items")
    Call<Page<SetItemDTO>> getItemsFromSet(@Path("id") int setId, @Query("page") int page, @Query("pageSize") int pageSize);
}
