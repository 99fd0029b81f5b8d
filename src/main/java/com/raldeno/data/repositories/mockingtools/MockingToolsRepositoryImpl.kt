/*
 * Keeps the three mock switches in memory. Each setter writes one private field and the matching
 * getter returns it, so a value lasts only as long as this instance.
 */
package com.raldeno.data.repositories.mockingtools

class MockingToolsRepositoryImpl : MockingToolsRepository {

    /**
     * All three switches start false, so a new instance reports every mock as off until a setter
     * is called.
     */
    private var isMockMessagingToolOn: Boolean = false
    private var isMockShowPaybackBanner: Boolean = false
    private var isMockisPromoAutoAppliedMvpEnabled: Boolean = false

    override fun getIsMockMessagingToolOn(): Boolean = isMockMessagingToolOn

    override fun getIsMockShowPaybackBanner(): Boolean = isMockShowPaybackBanner

    override fun getIsMockisPromoAutoAppliedMvpEnabled(): Boolean = isMockisPromoAutoAppliedMvpEnabled

    override fun setIsMockMessagingToolOn(newState: Boolean) {
        isMockMessagingToolOn = newState
    }

    override fun setIsMockShowPaybackBanner(newState: Boolean) {
        isMockShowPaybackBanner = newState
    }

    override fun setIsMockisPromoAutoAppliedMvpEnabled(newState: Boolean) {
        isMockisPromoAutoAppliedMvpEnabled = newState
    }
}
