/*
 * Event whose fixed description text reports going to background, exposed through getDescription.
 */
package com.raldeno.farfetchshop.events.background;

import com.raldeno.farfetchshop.events.EventDescription;

public class GoingToBackgroundEvent implements EventDescription {

    @Override
    public String getEventDescription() {
        return "Event:Going to Background";
    }
}
