/*
 * Click event for the refine control, which carries no data.
 */
package com.raldeno.elevatedplps.ui.events

import com.raldeno.ui.Event

class OnClickRefineEvent : Event()
