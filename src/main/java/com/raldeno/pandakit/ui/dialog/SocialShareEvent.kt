/*
 * Listener for the share option a user tapped, delivered over EventBus; the default body ignores
 * it.
 */
package com.raldeno.pandakit.ui.dialog

interface SocialShareEvent {
    fun onSocialShareClicked(method : SocialShareFragment.Method) {
        // do nothing
    }
}
