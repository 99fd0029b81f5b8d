package com.raldeno.campaign.newuserzone.models

interface TabListener {
    fun onTabSelected(position: Int)
    /**
     * Unlike onTabSelected, this carries no tab position.
     */
    fun onAllTabsClick() {}

    /** The gender switch beside the tabs was tapped. */
    fun onGenderClick()
}
