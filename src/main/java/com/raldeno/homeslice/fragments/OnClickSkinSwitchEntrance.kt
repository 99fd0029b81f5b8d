/*
 * Wraps the fragment's skin switch entrance click handler as a no-argument callback that forwards
 * each call.
 */
package com.raldeno.homeslice.fragments

private class OnClickSkinSwitchEntrance(private val fragment: HomeFragment) : () -> Unit {

    fun onClickSkinSwitchEntrance() {
        fragment.onClickSkinSwitchEntrance()
    }

    override fun invoke() {
        onClickSkinSwitchEntrance()
    }
}
