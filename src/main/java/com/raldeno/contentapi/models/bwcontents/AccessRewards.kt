/*
 * Groups reward details into five separate mutable lists, one for each tier from bronze up to
 * private client.
 */
package com.raldeno.contentapi.models.bwcontents

data class AccessRewards(
    var bronzeRewards: List<AccessRewardDetail>,
    var silverRewards: List<AccessRewardDetail>,
    var goldRewards: List<AccessRewardDetail>,
    var platinumRewards: List<AccessRewardDetail>,
    var privateClientRewards: List<AccessRewardDetail>
)
