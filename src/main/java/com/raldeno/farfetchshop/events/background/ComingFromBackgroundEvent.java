/*
 * Event whose fixed description text reports a return from background, exposed through
 * getDescription.
 */
package com.raldeno.farfetchshop.events.background;

import com.raldeno.farfetchshop.events.EventDescription;

public class ComingFromBackgroundEvent implements EventDescription {

    @Override
    public String getEventDescription() {
        return "Event:Coming in from background";
    }
}
