package com.raldeno.loyaltyslice.repos

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The rewards the signed-in user earned with gamification tasks. */
interface TaskCenterService {
    /** How many rewards of the user are waiting to be claimed. */
    @GET("v1/gamification/users/me/rewards/count")
    suspend fun fetchRewardsCount(@Query("status") status: String = "CLAIMABLE"): Int

    @POST("v1/gamification/users/me/tasks/{userTaskId}/rewards/{rewardId}/claim")
    suspend fun claimReward(
        @Path("userTaskId") userTaskId: String,
        @Path("rewardId") rewardId: String,
        @Query("source") source: String?,
    )
}
