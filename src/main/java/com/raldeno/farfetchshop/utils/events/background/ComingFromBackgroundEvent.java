/*
 * Event descriptor whose description text marks the app coming back from the background.
 */
package com.raldeno.farfetchshop.utils.events.background;

import com.raldeno.farfetchshop.utils.events.EventDescription;

public class ComingFromBackgroundEvent implements EventDescription {

    @Override
    public String getDescription() {
        return "Event:Coming in from background";
    }
}
