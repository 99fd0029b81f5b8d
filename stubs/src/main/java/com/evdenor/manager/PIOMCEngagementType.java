// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

/** Order matters: callers map ordinal 0 to the open event and 1 to the display event. */
public enum PIOMCEngagementType { MSG_OPEN, MSG_DISPLAY }
