package com.raldeno.data.datastores.remote;

import androidx.annotation.VisibleForTesting;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.interfaces.ContentAPI;

/**
 * Singleton holder for the content API used by product lists.
 */
public class ProductsListRemoteDataStore {

  public static volatile ProductsListRemoteDataStore instance;

  public final ContentAPI api;

  /**
   * Public so that tests can inject their own ContentAPI. Normal callers go through getInstance.
   */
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

  /**
   * Drops the current instance and builds a new one under the class lock.
   */
  public static synchronized void refreshInstance() {
    instance = null;
    instance = getInstance();
  }
}
