package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.products.SetDTO;

import retrofit2.Call;

public interface SetsAPI {

    /**
     * Returns a Call for the single set with the given setId.
     */
    Call<SetDTO> getSetById(int setId);
}
