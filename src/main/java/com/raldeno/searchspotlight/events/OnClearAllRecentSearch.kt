/*
 * Field-less Event subclass, not a data class, whose type alone is the whole payload.
 */
package com.raldeno.searchspotlight.events

import com.raldeno.ui.Event

class OnClearAllRecentSearch: Event()
