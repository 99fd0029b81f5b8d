// Stand-in for the MoEngage core SDK, not the vendor's code.
// initialiseDefaultInstance registers an in-memory SDK instance keyed by the app id.
package com.moengage.core;

import android.app.Application;

import com.moengage.core.config.NotificationConfig;
import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.core.internal.model.SdkInstance;

public class MoEngage {
    private final Builder builder;

    private MoEngage(Builder builder) {
        this.builder = builder;
    }

    /**
     * Only the app id is used here, while MoEngage itself also uses the application, data centre
     * and notification config to start the SDK.
     */
    public static void initialiseDefaultInstance(MoEngage moEngage) {
        SdkInstanceManager.setDefaultInstance(new SdkInstance(moEngage.builder.appId));
    }

    public static class Builder {
        private final Application application;
        private final String appId;
        private final DataCenter dataCenter;
        private NotificationConfig notificationConfig;

        public Builder(Application application, String appId, DataCenter dataCenter) {
            if (appId == null || appId.trim().isEmpty()) {
                throw new IllegalArgumentException("App id is required");
            }
            this.application = application;
            this.appId = appId;
            this.dataCenter = dataCenter;
        }

        public Builder configureNotificationMetaData(NotificationConfig config) {
            this.notificationConfig = config;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
