/*
 * Merges message models and reward configs into one list of operation messages for the access
 * view, with all messages first and then all reward configs.
 */
package com.raldeno.accountslice.viewmodels

import com.raldeno.accountslice.models.AccessMessageModel
import com.raldeno.accountslice.models.AccessOperationMessage
import com.raldeno.accountslice.models.AccessRewardConfig

internal object AccessOperationMessagesCombiner :
    (List<AccessMessageModel>, List<AccessRewardConfig>) -> List<AccessOperationMessage> {
    override fun invoke(
        messages: List<AccessMessageModel>,
        rewardConfigs: List<AccessRewardConfig>,
    ): List<AccessOperationMessage> {
        // List plus builds a new list that keeps both inputs' order and any duplicates; either
        // input may be empty.
        return messages + rewardConfigs
    }
}
