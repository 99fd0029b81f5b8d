package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.products.SetDTO;
import com.raldeno.sdk.models.products.SetItemDTO;

import retrofit2.Call;

public interface SetsAPI {

    /**
     * Returns a Call for the single set with the given setId.
     */
    Call<SetDTO> getSetById(int setId);

    /**
     * Returns a Call for one page of the items of the set with the given setId.
     */
    Call<Page<SetItemDTO>> getItemsFromSet(int setId, int page, int pageSize);
}
