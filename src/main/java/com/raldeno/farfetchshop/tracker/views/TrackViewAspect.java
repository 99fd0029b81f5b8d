package com.raldeno.farfetchshop.tracker.views;

import com.raldeno.farfetchshop.tracker.FFAnalytics;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.navigation.TrackNavigation;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Basic aspect use to track time on screen.
 */
public abstract class TrackViewAspect {
    public enum State {
        CREATE,
        RESUME,
        STOP,
        HIDDEN,
        DESTROY
    }

    /**
     * Data tracked by the screen,
     */
    private final Map<String, String> data = new LinkedHashMap<>();

    /**
     * True while a timing interval is open. onStateChanged sends an event only when this is false
     * after the switch, so "paused" here means tracking is running.
     */
    private boolean paused = false;
    /**
     * Starts true so that RESUME cannot open an interval before CREATE has run.
     */
    private boolean hidden = true;
    private long startTime = 0;
    private String screenName = null;
    private String fragmentName;
    private double value = 0;
    /**
     * Incremented only on CREATE and decremented only on STOP. STOP and DESTROY compare it with 1.
     */
    private int activeCount = 0;

    protected TrackViewAspect(String screenName) {
        this.screenName = screenName;
        this.value = 0;
    }

    /**
     * Call this to dispatch the state of a screen to this.
     *
     * @param state         The {@link State State} of the screen.
     * @param joinPoint     The {@link ProceedingJoinPoint joinPoint} representing the current screen.
     * @throws Throwable    throws {@link ProceedingJoinPoint#proceed() a possible}
     *                      error on the joinPoint method.
     * @return              corresponding to the call of the screen class method.
     */
    protected Object onStateChanged(State state, ProceedingJoinPoint joinPoint) throws Throwable {
        switch (state) {
            case CREATE:
                AppLogger.getInstance().log(LogLevel.DEBUG, joinPoint.getThis().getClass(), "onCreate");
                paused = true;
                hidden = false;
                startTracking();
                activeCount++;
                // falls through to RESUME
            case RESUME:
                AppLogger.getInstance().log(LogLevel.DEBUG, joinPoint.getThis().getClass(), "onResume");

                // After falling through from CREATE, paused is already true, so nothing restarts
                // here. This branch only reopens timing for a visible screen whose last interval
                // was closed and sent.
                if (!paused && !hidden) {
                    paused = true;
                    startTracking();
                }

                break;
            case STOP:
                AppLogger.getInstance().log(LogLevel.DEBUG, joinPoint.getThis().getClass(), "onStop");

                activeCount--;

                // If one screen is still counted after the decrement and the screen is hidden,
                // timing stays open. Otherwise the interval closes and is sent below.
                paused = activeCount == 1 && hidden;
                break;
            case DESTROY:
                AppLogger.getInstance().log(LogLevel.DEBUG, joinPoint.getThis().getClass(), "onDestroy");

                paused = activeCount == 1;

                // DESTROY returns before the send below, and this clear drops what was collected,
                // so no event goes out for the last interval.
                getData().clear();
                return joinPoint.proceed();
            case HIDDEN:
                {
                    final Boolean isHidden = (Boolean) TrackerHelper.getParameterValue(
                        ((MethodSignature) joinPoint.getSignature()).getMethod().getParameterAnnotations(),
                        joinPoint.getArgs(),
                        "hiddenChange"
                    );
                    AppLogger.getInstance().log(LogLevel.DEBUG, joinPoint.getThis().getClass(), "onHiddenChanged isHidden:" + isHidden);

                    // A null argument leaves both flags as they were, so whether an event goes out
                    // depends on the earlier state.
                    if (isHidden != null) {
                        hidden = isHidden;
                        // Becoming visible opens a new interval. Becoming hidden closes it, so it
                        // is sent below.
                        paused = !isHidden;

                        if (paused) {
                            startTracking();
                        }
                    }


                    break;
                }
        }

        if (!paused) {
            // Seconds since the last startTracking. For example, a start of 1000 ms and a current
            // time of 3500 ms give 2.5.
            final double elapsedTime = (System.currentTimeMillis() - startTime) / 1000.0;
            getData().put("elapsedTimeInScreen", String.valueOf(elapsedTime));

            sendTrack();
        }

        return joinPoint.proceed();
    }


    /**
     * Allows to set the final value of this screen.
     * By default is set to 0.
     *
     * @param value     value of the event tracked.
     */
    protected void setValue(double value) {
        this.value = value;
    }

    /**
     * Returns whether the screen tracking is currently running.
     */
    protected boolean isPaused() {
        return paused;
    }

    /**
     * Returns the data to be tracked by this screen.
     *
     * @return a {@link Map Map} with the data to track.
     */
    protected Map<String, String> getData() {
        return data;
    }

    /** The data of {@link #getData()}, for the woven screen code. */
    public Map<String, String> getTrackingData() {
        return data;
    }

    /**
     * Abstract method to reset data. Define here your own implementation.
     */
    protected abstract void resetData();

    protected void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public void sendTrack() {
        // With a null screen name no event is sent, and the collected data stays for the next
        // send.
        if (getData().isEmpty() || screenName == null)
            return;

        final String fromScreen = TrackNavigation.getFromView();
        if (fromScreen != null) {
            getData().put("navigatedFrom", fromScreen);
        }

        final String toScreen = TrackNavigation.getAwayView();
        if (toScreen != null) {
            getData().put("navigateAway", toScreen);
        }

        // The map is copied so that resetData can clear the live map after the call. The copy does
        // not keep insertion order.
        FFAnalytics.trackEvent(
            screenName,
            new HashMap<>(getData()),
            value,
            fragmentName
        );

        // Each event carries the value set since the previous send, and the value returns to 0
        // afterwards.
        resetData();
        value = 0;
    }

    private void startTracking() {
        AppLogger.getInstance().log(
            LogLevel.DEBUG,
            getClass().getSimpleName(),
            "Starting screen tracking: " + screenName
        );
        startTime = System.currentTimeMillis();
    }
}
