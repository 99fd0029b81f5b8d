/*
 * Reacts to a broadcast by asking the engage shopping client whether its service is available. It
 * then either refreshes the user cluster with the default code or cancels the recurring cluster
 * update. The answer arrives in a success listener, so that work may run after onReceive has
 * returned.
 */
package com.raldeno.feature.cubes.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.raldeno.feature.cubes.CubesManagerImpl
import com.google.android.engage.shopping.service.AppEngageShoppingClient

class AppEngageBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Each receiver instance creates its own manager rather than sharing one.
     */
    private val cubesManager: CubesManagerImpl = CubesManagerImpl()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || context == null)
            return

        val appEngageClient = AppEngageShoppingClient(context)
        val observer = appEngageClient.isServiceAvailable()

        observer.addOnSuccessListener { isServiceAvailable ->
            if (isServiceAvailable == true && intent.action != null) {
                cubesManager.updateUserCluster(listOf(DEFAULT_CODE))
            } else {
                cubesManager.cancelRecurrentClusterUpdate()
            }
        }
    }
}
