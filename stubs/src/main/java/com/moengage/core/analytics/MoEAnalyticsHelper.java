// Stand-in for the MoEngage core SDK, not the vendor's code.
// Works on the default instance in memory; nothing is sent anywhere. Calls made before
// MoEngage.initialiseDefaultInstance, or while the SDK is disabled, are ignored.
package com.moengage.core.analytics;

import android.content.Context;

import com.moengage.core.MoESdkStateHelper;
import com.moengage.core.Properties;
import com.moengage.core.internal.CoreInstanceProvider;
import com.moengage.core.internal.SdkInstanceManager;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.repository.CoreRepository;
import com.moengage.core.model.UserGender;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MoEAnalyticsHelper {
    private MoEAnalyticsHelper() {
    }

    public static void trackEvent(Context context, String eventName, Properties properties) {
        CoreRepository repository = repository(context);
        if (repository != null && eventName != null && !eventName.trim().isEmpty()) {
            repository.addEvent(eventName, properties == null ? new Properties() : properties);
        }
    }

    public static void setUserAttribute(Context context, String name, Object value) {
        CoreRepository repository = repository(context);
        if (repository != null && name != null && !name.trim().isEmpty()) {
            repository.storeUserAttribute(name, value);
        }
    }

    public static void setGender(Context context, UserGender gender) {
        setUserAttribute(context, "gender", gender.name().toLowerCase(Locale.ROOT));
    }

    /** Stores the id as the user's "uid" identity; an empty id is ignored. */
    public static void identifyUser(Context context, String uniqueId) {
        CoreRepository repository = repository(context);
        if (repository == null || uniqueId == null || uniqueId.trim().isEmpty()) {
            return;
        }
        Map<String, String> current = repository.getUserIdentity();
        Map<String, String> identity = current == null ? new HashMap<>() : new HashMap<>(current);
        identity.put("uid", uniqueId);
        repository.storeUserIdentity(identity);
        repository.storeUserAttributeUniqueId(uniqueId);
    }

    /** The identities set for the user, or null when there are none. */
    public static Map<String, String> getUserIdentities(Context context) {
        SdkInstance instance = SdkInstanceManager.getDefaultInstance();
        return instance == null ? null : CoreInstanceProvider.getRepositoryForInstance(context, instance).getUserIdentity();
    }

    private static CoreRepository repository(Context context) {
        SdkInstance instance = SdkInstanceManager.getDefaultInstance();
        if (instance == null || !MoESdkStateHelper.isSdkEnabled()) {
            return null;
        }
        return CoreInstanceProvider.getRepositoryForInstance(context, instance);
    }
}
