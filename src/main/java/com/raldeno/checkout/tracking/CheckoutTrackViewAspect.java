/*
 * Base for checkout screen-view tracking aspects. It adds checkout navigation context and a
 * customer value to each TrackData it is asked to send, then broadcasts it under the checkout
 * tracker identifier. The screen tag goes to the parent aspect, and setCustomerValueIncrease
 * stores a value that applies to every later send until changed.
 */
package com.raldeno.checkout.tracking;

import androidx.annotation.NonNull;

import com.raldeno.checkout.tracking.navigation.CheckoutTrackNavigation;
import com.raldeno.checkout.utils.CheckoutHelper;
import com.raldeno.core.broadcast.tracker.TrackerLocalBroadcast;
import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackData;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public abstract class CheckoutTrackViewAspect extends FFTrackViewAspect {

    private double customerValueIncrease = 0;

    protected CheckoutTrackViewAspect(String baseScreenTag) {
        super(baseScreenTag);
    }

    /**
     * Both field-collection hooks are empty, so this aspect gathers no per-field data from join
     * points.
     */
    @Override
    protected void startFieldCollect(int sequence, @NonNull Method method, JoinPoint thisJoinPoint) { }

    @Override
    protected void startFieldCollect(int sequence, @NonNull Method method, ProceedingJoinPoint thisJoinPoint) { }

    @Override
    protected void sendTrackData(TrackData trackData, int sequence) {
        // A null event is dropped without broadcasting anything.
        if (trackData == null) {
            return;
        }
        // Navigation attributes are added only when CheckoutTrackNavigation returns a non-null
        // view; a null leaves the attribute out rather than sending an empty value.
        String nextScreenView = CheckoutTrackNavigation.getFromView();

        if (nextScreenView != null) {
            trackData.addAttribute("navigatedFrom", nextScreenView);
        }

        String prevScreenView = CheckoutTrackNavigation.getAwayView();
        if (prevScreenView != null) {
            trackData.addAttribute("navigateAway", prevScreenView);
        }

        // Defaults to 0 until setCustomerValueIncrease is called.
        trackData.setCustomerValueIncrease(customerValueIncrease);
        TrackerLocalBroadcast.getInstance().sendTrackData(CheckoutHelper.getInstance().getTrackerIdentifier(), trackData);
    }

    public void setCustomerValueIncrease(double customerValueIncrease) {
        this.customerValueIncrease = customerValueIncrease;
    }
}
