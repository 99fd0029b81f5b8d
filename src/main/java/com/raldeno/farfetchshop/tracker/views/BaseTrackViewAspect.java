/*
 * Base for the screen tracking aspects, which turns a finished screen's track data into one
 * FFTracking event. Woven screen code fills the shared trackingData map, and sendTrackData merges
 * that map into the screen attributes. The map is cleared before each send, so collected data goes
 * out once. Child fragments without their own tracking are counted under their callback fragment's
 * id. Subclasses supply the field collection and decide whether track data is reset after a send.
 */
package com.raldeno.farfetchshop.tracker.views;

import android.support.annotation.NonNull;

import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackData;
import com.raldeno.core.tracking.TrackScreenData;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.tracking.FFTracker;
import com.raldeno.tracking.navigation.TrackNavigation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public abstract class BaseTrackViewAspect extends FFTrackViewAspect {

    /** Data the woven screen code collects; it is added to the next event this aspect sends. */
    private final Map<String, Object> trackingData = new HashMap<>();

    protected BaseTrackViewAspect(String tag) {
        super(tag);
    }

    /**
     * Returns the live map, not a copy, so entries put through it are the ones merged and cleared
     * on the next screen send.
     */
    public Map<String, Object> getTrackingData() {
        return trackingData;
    }

    /** The older name of {@link #getTrackingData()}. */
    public Map<String, Object> getCollectedData() {
        return trackingData;
    }

    /** Whether collected data reaches anyone, that is any tracking provider is registered. */
    public boolean isTrackingEnabled() {
        return !FFTracker.INSTANCE.getTrackingProviders().isEmpty();
    }

    @Override
    protected int getCallerId(JoinPoint joinPoint) {

        // A child fragment without its own tracking takes its callback fragment's hash. Both then
        // share one track data id, and their attributes end up in the same event.
        if (joinPoint.getThis() instanceof FFChildFragment) {

            FFChildFragment theProvider = (FFChildFragment) joinPoint.getThis();
            return theProvider.hasOwnTracking() ? theProvider.hashCode() : theProvider.getCallbackFragment().hashCode();
        }

        return super.getCallerId(joinPoint);
    }

    /**
     * Both overloads do nothing here. A subclass overrides the one it needs, as BagViewAspect does
     * for the ProceedingJoinPoint form.
     */
    @Override
    protected void startFieldCollect(int trackDataId, @NonNull Method theMethod, JoinPoint joinPoint) {}

    @Override
    protected void startFieldCollect(int trackDataId, @NonNull Method theMethod, ProceedingJoinPoint joinPoint) {}

    @Override
    protected void sendTrackData(TrackData trackData, int trackDataId) {

        // Only screen data is sent. For any other TrackData type, nothing is sent and
        // clearResetAfterSend is not called.
        if (trackData instanceof TrackScreenData) {

            TrackScreenData screenData = (TrackScreenData) trackData;
            String navigatedFrom = TrackNavigation.getFromView();

            // The navigation attributes are added to trackData before its attribute map is copied
            // below.
            if (navigatedFrom != null) {
                trackData.addAttribute("navigatedFrom", navigatedFrom);
            }

            String navigatedAway = TrackNavigation.getAwayView();

            if (navigatedAway != null) {
                trackData.addAttribute("navigateAway", navigatedAway);
            }

            String viewTag = screenData.getScreenTag() == null ? null : screenData.getScreenTag().toString();

            // Collected entries replace screen attributes with the same key. Values go through
            // String.valueOf, so the Integer 3 becomes "3" and a null value becomes "null".
            Map<String, String> attributes = new HashMap<>(screenData.getTrackDataAttributes());
            for (Map.Entry<String, Object> entry : trackingData.entrySet()) {
                attributes.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // The map is cleared before trackEvent runs, so even if that call throws, the same
            // entries are not resent with a later screen.
            trackingData.clear();

            FFTracking.trackEvent(trackData.getEventName().toString(), // get event name
                    attributes, screenData.getCustomerValueIncrease(), viewTag);

            // Left to the subclass; BagViewAspect keeps the data.
            clearResetAfterSend(trackDataId);
        }
    }

    /** Names the woven screen code uses for the lifecycle advices. */
    public Object aroundViewCreated(ProceedingJoinPoint joinPoint) throws Throwable {
        // Each of these wrappers forwards to the matching advice, and a subclass binds that advice
        // to its own fragment's lifecycle method.
        return onCreateViewAdvice(joinPoint);
    }

    public Object aroundResume(ProceedingJoinPoint joinPoint) throws Throwable {
        return onResumeAdvice(joinPoint);
    }

    public Object aroundStop(ProceedingJoinPoint joinPoint) throws Throwable {
        return onStopAdvice(joinPoint);
    }

    public Object aroundDestroyView(ProceedingJoinPoint joinPoint) throws Throwable {
        return onDestroyViewAdvice(joinPoint);
    }

    public Object aroundHiddenChanged(ProceedingJoinPoint joinPoint) throws Throwable {
        return onHiddenChangeAdvice(joinPoint);
    }
}
