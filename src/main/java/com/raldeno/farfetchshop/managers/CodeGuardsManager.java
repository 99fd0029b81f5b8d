/*
 * Keeps the app's feature guards as a list shared by all callers, read from persistence when the
 * stored version marker matches the expected one and otherwise parsed from the bundled guards JSON
 * file, which is then stored with the marker. Queries look guards up by feature key ignoring case,
 * and each debug toggle rewrites the whole stored list. clearPersistence wipes the store and puts
 * the bundled defaults back.
 */
package com.raldeno.farfetchshop.managers;

import android.text.TextUtils;

import com.raldeno.contentapi.provider.GsonProvider;
import com.raldeno.farfetchshop.models.guards.CodeGuard;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CodeGuardsManager extends BaseManager {
    /**
     * Gson needs the TypeToken to keep the ArrayList<CodeGuard> element type, which erasure would
     * otherwise lose when parsing or restoring.
     */
    private final Type listType = new TypeToken<ArrayList<CodeGuard>>() {
    }.getType();

    private ArrayList<CodeGuard> guards;

    private static volatile CodeGuardsManager instance;

    private CodeGuardsManager() {
        super("CodeGuardsManager");

        // A missing or different version marker means the stored list is not read at all, and the
        // bundled file is used instead.
        if (isPersistedVersionCurrent()) {
            guards = getFromPersistence("CODE_GUARDS_LIST", new ArrayList<>(), listType);

        } else {
            loadDefaultGuards();
        }

        //If loaded guards are null, try to load default ones again
        if (guards == null || guards.isEmpty()) {
            loadDefaultGuards();
        }
    }

    private void loadDefaultGuards() {
        Gson gson = GsonProvider.getInstance();
        String json = JSONUtils.getJSONFile("guards", "code_guards.json");

        guards = gson.fromJson(json, listType);

        // The list and the version marker are written here, so the stored list matches the version.
        commitToPersistence("CODE_GUARDS_LIST", guards);
        commitToPersistence("CODE_GUARDS_VERSION", "5.0.0");
    }

    private boolean isPersistedVersionCurrent() {
        String persistedVal = getFromPersistence("CODE_GUARDS_VERSION", "");
        return !TextUtils.isEmpty(persistedVal) && persistedVal.equalsIgnoreCase("5.0.0");
    }

    public static CodeGuardsManager getInstance() {
        if (instance == null) {
            synchronized (CodeGuardsManager.class) {
                if (instance == null) {
                    instance = new CodeGuardsManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean clearPersistence() {
        super.clearPersistence();
        loadDefaultGuards();
        // loadDefaultGuards already stored the list and marker after the wipe; the result of this
        // second list write is what gets returned.
        return commitToPersistence("CODE_GUARDS_LIST", guards);
    }

    public boolean isCodeGuardEnabled(CodeGuard guard) {

        if (guard == null)
            throw new IllegalArgumentException("Given CodeGuard was null! Error!");

        return guard.isFeatureEnabled();
    }

    public List<CodeGuard> listDebugAllowedFeatureGuards() {
        List<CodeGuard> debugGuards = new ArrayList<>();
        for (CodeGuard guard : guards) {
            if (guard.isDebugGuardAllowed()) {
                debugGuards.add(guard);
            }
        }

        return debugGuards;
    }

    public void setCodeDebugEnabled(String featureKey, boolean enabled) {

        for (CodeGuard guard : guards) {
            if (guard.getFeatureKey().equalsIgnoreCase(featureKey) && guard.isDebugGuardAllowed()) {
                // Stores 1 for on and -1 for off; only the first guard with the key that allows
                // debug changes, and with no such guard nothing is written.
                guard.setDebugGuardEnabled(enabled ? 1 : -1);
                commitToPersistence("CODE_GUARDS_LIST", guards);
                break;
            }
        }
    }

    public boolean isCodeGuardEnabled(GuardType guardType) {
        boolean updatedState = false;

        // No break: with duplicate keys the last matching guard decides, and no match gives false.
        for (CodeGuard codeGuard : guards) {
            if (codeGuard.getFeatureKey().equalsIgnoreCase(guardType.getFeatureKey())) {
                updatedState = isCodeGuardEnabled(codeGuard);
            }
        }
        return updatedState;
    }
}
