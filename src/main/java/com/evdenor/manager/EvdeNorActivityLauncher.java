/*
 * Runs when a notification or one of its buttons is pressed, does its routing in onCreate and then
 * finishes without a screen of its own. A button press with an action extra cancels the
 * notification, opens the action URI, stores the button and category ids in the engagement
 * preferences, records the engagement and returns. Every other press records the engagement and
 * then routes the p_dl deeplink. It can go to this package by ordered broadcast, to a saved
 * delayed rich push plus the NOTIFICATIONPRESSED activity, to an in-app handler found by
 * handleDeeplinkIntent, or to any app by ACTION_VIEW. Without a deeplink it launches
 * NOTIFICATIONPRESSED.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

/**
 * Handles a pressed notification or notification button: records the engagement and opens the
 * deeplink it carries, or else the app's default activity.
 */

public class EvdeNorActivityLauncher extends Activity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Called before any extra is read, on every press, including the button presses that
        // return early below.
        PIOCommonUtils.processIntent(intent);

        // check if the intent comes from a notification button
        if(intent.hasExtra("orcl_category")){
            String category = intent.getStringExtra("orcl_category");
            String buttonId = intent.getStringExtra("id");

            PIOLogger.v(
                "PIOAL oC button: " + buttonId + category
            );

            //close the notification
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(getIntent().getIntExtra("notification_id",-1));

            // A button without an action extra does not return here. It falls through to the
            // plain-press path below, which records the engagement and routes p_dl.
            if (intent.hasExtra("action")) {
                // open the button's url unless it is empty or "BG"
                String deeplink = intent.getStringExtra("action");

                // Because equalsIgnoreCase is used, bg or Bg also skips the launch. In that case
                // the ids are still stored and the engagement is still recorded below.
                if (!TextUtils.isEmpty(deeplink) && !deeplink.equalsIgnoreCase("BG")) {
                    PIOLogger.v("PIOPAL oC url: " + deeplink);

                    try {
                        PIOLogger.v("PIOAL oU pdl:" + deeplink);

                        Uri pdlUri = Uri.parse(deeplink);
                        Intent uriIntent = new Intent(Intent.ACTION_VIEW);
                        uriIntent.setData(pdlUri);
                        // All extras of the pressed intent, engagement id included, travel with
                        // the URI to whatever handles it.
                        uriIntent.putExtras(intent);

                        String scheme = pdlUri.getScheme();
                        // A relative string such as "home/item" parses with a null scheme.
                        // Throwing here sends it to the IllegalArgumentException catch, which only
                        // logs, so the button press still stores its ids and records the
                        // engagement.
                        if (TextUtils.isEmpty(scheme)) {
                            throw new IllegalArgumentException("Scheme is invalid.");
                        }

                        PIOLogger.v("PIOAL oU scheme: " + scheme);

                        // When isSchemeValid accepts the scheme, the intent is limited to this
                        // package and sent as an ordered broadcast that needs the app's
                        // EVDENOR_MESSAGE permission. Otherwise any app may open it.
                        if (PIOCommonUtils.isSchemeValid(this, scheme)) {
                            String packageName = getApplicationContext().getPackageName();
                            uriIntent.setPackage(packageName);
                            sendOrderedBroadcast(uriIntent, packageName + ".permission.EVDENOR_MESSAGE");
                        } else {
                            // When no app handles the URI, startActivity throws
                            // ActivityNotFoundException, which is caught below and only logged.
                            startActivity(uriIntent);
                        }

                    } catch (IllegalArgumentException exception) {
                        PIOLogger.v("PIOAL oU Invalid Uri. p_dl value will be ignored.");
                        PIOLogger.v("PIOAL oU " + exception.getMessage());

                    } catch (ActivityNotFoundException exception) {
                        PIOLogger.v("PIOAL oU No app found to handle the uri.");
                        PIOLogger.v("PIOAL oU " + exception.getMessage());
                    }
                }

                String buttonCategoryId = intent.getStringExtra("id");
                String buttonCategory = intent.getStringExtra("orcl_category");

                // The ids are stored under bi and ci before recordEngagement runs, so they are
                // already in the preferences when the engagement is processed.
                PIOEngagementManager.getInstance(getApplicationContext()).preferences.putString("bi", buttonCategoryId);
                PIOEngagementManager.getInstance(getApplicationContext()).preferences.putString("ci", buttonCategory);

                recordEngagement(intent);
                finish();
                // Returning here means a button press with an action never starts the default
                // activity and never routes p_dl.
                return;
            }
        }

        // Recorded before any routing, so the engagement counts even if the deeplink below is
        // invalid or has no handler.
        recordEngagement(intent);

        // The value is null when the extra is absent. Both null and empty strings fall to the
        // default activity.
        String appSchemeDeeplink = intent.hasExtra("p_dl") ? intent.getStringExtra("p_dl") : null;

        if (!intent.hasExtra("p_dl") || TextUtils.isEmpty(appSchemeDeeplink))
        {
            PIOLogger.v("PIOAL Launching default Activity");
            launchNotificationPressed(intent);
        }
        else
        {
            PIOLogger.v(String.format("[EvdeNorActivityLauncher] Received Deeplink: %s", appSchemeDeeplink));

            try
            {
                Uri appSchemeDeeplinkUri = Uri.parse(appSchemeDeeplink);
                Intent appSchemeIntent = new Intent(Intent.ACTION_VIEW);
                appSchemeIntent.setData(appSchemeDeeplinkUri);
                appSchemeIntent.putExtras(intent);

                String scheme = appSchemeDeeplinkUri.getScheme();
                if (TextUtils.isEmpty(scheme)) {
                    throw new IllegalArgumentException("Scheme is invalid.");
                }
                PIOLogger.v("PIOAL scheme: " + scheme);

                // The in-package route needs both checks to pass. A scheme accepted by
                // isSchemeValid with a URI rejected by isUriValid goes to the
                // PROCESS_RSYS_DEEPLINK path instead.
                if (PIOCommonUtils.isSchemeValid(this, scheme) && PIOCommonUtils.isUriValid(getApplicationContext(), appSchemeDeeplinkUri)) {
                    String packageName = getApplicationContext().getPackageName();
                    appSchemeIntent.setPackage(packageName);

                    // When rich push is not delayed, the deeplink is broadcast now, limited to
                    // this package and to holders of EVDENOR_MESSAGE. When it is delayed,
                    // openNotification saves it and the default activity is started.
                    if(!PIONotificationManager.INSTANCE.isRichPushDelayed()) {
                        sendOrderedBroadcast(appSchemeIntent, packageName + ".permission.EVDENOR_MESSAGE");
                    }

                    else{
                        openNotification(intent, appSchemeDeeplink);
                        launchNotificationPressed(intent);
                    }
                } else {
                    // The action is built from this package's name, so only components that
                    // declare that exact action match it. The deeplink URI stays attached as data.
                    Intent rsysIntent = new Intent(getApplicationContext().getPackageName() + ".intent.action.PROCESS_RSYS_DEEPLINK");
                    rsysIntent.setData(appSchemeDeeplinkUri);

                    // handleDeeplinkIntent returns false only when neither an activity nor a
                    // receiver resolves. Then the plain ACTION_VIEW intent, which carries all the
                    // original extras, is started for any app.
                    if (!handleDeeplinkIntent(rsysIntent)) {
                        PIOLogger.v("[EvdeNorActivityLauncher] App is not handling the deeplink");
                        PIOLogger.v("[EvdeNorActivityLauncher] SDK will launch the default Activity for this deeplink");
                        startActivity(appSchemeIntent);
                    }
                }

            }
            catch (IllegalArgumentException exception)
            {
                // Both catches only log. Control still reaches finish(), so a bad p_dl ends the
                // launcher without opening anything.
                PIOLogger.v("PIOAL Invalid Uri. p_dl value will be ignored.");
                PIOLogger.v("PIOAL " + exception.getMessage());
            }
            catch (ActivityNotFoundException exception)
            {
                PIOLogger.v("PIOAL No app found to handle the uri.");
                PIOLogger.v("PIOAL " + exception.getMessage());
            }
        }

        // Reached on every path except the early button return, which calls finish itself.
        finish();
    }

    /**
     * Logs only and does nothing else when the engagement id extra is absent. JobIntentService
     * needs one fixed job id per service class, so 2000 must match every other enqueue for
     * EvdeNorEngagementService.
     */
    public final void recordEngagement(Intent intent) {
        if (intent.hasExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY)) {
            String engagementId = intent.getStringExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY);
            // processEngagement runs here on the calling thread. The queued job then gets a copy
            // of all extras plus type value 1 and the engagement id under the service's own key.
            PIOEngagementManager.getInstance(getApplicationContext()).processEngagement(intent);
            Intent engagementIntent = new Intent();
            engagementIntent.putExtras(intent);
            engagementIntent.putExtra(EvdeNorEngagementService.EVDENOR_ENGAGEMENT_TYPE, 1);
            engagementIntent.putExtra(EvdeNorEngagementService.EVDENOR_ENGAGEMENT_ID, engagementId);
            engagementIntent.setClassName(this,EvdeNorEngagementService.class.getName());
            JobIntentService.enqueueWork(this, EvdeNorEngagementService.class, 2000, engagementIntent);
        } else {
            PIOLogger.v("PIOAL rE No engagement Id found");
        }
    }

    /**
     * Tries to hand a deeplink to an Activity or else a BroadcastReceiver of this application.
     *
     * @param intent pre-populated intent that is used to start the Activity or is broadcast locally
     * @return true if an Activity or BroadcastReceiver was found for the intent
     */
    public final boolean handleDeeplinkIntent(final Intent intent) {
        final PackageManager packageManager = getPackageManager();
        PIOLogger.v("[EvdeNorActivityLauncher] Looking for Activity/BroadcastReceiver to handle deeplink");
        // MATCH_DEFAULT_ONLY keeps only components whose intent filters include the DEFAULT
        // category.
        List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ResolveInfo> resolvedBroadcastReceivers = packageManager.queryBroadcastReceivers(intent, PackageManager.MATCH_DEFAULT_ONLY);

        PIOLogger.v("[EvdeNorActivityLauncher] Found Activity: " + resolvedActivities + " and BroadcastReceiver: " + resolvedBroadcastReceivers + " to handle deeplink");
        PIOLogger.v("PIOAL iAHDL rA: " + resolvedActivities + ", rBR: " + resolvedBroadcastReceivers);
        // Activities take priority: when both an activity and a receiver resolve, only the
        // activity is started.
        if (resolvedActivities != null && !resolvedActivities.isEmpty()) {
            PIOLogger.v("[EvdeNorActivityLauncher] Starting Activity to handle deeplink");
            startActivity(intent);
            return true;
        }else if (resolvedBroadcastReceivers != null && !resolvedBroadcastReceivers.isEmpty()) {
            PIOLogger.v("[EvdeNorActivityLauncher] Starting BroadcastReceiver to handle deeplink");
            // LocalBroadcastManager delivers only within this process, to receivers registered
            // through it.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            return true;
        }

        return false;
    }


    /**
     * Starts the activity declaring the action formed as package name plus ".NOTIFICATIONPRESSED",
     * with all launch extras. For package a.b the action is a.b.NOTIFICATIONPRESSED.
     */
    public final void launchNotificationPressed(Intent launchIntent)
    {
        PIOLogger.v("PIOAL lDA Package Name: "+getPackageName());
        Intent i = new Intent(getPackageName()+".NOTIFICATIONPRESSED");
        i.putExtras(launchIntent);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity and
        // delivers this intent to it, instead of stacking a second copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
        try
        {
            startActivity(i);
        }
        catch (ActivityNotFoundException exception)
        {
            // i has no data set, so getDataString logs null here.
            PIOLogger.v("PIOAL lDA No app found to handle " + i.getDataString());
            PIOLogger.v("PIOAL lDA " + exception.getMessage());
        }
    }

    /**
     * Stores the deeplink for later through PIONotificationManager. The engagement id is passed as
     * an empty string when the extra is absent, and init is called with the application context
     * before every save.
     */
    public final void openNotification(Intent intent, String deeplink){
        String engagementId = intent.hasExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY) ? intent.getStringExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY) : "";
        Context applicationContext = getApplicationContext();
        PIONotificationManager notificationManager = PIONotificationManager.INSTANCE;
        notificationManager.init(applicationContext);
        notificationManager.saveDelayedRichPush(deeplink, engagementId);
    }
}
