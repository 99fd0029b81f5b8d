/*
 * Process-wide singleton that holds checkout's feature guard list and answers whether a feature is
 * on. The constructor loads the stored list when the stored version string matches the one in
 * code, otherwise it reads the bundled JSON file and stores it with that version. isFeatureEnabled
 * and isGuardActive read the shared list. setFeatureDebugEnabled writes a debug override into the
 * same guard objects and commits the whole list. clearPersistence wipes storage and recommits the
 * defaults.
 */
package com.raldeno.checkout.ui.debug;

import android.content.Context;
import android.text.TextUtils;

import com.raldeno.checkout.data.models.config.DebugData;
import com.raldeno.checkout.data.models.guards.CheckoutFeatureGuard;
import com.raldeno.checkout.data.models.guards.CheckoutFeatureType;
import com.raldeno.checkout.utils.JSONUtils;
import com.raldeno.contentapi.provider.GsonProvider;
import com.raldeno.core.managers.BaseManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CheckoutFeaturesManager extends BaseManager {

    private final Context context;
    private final Type guardListType = (new TypeToken<ArrayList<CheckoutFeatureGuard>>() {
    }).getType();
    /**
     * Shared mutable list. Guards returned by listDebugAllowedFeatureGuards are these same
     * objects, so overrides set here are seen by callers that still hold them.
     */
    private ArrayList<CheckoutFeatureGuard> featureGuards;
    private static volatile CheckoutFeaturesManager instance = null;

    private CheckoutFeaturesManager(Context context) {
        super(context, "CheckoutFeaturesManager");
        this.context = context;

        // A missing or different stored version loads the defaults, which throws away any
        // overrides stored under the old version.
        if (isVersionCurrent())
            featureGuards = getFromPersistence("FEATURE_GUARDS_LIST", new ArrayList<CheckoutFeatureGuard>(), guardListType);
        else
            loadDefaultGuards(context);

        // Guards against a stored or bundled list that is empty or unreadable. If the bundled file
        // itself parses to nothing, the defaults are loaded a second time with the same result.
        if (featureGuards == null || featureGuards.isEmpty()) {
            loadDefaultGuards(context);
        }
    }

    /**
     * Checks if the current feature flag is enabled having debug switches in mind.
     */
    private boolean isGuardActive(CheckoutFeatureGuard featureGuard) {
        if (featureGuard == null)
            throw new IllegalArgumentException("Given CheckoutFeatureGuard was null! Error!");

        // If this is a debug build, debug behaviour is enabled, the flag allows debug overrides and
        // a debug state is set for it (0 = not set, -1 = off, 1 = on), then respect the debug state
        if (DebugData.getInstance().isDebugBehaviourEnabled() && DebugData.getInstance().isDebugBuild()
                && featureGuard.isDebugGuardAllowed() && featureGuard.getDebugGuardEnabled() != 0) {

            // An override other than -1 or 1 passes the outer check but falls through to the
            // guard's own default.
            if (featureGuard.getDebugGuardEnabled() == -1) {
                return false;
            } else if (featureGuard.getDebugGuardEnabled() == 1) {
                return true;
            }
        }

        return featureGuard.isFeatureEnabled();
    }

    /**
     * Double-checked locking on a volatile field builds one instance. Only the first caller's
     * context is kept; later context arguments are ignored.
     */
    public static CheckoutFeaturesManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CheckoutFeaturesManager.class) {
                if (instance == null) {
                    instance = new CheckoutFeaturesManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean clearPersistence() {
        super.clearPersistence();
        loadDefaultGuards(context);
        // The base clear also drops the stored version, so the defaults are written again to keep
        // the stored list and version in step.
        return commitToPersistence("FEATURE_GUARDS_LIST", featureGuards);
    }

    public boolean isFeatureEnabled(CheckoutFeatureType featureType) {
        boolean isFeatureEnabled = false;
        // The loop does not stop at a match, so with duplicate keys the last matching guard
        // decides. No match returns false.
        for (CheckoutFeatureGuard guard : featureGuards) {
            if (guard.getFeatureKey().equalsIgnoreCase(featureType.getFeatureKey())) {
                isFeatureEnabled = isGuardActive(guard);
            }
        }
        return isFeatureEnabled;
    }

    public List<CheckoutFeatureGuard> listDebugAllowedFeatureGuards() {
        List<CheckoutFeatureGuard> debugAllowedFeatureGuards = new ArrayList<>();
        for (CheckoutFeatureGuard guard : featureGuards) {
            if (guard.isDebugGuardAllowed()) {
                debugAllowedFeatureGuards.add(guard);
            }
        }
        return debugAllowedFeatureGuards;
    }

    public void setFeatureDebugEnabled(String featureKey, boolean isEnabled) {
        for (CheckoutFeatureGuard guard : featureGuards) {
            if (guard.getFeatureKey().equalsIgnoreCase(featureKey)) {
                // Guards that do not allow debug overrides are left as they are, and nothing is
                // committed.
                if (guard.isDebugGuardAllowed()) {
                    // Override feature flag enabled state
                    // If flag is enabled after clicking enabled, set the flag on
                    guard.setDebugGuardEnabled(isEnabled ? 1 : -1);
                    commitToPersistence("FEATURE_GUARDS_LIST", featureGuards);
                    break;
                }
            }
        }
    }

    private boolean isVersionCurrent() {
        String version = getFromPersistence("FEATURE_GUARDS_VERSION", "");
        // An empty or missing stored version counts as out of date, which sends the constructor to
        // the defaults.
        if (TextUtils.isEmpty(version))
            return false;
        return version.equalsIgnoreCase("9.1.16");
    }

    private void loadDefaultGuards(Context context) {
        Gson gson = GsonProvider.getInstance();
        String json = JSONUtils.getJSONFile(context, "guards", "checkout_features_guard.json");
        featureGuards = gson.fromJson(json, guardListType);
        // The list and the version are committed here, so the stored list matches the version.
        commitToPersistence("FEATURE_GUARDS_LIST", featureGuards);
        commitToPersistence("FEATURE_GUARDS_VERSION", "9.1.16");
    }
}
