/*
 * Declares a callback for a search config update, and the config passed to it may be null.
 */
package com.raldeno.pandakit.content.models

interface SearchConfigEvent {

    fun onSearchConfigChanged(searchConfig: SearchConfig?)

}
