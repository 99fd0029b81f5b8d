/*
 * Keeps a list of checkout feature guards in memory, parsed from a bundled JSON asset and mirrored
 * in the base manager's persistence. The constructor reuses the persisted list only when the
 * persisted version string equals the one loadFeatureGuards writes. Otherwise, or when that list
 * is null or empty, it parses the asset again. Queries match guards to keys case-insensitively,
 * and every change to a guard re-commits the whole list so the next construction sees it.
 */
package com.raldeno.checkout.ui.featureguards;

import android.content.Context;
import android.text.TextUtils;

import com.raldeno.checkout.data.models.guards.CheckoutFeatureGuard;
import com.raldeno.checkout.data.models.guards.CheckoutFeatureType;
import com.raldeno.checkout.utils.JSONUtils;
import com.raldeno.contentapi.provider.GsonProvider;
import com.raldeno.core.managers.BaseManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Manager that holds the checkout feature guards, loaded from a bundled JSON file
 * and cached in persistence per version
 */
public class CheckoutFeaturesManager extends BaseManager {

    /**
     * Kept so clearPersistence can reload the asset after the base class wipes its stored values.
     */
    private final Context context;

    private static volatile CheckoutFeaturesManager instance;

    /**
     * Captures the generic list type so Gson and the persistence read build CheckoutFeatureGuard
     * elements.
     */
    private final Type guardsType = new TypeToken<ArrayList<CheckoutFeatureGuard>>() {
    }.getType();

    private ArrayList<CheckoutFeatureGuard> featureGuards;

    private CheckoutFeaturesManager(Context context) {
        super(context, "CheckoutFeaturesManager");
        this.context = context;

        String version = getFromPersistence("FEATURE_GUARDS_VERSION", "");
        // An empty or different stored version means the stored list may not match the asset, so
        // the asset is parsed instead.
        if (!TextUtils.isEmpty(version) && version.equalsIgnoreCase("12.1.56")) {
            featureGuards = getFromPersistence("FEATURE_GUARDS_LIST", new ArrayList<CheckoutFeatureGuard>(), guardsType);
        } else {
            loadFeatureGuards(context);
        }

        if (featureGuards == null || featureGuards.isEmpty()) {
            loadFeatureGuards(context);
        }
    }

    /**
     * Double-checked lazy singleton; only the first caller's context is used, and contexts passed
     * later are ignored.
     */
    public static CheckoutFeaturesManager getInstance(Context context) {
        CheckoutFeaturesManager localInstance = instance;
        if (localInstance == null) {
            synchronized (CheckoutFeaturesManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new CheckoutFeaturesManager(context);
                }
            }
        }
        return localInstance;
    }

    @Override
    public boolean clearPersistence() {
        super.clearPersistence();
        loadFeatureGuards(context);
        // loadFeatureGuards has already committed the list and version; the returned flag comes
        // from this second commit of the list.
        return commitToPersistence("FEATURE_GUARDS_LIST", featureGuards);
    }

    public void setFeatureDebugEnabled(String key, boolean enabled) {
        for (CheckoutFeatureGuard featureGuard : featureGuards) {
            // Only the first guard that both matches the key and allows debugging is changed; a
            // matching guard without debug permission is skipped and the search goes on.
            if (featureGuard.getFeatureKey().equalsIgnoreCase(key) && featureGuard.isDebugGuardAllowed()) {
                featureGuard.setDebugGuardEnabled(enabled ? 1 : -1);
                commitToPersistence("FEATURE_GUARDS_LIST", featureGuards);
                break;
            }
        }
    }

    public List<CheckoutFeatureGuard> listDebugAllowedFeatureGuards() {
        List<CheckoutFeatureGuard> debugAllowedFeatureGuards = new ArrayList<>();
        for (CheckoutFeatureGuard featureGuard : featureGuards) {
            if (featureGuard.isDebugGuardAllowed()) {
                debugAllowedFeatureGuards.add(featureGuard);
            }
        }
        return debugAllowedFeatureGuards;
    }

    public boolean isFeatureEnabled(CheckoutFeatureType type) {

        boolean enabled = false;

        for (CheckoutFeatureGuard featureGuard : featureGuards) {

            // Every guard is checked and the last one whose key matches wins; with no match the
            // result stays false.
            if (featureGuard.getFeatureKey().equalsIgnoreCase(type.getFeatureKey())) {

                if (featureGuard == null) {
                    throw new IllegalArgumentException("Given CheckoutFeatureGuard was null! Error!");
                }

                enabled = featureGuard.isFeatureEnabled();
            }
        }

        return enabled;
    }

    /**
     * Replaces the in-memory list and commits it together with the version.
     */
    private void loadFeatureGuards(Context context) {
        Gson gson = GsonProvider.getInstance();
        String json = JSONUtils.getJSONFile(context, "guards", "checkout_features_guard.json");
        featureGuards = (ArrayList<CheckoutFeatureGuard>) GsonInstrumentation.fromJson(gson, json, guardsType);

        commitToPersistence("FEATURE_GUARDS_LIST", featureGuards);
        commitToPersistence("FEATURE_GUARDS_VERSION", "12.1.56");
    }
}
