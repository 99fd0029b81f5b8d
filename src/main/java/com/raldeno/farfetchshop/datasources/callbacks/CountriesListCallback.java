/*
 * UI callback that receives available countries with their index characters, and can be asked to
 * load countries.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.models.RecyclerItemModel;

import java.util.List;

public interface CountriesListCallback extends FFBaseCallback {

    void setCountries(List<Character> charactersList, List<RecyclerItemModel> availableCountryList);
    void loadCountries();

}
