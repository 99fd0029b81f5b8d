/*
 * Implements EventDescription with a fixed text saying personal details were updated.
 */
package com.raldeno.farfetchshop.features.me.events;

import com.raldeno.farfetchshop.events.EventDescription;

public class PersonalDetailsEvent implements EventDescription {
	@Override
	public String getEventDescription() {
		return "Event: Personal Details updated";
	}
}
