package com.raldeno.core.events;

/**
 * The text names the tapped visual element and its action together.
 */
public interface EventDescription {

    /**
     * Method that return {@link String}  describing the visual element(a button, a list item, a
     * image, 'next' within onboarding intro, etc) and the action that does when tapped -
     * 'Filter Button and Submit' / 'Search Bar and Go' / 'Menu Icon and Select'
     */
    String getEventDescription();
}
