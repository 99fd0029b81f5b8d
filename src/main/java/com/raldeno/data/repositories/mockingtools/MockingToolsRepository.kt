/*
 * Declares paired getters and setters for three mock switches. Each flag is read with a get method
 * and changed with its matching set method.
 */
package com.raldeno.data.repositories.mockingtools

import com.raldeno.data.di.annotations.RepositoryComponent

@RepositoryComponent
interface MockingToolsRepository {
    fun getIsMockMessagingToolOn(): Boolean
    fun getIsMockShowPaybackBanner(): Boolean
    fun getIsMockisPromoAutoAppliedMvpEnabled(): Boolean
    fun setIsMockMessagingToolOn(newState: Boolean)
    fun setIsMockShowPaybackBanner(newState: Boolean)
    fun setIsMockisPromoAutoAppliedMvpEnabled(newState: Boolean)
}
