package com.raldeno.farfetchshop.utils.events;

/**
 * Posted on the event bus once the stored recent searches have been cleared.
 */
public class RecentSearchesCleared {
}
