/*
 * Searches the joined text of all parts of an incoming SMS, so a code split across parts is still
 * found; nothing is posted when no code is present.
 */
package com.raldeno.farfetchshop.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import com.raldeno.farfetchshop.events.SmsTokenReceivedEvent
import de.greenrobot.event.EventBus

/**
 * Reads incoming SMS and posts the first six-digit code found as a [SmsTokenReceivedEvent].
 */
class SmsTokenReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
        val body = Telephony.Sms.Intents.getMessagesFromIntent(intent)
            ?.joinToString("") { it?.messageBody.orEmpty() }
            ?: return
        TOKEN.find(body)?.let { EventBus.getDefault().post(SmsTokenReceivedEvent(it.value)) }
    }

    private companion object {
        /**
         * The lookarounds reject digits touching the match: "1234567" yields nothing, "code
         * 123456." yields 123456.
         */
        val TOKEN = Regex("(?<!\\d)\\d{6}(?!\\d)")
    }
}
