/*
 * Facade contract that hands out the API objects for contacts, routes, search, countries and
 * country properties. It also accepts country, currency and language strings and a cache
 * directory; implementations decide how these settings are used.
 */
package com.raldeno.contentapi.interfaces;

import com.raldeno.contentapi.api.implementations.FFSearchContentsAPI;
import com.raldeno.contentapi.api.implementations.RoutesContentsAPI;
import com.raldeno.contentapi.api.interfaces.ContactUsAPI;
import com.raldeno.contentapi.api.interfaces.CountriesAPI;
import com.raldeno.contentapi.api.interfaces.CountryPropertiesAPI;

import java.io.File;

public interface ContentAPI {

  ContactUsAPI getContactsAPI();

  RoutesContentsAPI getRoutesContentsAPI();

  FFSearchContentsAPI getSearchContentsAPI();

  CountriesAPI getCountriesAPI();

  CountryPropertiesAPI getCountryPropertiesAPI();

  void setApiCountry(String apiCountry);

  void setApiCurrency(String apiCurrency);

  void setApiLanguage(String apiLanguage);

  void setCacheDir(File cacheDir);

}
