package com.raldeno.farfetchshop.receivers

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.pushbase.MoEPushHelper
import com.evdenor.manager.EvdeNorManager

class FFEvdeNorMoEngageReceiver : FirebaseMessagingService(){

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        //here we're receiving all notifications from all platforms - responsys(Push IO), FBNoticications(FCM), MoEngage

        val evdeNorManager = EvdeNorManager.getInstance(applicationContext)
        try{

            var notificationFromBackEndData = message.data
            // MoEngage is checked first, so a payload it claims is never offered to EvdeNor. Each
            // message reaches at most one SDK, and messages from neither platform are dropped.
            var fromMoEngagePlatform = MoEPushHelper.getInstance().isFromMoEngagePlatform(notificationFromBackEndData)
            if(fromMoEngagePlatform)
            {
                MoEFireBaseHelper.getInstance().passPushPayload(applicationContext, notificationFromBackEndData)
            }else if (evdeNorManager.isResponsysPush(message))
            {
                evdeNorManager.handleMessage(message)
            }
        }catch (exception: Exception){}
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            // Both SDKs get the same new token. They share one try, so if the EvdeNor call throws,
            // MoEngage is not updated.
            EvdeNorManager.getInstance(applicationContext).setDeviceToken(token)
            MoEFireBaseHelper.getInstance().passPushToken(applicationContext, token)
        } catch (exception: Exception) {

        }
    }

}
