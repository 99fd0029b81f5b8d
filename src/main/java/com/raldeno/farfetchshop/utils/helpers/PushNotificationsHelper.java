/*
 * Turns notification categories on and off through EvdeNorManager and reports, from
 * SettingsManager, whether every notification type is off. The setters only talk to EvdeNorManager
 * and write no settings, so allNotificationsDisabled reflects the stored flags rather than what
 * was last registered.
 */
package com.raldeno.farfetchshop.utils.helpers;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.evdenor.manager.EvdeNorManager;

/**
 * Each setter registers or unregisters one EvdeNorManager category, passing the category name
 * as-is.
 */
public class PushNotificationsHelper {
    /**
     * One constant per setter; each setter touches only its own category.
     */
    private static final String SALES_PROMOTIONS_CATEGORY = "SalesPromotionsOffersNotificationCategory";
    private static final String PERSONALISED_REMINDERS_CATEGORY = "PersonalisedRemindersNotificationCategory";
    private static final String NEW_ARRIVALS_CATEGORY = "NewArrivalsCollectionsNotificationCategory";

    /**
     * true registers the category and false unregisters it; the manager comes from the application
     * context, so callers need no Context of their own.
     */
    public static void setSalesPromotionsNotifications(boolean enabled) {
        EvdeNorManager evdeNorManager = EvdeNorManager.getInstance(RaldenoShopApp.getContext());
        if (enabled) {
            evdeNorManager.registerCategory(SALES_PROMOTIONS_CATEGORY);
        } else {
            evdeNorManager.unregisterCategory(SALES_PROMOTIONS_CATEGORY);
        }
    }

    public static void setPersonalisedRemindersNotifications(boolean enabled) {
        EvdeNorManager evdeNorManager = EvdeNorManager.getInstance(RaldenoShopApp.getContext());
        if (enabled) {
            evdeNorManager.registerCategory(PERSONALISED_REMINDERS_CATEGORY);
        } else {
            evdeNorManager.unregisterCategory(PERSONALISED_REMINDERS_CATEGORY);
        }
    }

    public static void setNewArrivalsNotifications(boolean enabled) {
        EvdeNorManager evdeNorManager = EvdeNorManager.getInstance(RaldenoShopApp.getContext());
        if (enabled) {
            evdeNorManager.registerCategory(NEW_ARRIVALS_CATEGORY);
        } else {
            evdeNorManager.unregisterCategory(NEW_ARRIVALS_CATEGORY);
        }
    }

    /**
     * True only when the sales promotions, new arrivals and personalised reminders flags are all
     * false; any one enabled gives false.
     */
    public static boolean allNotificationsDisabled() {
        SettingsManager settingsManager = SettingsManager.getInstance();
        return !settingsManager.isSalesPromotionsNotificationsEnabled() && !settingsManager.isNewArrivalsNotificationsEnabled() &&
                !settingsManager.isPersonalisedRemindersNotificationsEnabled();
    }
}
