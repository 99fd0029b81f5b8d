/*
 * A tracking provider that configures the Castle SDK when it is constructed and then acts only on
 * reset and identify events. It identifies the user from the id, name and email entries in the
 * attribute map. Event names pass through unchanged, and attributes are printed only for events it
 * handled.
 */
package com.raldeno.farfetchshop.tracker.providers.castle;

import android.app.Application;

import androidx.annotation.Nullable;

import com.raldeno.common.logging.AppLogger;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider;

import io.castle.android.Castle;
import io.castle.android.CastleConfiguration;

import java.util.HashMap;
import java.util.Map;

public class FFCastleProvider extends FFTrackingProvider {
    public FFCastleProvider(Application application, String mTag) {
        super(mTag);

        CastleConfiguration configuration =
                new CastleConfiguration.Builder()
                        .publishableKey(application.getString(R.string.castle_id_key))
                        .debugLoggingEnabled(false)
                        .screenTrackingEnabled(true)
                        .build();

        // A configuration failure is logged and construction still completes, so the provider
        // exists even if Castle was not set up.
        try {
            Castle.configure(application, configuration);
        } catch (Exception e) {
            AppLogger.tag("FFCastleProvider").e(e, null);
        }
    }

    /**
     * Returns true only when the map has an id that differs from Castle's current user id. Traits
     * include only non-empty email and name, and with neither present the id is sent alone. For
     * example, {"id":"42","email":""} with no current user calls identify("42") and returns true,
     * and the same map again returns false.
     */
    public static boolean identifyUser(Map<String, String> filtersCommonMap) {
        if (filtersCommonMap != null) {
            String userId = filtersCommonMap.get("id");
            String name = filtersCommonMap.get("name");
            String email = filtersCommonMap.get("email");
            if ((userId != null
                    && (Castle.userId() == null || !Castle.userId().equals(userId)))) {

                if (StringUtils.isNullOrEmpty(email)
                        && StringUtils.isNullOrEmpty(name)) {
                    Castle.identify(userId);
                } else {
                    Map<String, String> userTraits = new HashMap<>();
                    if (!StringUtils.isNullOrEmpty(email)) userTraits.put("email", email);
                    if (!StringUtils.isNullOrEmpty(name)) userTraits.put("name", name);
                    Castle.identify(userId, userTraits);

                }

                return true;
            }
        }
        return false;
    }

    @Override
    public String getProviderName() {
        return "FFCastle";
    }

    @Override
    public String getEventNameForProvider(String event, Map<String, String> filtersCommonMap) {
        return event;
    }

    @Override
    public boolean printAndSendData(
            String eventName,
            Map<String, String> filtersCommonMap,
            double price,
            @Nullable String itemJSONArray) {

        boolean handled = false;
        if (eventName != null) {
            switch (eventName) {
                // Reset always counts as handled, whatever identifyUser then returns.
                case CastleEvents.RESET_USER:
                    Castle.reset();
                    identifyUser(filtersCommonMap);
                    handled = true;
                    break;
                case CastleEvents.IDENTIFY_USER:
                    handled = identifyUser(filtersCommonMap);
                    break;
            }
        }

        if (handled) {
            printAttributesMap(eventName, filtersCommonMap);
        }

        return handled;
    }
}
