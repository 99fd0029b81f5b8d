/*
 * Fetches the current tenant and its options from the remote store and keeps the options in an
 * in-memory map keyed by option name, which the synchronous getters read. Until
 * loadAndSaveTenantOptions has succeeded, getTenantOption returns null, getTenantOptions an empty
 * map and getImagesSizes the fallback sizes. The option names used as keys are the constants
 * declared here, and getInstance hands out one shared repository.
 */
package com.raldeno.data.repositories.tenant;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.annotation.VisibleForTesting;

import com.raldeno.data.datastores.remote.TenantRemoteDataStore;
import com.raldeno.data.utils.Constants;
import com.raldeno.sdk.models.tenant.TenantDTO;
import com.raldeno.sdk.models.tenant.TenantOptionDTO;

import io.reactivex.rxjava3.core.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenantRepositoryImpl implements TenantRepository {

    public static final String USER_ACCOUNT = "UserAccount";
    public static final String LOGO_PATH = "LogoPath";
    public static final String IMAGES_SERVER = "ImagesServer";
    public static final String IMAGES_SIZES = "ImagesSizes";
    public static final String USER_BENEFITS_THRESHOLD_TIME = "UserBenefitsThresholdTime";
    public static final String USER_BENEFITS_RETRY_TIME_INTERVAL = "UserBenefitsRetryTimeInterval";
    public static final String SITE_URL = "SiteUrl";
    public static final String USE_ITEM_BLOCKING_RULES = "UseItemBlockingRules";
    public static final String ITEM_SWAP_AVAILABLE = "ItemSwapAvailable";
    public static final String VISIBLE_COUNTRIES_ZONE = "VisibleCountriesZone";

    /**
     * Source-retained, so it only lets lint check String arguments against these names and has no
     * effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            USER_ACCOUNT,
            LOGO_PATH,
            IMAGES_SERVER,
            IMAGES_SIZES,
            USER_BENEFITS_THRESHOLD_TIME,
            USER_BENEFITS_RETRY_TIME_INTERVAL,
            SITE_URL,
            USE_ITEM_BLOCKING_RULES,
            ITEM_SWAP_AVAILABLE,
            VISIBLE_COUNTRIES_ZONE
    })
    public @interface TenantOptionsKeys {

    }

    public static volatile TenantRepositoryImpl instance;
    public final TenantRemoteDataStore remoteDataStore;
    /**
     * Filled only by loadAndSaveTenantOptions and never cleared there, so a later load overwrites
     * options with the same key and keeps the others; getTenantOptions hands out this same map.
     */
    public final HashMap<String, TenantOptionDTO> tenantOptions = new HashMap<>();

    @VisibleForTesting
    public TenantRepositoryImpl(TenantRemoteDataStore remoteDataStore) {
        this.remoteDataStore = remoteDataStore;
    }

    public static TenantRepositoryImpl getInstance() {
        TenantRepositoryImpl tempInstance = instance;
        if (tempInstance == null) {
            synchronized (TenantRepositoryImpl.class) {
                if (instance == null) {
                    instance = new TenantRepositoryImpl(TenantRemoteDataStore.getInstance());
                }
                tempInstance = instance;
            }
        }
        return tempInstance;
    }

    public static synchronized void refreshInstance() {
        instance = null;
        instance = getInstance();
    }

    @Override
    public List<Integer> getImagesSizes() {
        TenantOptionDTO imageSizesTenantOption = getTenantOption(IMAGES_SIZES);

        if (imageSizesTenantOption == null) {
            return Constants.FALLBACK_IMAGES_SIZES;
        }

        List<Integer> imageSize = new ArrayList<>();

        // Keeps only the parts made entirely of digits, then sorts them ascending; for example
        // "800;200;x;400" gives [200, 400, 800], while " 200" or "-1" is dropped.
        for (String size : imageSizesTenantOption.getValue().split(";")) {
            if (size.matches("\\d+")) {
                imageSize.add(Integer.valueOf(size));
            }
        }

        // An option with no numeric part yields the fallback list, the same as a missing option.
        if (imageSize.isEmpty()) {
            return Constants.FALLBACK_IMAGES_SIZES;
        }

        Collections.sort(imageSize);
        return imageSize;
    }

    @Override
    @Nullable
    public TenantOptionDTO getTenantOption(String option) {
        return tenantOptions.get(option);
    }

    @Override
    public Map<String, TenantOptionDTO> getTenantOptions() {
        return tenantOptions;
    }

    @Override
    public Single<List<TenantOptionDTO>> loadAndSaveTenantOptions() {
        // An error anywhere in the chain gives an empty list. Because doOnSuccess runs only on
        // success, the stored map is then left as it was, and callers cannot tell a failure from a
        // tenant with no options.
        return myTenant()
                .flatMap(tenant -> tenantOptions(tenant))
                .doOnSuccess(options -> {
                    // Cache the loaded options by their name
                    for (TenantOptionDTO option : options) {
                        // A later option with a repeated key replaces the earlier one.
                        tenantOptions.put(option.getKey(), option);
                    }
                })
                .onErrorReturnItem(new ArrayList<>());
    }

    @Override
    public Single<TenantDTO> myTenant() {
        return remoteDataStore.myTenant();
    }

    @Override
    public Single<List<TenantOptionDTO>> tenantOptions(TenantDTO tenantDto) {
        return remoteDataStore.getTenantOptions(tenantDto.getId());
    }

}
