/*
 * Fetches the product listing page's CMS content from the content API and exposes it as an RxJava
 * 2 Single. It holds a lazily created shared instance, built from the content API singleton with
 * double-checked locking, which refreshInstance replaces.
 */
package com.raldeno.data.datastores.remote;

import androidx.annotation.VisibleForTesting;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.interfaces.ContentAPI;
import com.raldeno.contentapi.models.bwcontents.Page;
import com.raldeno.data.requests.home.ProductsListRequest;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.Single;

public class ProductsListRemoteDataStore {

  public static volatile ProductsListRemoteDataStore instance;

  public final ContentAPI api;

  @VisibleForTesting
  public ProductsListRemoteDataStore(final ContentAPI api) {
    this.api = api;
  }

  public static ProductsListRemoteDataStore getInstance() {
    ProductsListRemoteDataStore result = instance;
    if (result == null) {
      synchronized (ProductsListRemoteDataStore.class) {
        result = instance;
        if (result == null) {
          result = new ProductsListRemoteDataStore(FFContentAPI.getInstance());
          instance = result;
        }
      }
    }
    return result;
  }

  /** The product listing CMS page, searched among the widgets with the request's targets. */
  public Single<Page> getPOSBanner(ProductsListRequest request) {
    // The RxJava 3 Single from the call is turned into a Flowable and back into an io.reactivex
    // Single through fromPublisher, bridging the two RxJava versions; an error from the call
    // passes through unchanged.
    return Single.fromPublisher(RxUtils.executeCallToSingle(api.getSearchContentsAPI().searchContents(
        request.getSpaceCode(), request.getCode(), request.getEnvironmentCode(), request.getContentZone(),
        request.getCountryName(), request.getLanguageId(), request.getBenefitId(), "widgets")).toFlowable());
  }

  public static synchronized void refreshInstance() {
    instance = null;
    instance = getInstance();
  }
}
