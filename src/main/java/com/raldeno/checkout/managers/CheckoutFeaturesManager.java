/*
 * Keeps the checkout feature guards in a process-wide singleton, loaded from persistence when the
 * stored version string matches the hard-coded one, or otherwise from a bundled JSON asset that
 * Gson parses and that then overwrites the stored list and version. Callers ask isFeatureEnabled
 * with a CheckoutFeatureType, and get back the matching guard's configured flag. That flag is
 * overridden when debug behaviour and a debug build are both active, the guard allows it, and a
 * stored override of 1 or -1 exists. setFeatureDebugEnabled changes a guard in memory and
 * re-persists the whole list, so overrides survive restarts while the version stays current.
 */
package com.raldeno.checkout.managers;

import android.content.Context;
import android.text.TextUtils;

import com.raldeno.checkout.data.DebugData;
import com.raldeno.checkout.models.CheckoutFeatureGuard;
import com.raldeno.checkout.models.CheckoutFeatureType;
import com.raldeno.checkout.utils.JSONUtils;
import com.raldeno.contentapi.provider.GsonProvider;
import com.raldeno.core.managers.BaseManager;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CheckoutFeaturesManager extends BaseManager {
    private static final String PERSISTED_FEATURE_GUARDS_LIST = "FEATURE_GUARDS_LIST";
    private static final String PERSISTED_FEATURE_GUARDS_VERSION = "FEATURE_GUARDS_VERSION";

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile CheckoutFeaturesManager instance = null;
    private Context context;
    private ArrayList<CheckoutFeatureGuard> guards;
    /**
     * The TypeToken keeps the generic element type, so Gson builds CheckoutFeatureGuard objects
     * rather than generic maps.
     */
    private final Type guardsType = new TypeToken<ArrayList<CheckoutFeatureGuard>>() {
    }.getType();

    private CheckoutFeaturesManager( Context context ) {
        super( context, "CheckoutFeaturesManager" );

        this.context = context;

        // Stored guards are read only when the stored version matches. Afterwards, a null or empty
        // list is treated as missing, so the defaults are loaded and persisted.
        if ( isPersistedVersionCurrent() ) {
            //get from persistence
            guards = getFromPersistence( PERSISTED_FEATURE_GUARDS_LIST, new ArrayList<CheckoutFeatureGuard>(), guardsType );
        }
        else {
            //get default config
            loadDefaultGuards( context );
        }

        //just to be sure
        if ( guards == null || guards.isEmpty() ) {
            //get default config
            loadDefaultGuards( context );
        }
    }

    /**
     * Only the first caller's context is kept, and later calls ignore their argument. The local
     * copy means the fast path reads the volatile field once.
     */
    public static CheckoutFeaturesManager getInstance( Context context ) {

        CheckoutFeaturesManager localInstance = instance;
        if ( localInstance == null ) {
            synchronized ( CheckoutFeaturesManager.class ) {
                localInstance = instance;
                if ( localInstance == null ) {
                    instance = localInstance = new CheckoutFeaturesManager( context );
                }
            }
        }
        return localInstance;
    }

    @Override
    public boolean clearPersistence() {
        // After the base clear, loadDefaultGuards rewrites both the list and the version. The
        // returned value reflects only the final list commit.
        super.clearPersistence();
        loadDefaultGuards( context );
        return commitToPersistence( PERSISTED_FEATURE_GUARDS_LIST, guards );
    }

    /**
     * Debug Feature Guard
     * Persists a debug override (1 enabled, -1 disabled) for the given feature key,
     * if debug guards are allowed for that feature.
     */
    public void setFeatureDebugEnabled( String featureKey, boolean enable ) {
        // Keys match case-insensitively. Only the first matching guard that allows debug overrides
        // is changed; an unknown key or a disallowed guard changes and persists nothing.
        for ( CheckoutFeatureGuard guard : guards ) {
            if ( guard.getFeatureKey().equalsIgnoreCase( featureKey ) ) {
                if ( guard.isDebugGuardAllowed() ) {
                    guard.setDebugGuardEnabled( enable ? 1 : -1 );
                    commitToPersistence( PERSISTED_FEATURE_GUARDS_LIST, guards );
                    return;
                }
            }
        }
    }

    public List<CheckoutFeatureGuard> listDebugAllowedFeatureGuards() {
        List<CheckoutFeatureGuard> debugGuards = new ArrayList<>();
        for ( CheckoutFeatureGuard guard : guards ) {
            if ( guard.isDebugGuardAllowed() ) {
                debugGuards.add( guard );
            }
        }
        return debugGuards;
    }

    public boolean isFeatureEnabled( CheckoutFeatureType feature ) {
        boolean result = false;
        // The loop does not stop at the first match, so with duplicate keys the last matching
        // guard decides. With no match the result stays false.
        for ( CheckoutFeatureGuard guard : guards ) {
            if ( guard.getFeatureKey().equalsIgnoreCase( feature.getFeatureKey() ) ) {
                result = isGuardEnabled( guard );
            }
        }

        return result;
    }

    /**
     * Debug Feature Guard
     * In debug builds with debug behaviour enabled, a debug override set through
     * setFeatureDebugEnabled() takes precedence over the configured value.
     */
    private boolean isGuardEnabled( CheckoutFeatureGuard guard ) {
        if ( guard == null ) {
            throw new IllegalArgumentException( "Given CheckoutFeatureGuard was null! Error!" );
        }

        // All three conditions must hold, so in a release build a stored override is ignored even
        // though it is persisted.
        if ( DebugData.getInstance().isDebugBehaviourEnabled() &&
                DebugData.getInstance().isDebugBuild() &&
                guard.isDebugGuardAllowed() ) {

            // The default 0, or any value other than 1 or -1, falls through to the configured
            // featureEnabled flag.
            if ( guard.getDebugGuardEnabled() != 0 ) {

                if ( guard.getDebugGuardEnabled() == -1 ) {
                    return false;
                }
                else if ( guard.getDebugGuardEnabled() == 1 ) {
                    return true;
                }
            }
        }

        return guard.isFeatureEnabled();
    }

    private boolean isPersistedVersionCurrent() {
        // A missing version comes back as the empty default and counts as outdated.
        String persistedVersion = getFromPersistence( PERSISTED_FEATURE_GUARDS_VERSION, "" );

        if ( !TextUtils.isEmpty( persistedVersion ) ) {
            // This string must equal the one written in loadDefaultGuards; if only one changes,
            // every start reloads the defaults and discards debug overrides.
            if ( persistedVersion.equalsIgnoreCase( "5.7.5" ) ) {
                //persisted guards are current
                return true;
            }
        }

        return false;
    }

    // Loads the default guards from checkout_features_guard.json and records the guards version
    private void loadDefaultGuards( Context context ) {
        String jsonLocation = JSONUtils.getJSONFile( context, "guards", "checkout_features_guard.json" );
        // The string returned by JSONUtils.getJSONFile is passed directly to Gson as the JSON to
        // parse.
        guards = GsonProvider.getInstance().fromJson( jsonLocation, guardsType );
        // The list and the version are saved here, so the stored list always matches the version.
        commitToPersistence( PERSISTED_FEATURE_GUARDS_LIST, guards );
        commitToPersistence( PERSISTED_FEATURE_GUARDS_VERSION, "5.7.5" );
    }

}
