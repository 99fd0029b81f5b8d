/*
 * Asks a fragment to request RECEIVE_SMS and READ_SMS with request code 0 whenever READ_SMS is not
 * yet granted.
 */
package com.raldeno.loginslice.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

object SmsUtils {
    fun checkSmsPermission(context: Context?, fragment: Fragment) {
        // A null context counts as not granted, so the request is still made.
        if (context == null || context.checkSelfPermission(
                Manifest.permission.READ_SMS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            fragment.requestPermissions(
                arrayOf(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS), 0
            )
        }
    }
}
