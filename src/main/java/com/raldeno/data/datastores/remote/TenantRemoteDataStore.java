/*
 * Wraps the SDK's tenants API: myTenant fetches the current tenant and getTenantOptions fetches a
 * tenant's options by id, each as a Single. The shared instance is created lazily with
 * double-checked locking and can be rebuilt by refreshInstance.
 */
package com.raldeno.data.datastores.remote;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.api.interfaces.TenantsAPI;
import com.raldeno.sdk.models.tenant.TenantDTO;
import com.raldeno.sdk.models.tenant.TenantOptionDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class TenantRemoteDataStore {

  public static volatile TenantRemoteDataStore instance;

  public final TenantsAPI api;

  public TenantRemoteDataStore(final TenantsAPI api) {
    this.api = api;
  }

  public static TenantRemoteDataStore getInstance() {
    TenantRemoteDataStore result = instance;
    if (result == null) {
      synchronized (TenantRemoteDataStore.class) {
        result = instance;
        if (result == null) {
          result = new TenantRemoteDataStore(FFSdk.INSTANCE.getTenantsApi());
          instance = result;
        }
      }
    }
    return result;
  }

  public static synchronized void refreshInstance() {
    // Clearing the field first makes getInstance build a fresh instance from the SDK's current
    // tenants API.
    instance = null;
    instance = getInstance();
  }

  public Single<TenantDTO> myTenant() {
    return RxUtils.executeCallToSingle(api.myTenant());
  }

  public Single<List<TenantOptionDTO>> getTenantOptions(int tenantId) {
    return RxUtils.executeCallToSingle(api.getTenantOptions(tenantId));
  }
}
