/*
 * Registers the user's identity with the Castle SDK and ignores all other events. The constructor
 * configures Castle with a publishable key from resources. printAndSendData then handles only
 * "Identify User" and "Reset User", both of which go through identifyUser, which reads id, name
 * and email from the attributes.
 */
package com.raldeno.farfetchshop.tracker.providers;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.Nullable;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

import io.castle.android.Castle;
import io.castle.android.CastleConfiguration;

import java.util.HashMap;
import java.util.Map;

public class FFCastleProvider  extends FFTrackingProvider {
    /**
     * A failure in Castle.configure is caught and logged, so construction still completes; later
     * Castle calls then run against an unconfigured SDK.
     */
    public FFCastleProvider(Application context, String mCurrencyCode) {
        super(mCurrencyCode, null);

        CastleConfiguration config = new CastleConfiguration.Builder()
                .publishableKey(context.getString(R.string.castle_id_key))
                .debugLoggingEnabled("release".equalsIgnoreCase("debug"))
                .build();

        try {
            Castle.configure(context, config);
        } catch (Exception e) {
            AppLogger.getInstance().log(LogLevel.ERROR, "FFCastleProvider", e);
        }
    }

    @Override
    public boolean printAndSendData(String event, Map<String, String> attributes, double revenue, @Nullable String screenName) {
        boolean dataSent = false;

        if (event != null) {
            switch (event) {
                case "Identify User":
                    dataSent = identifyUser(attributes);
                    break;
                case "Reset User":
                    // Resetting first means identifyUser compares the incoming id against Castle's
                    // state after the reset, not before it.
                    Castle.reset();
                    identifyUser(attributes);
                    dataSent = true;
                    break;
            }

            if (dataSent) {
                printAttributesMap(event, attributes);
            }
        }

        return dataSent;
    }

    /**
     * Identifies only when an "id" is present and differs from the id Castle already holds, so
     * repeating the same id returns false and sends nothing. A null attributes map also returns
     * false.
     */
    private boolean identifyUser(Map<String, String> attributes) {
        boolean dataSent = false;
        if (attributes != null) {
            String userId = attributes.get("id");
            String userName = attributes.get("name");
            String userEmail = attributes.get("email");

            if (userId != null && (Castle.userId() == null || !Castle.userId().equals(userId))) {
                dataSent = true;
                // With neither a name nor an email present, only the id is sent; otherwise a
                // traits map carries whichever of the two is non-empty.
                if (StringUtils.isNullOrEmpty(userEmail) && StringUtils.isNullOrEmpty(userName)) {
                    Castle.identify(userId);
                } else {
                    Map<String, String> userTraits = new HashMap<>();
                    if (!StringUtils.isNullOrEmpty(userEmail)) {
                        userTraits.put("email", userEmail);
                    }
                    if (!StringUtils.isNullOrEmpty(userName)) {
                        userTraits.put("name", userName);
                    }
                    Castle.identify(userId, userTraits);
                }
            }
        }
        return dataSent;
    }

    @Override
    public String getEventNameForProvider(String event, Map<String, String> attributes) {
        return event;
    }

    @Override
    public void onFragmentResume(String fragmentName) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public String getProviderName() {
        return "FFCastle";
    }



}
