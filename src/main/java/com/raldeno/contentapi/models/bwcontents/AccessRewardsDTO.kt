/*
 * Groups reward detail lists under five tiers, bronze through private client, each a reassignable
 * list property.
 */
package com.raldeno.contentapi.models.bwcontents

data class AccessRewardsDTO(
    var bronzeRewards: List<AccessRewardDetailDTO>,
    var silverRewards: List<AccessRewardDetailDTO>,
    var goldRewards: List<AccessRewardDetailDTO>,
    var platinumRewards: List<AccessRewardDetailDTO>,
    var privateClientRewards: List<AccessRewardDetailDTO>
)
