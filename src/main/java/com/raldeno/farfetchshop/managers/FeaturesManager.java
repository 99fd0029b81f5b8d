/*
 * Keeps the list of feature guards and answers whether a given feature is on. The list comes from
 * persistence when the stored guards version matches, and otherwise from a bundled JSON file. A
 * single lazily created instance holds the list. The constructor chooses between the stored and
 * bundled guards, while reload always re-reads the bundled file and persists it again.
 */
package com.raldeno.farfetchshop.managers;

import android.text.TextUtils;

import com.raldeno.contentapi.provider.GsonProvider;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.farfetchshop.utils.models.guards.FeatureGuard;
import com.raldeno.farfetchshop.utils.models.guards.FeatureType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FeaturesManager extends BaseManager {

    /**
     * Gson needs the full generic type here, because erasure would lose the element type with a
     * plain ArrayList.class.
     */
    private final Type guardListType = new TypeToken<ArrayList<FeatureGuard>>() {
    }.getType();
    private ArrayList<FeatureGuard> guards;
    private static final String GUARDS_LIST_KEY = "FEATURE_GUARDS_LIST";
    private static final String GUARDS_VERSION = "FEATURE_GUARDS_VERSION";

    private static volatile FeaturesManager instance;


    private FeaturesManager() {
        super("FeaturesManager");

        // Stored guards are only reused when they were saved for the current guards version
        if (isVersionCurrent()) {
            guards = loadValue(GUARDS_LIST_KEY, new ArrayList<FeatureGuard>(), guardListType);
        } else {
            loadGuards();
        }

        // A stored list that comes back null or empty also falls back to the bundled file.
        if (guards == null || guards.isEmpty()) {
            loadGuards();
        }
    }

    /**
     * Double-checked locking: the volatile field is read once into a local on the fast path, and
     * only callers that find it null contend for the class lock.
     */
    public static FeaturesManager getInstance() {
        FeaturesManager i = instance;
        if (i == null) {
            synchronized (FeaturesManager.class) {
                i = instance;
                if (i == null) {
                    i = new FeaturesManager();
                    instance = i;
                }
            }
        }
        return i;
    }


    @Override
    public boolean reload() {
        // The bundled file always replaces the guards here, and the list is persisted again.
        super.reload();

        loadGuards();

        return saveValue(GUARDS_LIST_KEY, guards);
    }

    public boolean isGuardActive(FeatureGuard guard) {
        if (guard == null) {
            throw new IllegalArgumentException("Given FeatureGuard was null! Error!");
        }
        return guard.isFeatureEnabled();
    }

    public boolean isFeatureActive(FeatureType type) {
        boolean active = false;
        for (FeatureGuard guard : guards) {
            // Every guard is scanned, so when several keys match the type's label, ignoring case,
            // the last match decides; with no match the result stays false.
            active = guard.getFeatureKey().equalsIgnoreCase(type.getLabel()) ? isGuardActive(guard) : active;
        }
        return active;
    }

    private boolean isVersionCurrent() {
        String storedVersion = loadString(GUARDS_VERSION, "");
        // An empty stored value, as on a first launch, counts as not current, which sends the
        // constructor to the bundled file.
        return !TextUtils.isEmpty(storedVersion) && storedVersion.equalsIgnoreCase("1.5.0");
    }

    private void loadGuards() {
        guards = GsonProvider.getInstance().fromJson(JSONUtils.readJsonFile("guards", "features_guard.json"), guardListType);
        saveValue(GUARDS_LIST_KEY, guards);
        saveString(GUARDS_VERSION, "1.5.0");
    }
}
