/*
 * Keeps a per-component open/closed map of the app's activities through lifecycle callbacks it
 * registers on itself, and logs an app-open event each time a counted activity resumes. onCreate
 * publishes the singleton, creates the map and registers the callbacks, so before it runs
 * getInstance returns null and no status is recorded. Created, started and resumed mark an
 * activity OPEN unless its class is exactly EvdeNorActivityLauncher; stopped and destroyed mark
 * any activity CLOSED. getOverallStatus folds the map into one value: OPEN if any entry is OPEN,
 * else CLOSED.
 */
package com.evdenor.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Application that implements ActivityLifecycleCallbacks and tracks whether activities are open or closed.
 */
@TargetApi ( Build.VERSION_CODES.ICE_CREAM_SANDWICH )
public class PIOApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public enum Status {
        OPEN, CLOSED
    }

    // Set only in onCreate; static so code without a Context can still reach the application.
    private static PIOApplication instance;

    // Keyed by ComponentName, so two instances of the same activity class share one entry and the
    // latest callback wins; the concurrent map lets getOverallStatus iterate while callbacks write
    // without a ConcurrentModificationException.
    private ConcurrentHashMap<ComponentName, Status> activityStatuses;

    public static PIOApplication getInstance () {
        return instance;
    }

    @Override
    public void onCreate () {
        super.onCreate();
        instance = this;

        // Creates the map only when none exists, so entries already recorded are kept.
        if ( activityStatuses == null ) {
            activityStatuses = new ConcurrentHashMap<>();
        }

        // Registered after the map exists, so no callback can see a null map.
        registerActivityLifecycleCallbacks( this );
    }

    @Override
    public void onActivityCreated ( Activity activity, Bundle savedInstanceState ) {
        PIOLogger.v( "PIOA oAC " + activity.getComponentName() );
        // Exact class comparison: a subclass of EvdeNorActivityLauncher does not match and is
        // counted like any other activity.
        if ( activity.getClass().equals( EvdeNorActivityLauncher.class ) ) {
            PIOLogger.v( "PIOA oAC Not counting PIO Activity " + activity.getComponentName() );
            return;
        }
        activityStatuses.put( activity.getComponentName(), Status.OPEN );
    }

    @Override
    public void onActivityStarted ( Activity activity ) {
        PIOLogger.v( "PIOA oAStr " + activity.getComponentName() );
        if ( activity.getClass().equals( EvdeNorActivityLauncher.class ) ) {
            PIOLogger.v( "PIOA oAS Not counting PIO Activity " + activity.getComponentName() );
            return;
        }
        activityStatuses.put( activity.getComponentName(), Status.OPEN );
    }

    @Override
    public void onActivityResumed ( Activity activity ) {
        PIOLogger.v( "PIOA oAR " + activity.getComponentName() );
        if ( activity.getClass().equals( EvdeNorActivityLauncher.class ) ) {
            PIOLogger.v( "PIOA oAR Not counting PIO Activity " + activity.getComponentName() );
            return;
        }
        activityStatuses.put( activity.getComponentName(), Status.OPEN );
        // Runs on every resume, not just the first, so coming back to an activity logs another
        // open event; getIntent keeps returning the launching intent, so an activity opened from a
        // push logs $PushAppOpen again on each resume.
        trackLaunchSource( activity );
    }

    @Override
    public void onActivityPaused ( Activity activity ) {
        // Pausing leaves the entry OPEN; only stop or destroy closes it.
        PIOLogger.v( "PIOA oAP " + activity.getComponentName() );
    }

    @Override
    public void onActivityStopped ( Activity activity ) {
        PIOLogger.v( "PIOA oAStp " + activity.getComponentName() );
        // No launcher check here, so the launcher can get a CLOSED entry, which never makes the
        // overall status OPEN.
        activityStatuses.put( activity.getComponentName(), Status.CLOSED );
    }

    @Override
    public void onActivitySaveInstanceState ( Activity activity, Bundle outState ) {
        PIOLogger.v( "PIOA oASIS " + activity.getComponentName() );
    }

    @Override
    public void onActivityDestroyed ( Activity activity ) {
        PIOLogger.v( "PIOA oAD " + activity.getComponentName() );
        activityStatuses.put( activity.getComponentName(), Status.CLOSED );
    }

    /**
     * Determine source for opening activity, allows us to identify user-initiated Open vs Push Open vs App DeepLink.
     */
    private void trackLaunchSource ( Activity activity ) {

        // Grab launch source for activity, if any
        PIOLogger.v( "PIOA cIAMD activity: " + activity.getComponentName() );
        // Falls through to the explicit open when the intent is null, extras are null, the key is
        // absent or the source is empty.
        Intent intent = activity.getIntent();
        if ( intent != null ) {
            String action = intent.getAction();
            PIOLogger.v( "PIOA cIAMD action: " + action );
            Bundle extras = intent.getExtras();
            if ( extras != null ) {
                PIOLogger.v( "PIOA cIAMD extras not null" );
                if ( extras.containsKey( "evdeNorLaunchSource" ) ) {
                    String source = extras.getString( "evdeNorLaunchSource" );
                    PIOLogger.v( "PIOA cIAMD source: " + source );
                    if ( !TextUtils.isEmpty( source ) ) {
                        PIOLogger.v( "PIOA cIAMD source: " + source + ", const: pushNotification" );
                        // Example: a source of "deeplink" logs $DeepLinkAppOpen.
                        if ( source.equals( "pushNotification" ) ) {
                            // Push Open
                            EvdeNorManager.getInstance( this ).trackEvent( "$PushAppOpen" );
                        }
                        else if ( source.equals( "deeplink" ) ) {
                            // DeepLink Open
                            EvdeNorManager.getInstance( this ).trackEvent( "$DeepLinkAppOpen" );
                        }
                        // Any non-empty source returns here, so a value other than the two
                        // recognised ones logs no event at all.
                        return;
                    }
                }
            }
        }

        // User-initiated Open otherwise
        EvdeNorManager.getInstance( this ).trackEvent( "$ExplicitAppOpen" );
    }

    // Example: {A: CLOSED, B: OPEN} gives OPEN; an empty map, or a null map before onCreate, gives
    // CLOSED.
    Status getOverallStatus () {

        if ( activityStatuses != null ) {
            for ( Status status : activityStatuses.values() ) {
                if ( status.equals( Status.OPEN ) ) {
                    return Status.OPEN;
                }
            }
        }

        return Status.CLOSED;
    }

}
