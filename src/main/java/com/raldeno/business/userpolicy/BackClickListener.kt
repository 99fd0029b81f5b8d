/*
 * Click listener that hands any click to the activity's back handling.
 */
package com.raldeno.business.userpolicy

import android.view.View

internal class BackClickListener(private val activity: UserPolicyActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
