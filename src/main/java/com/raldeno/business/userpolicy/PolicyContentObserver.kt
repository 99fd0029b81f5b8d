/*
 * Observer that renders each emitted HTML string into tv_term_main_content and makes its links
 * tappable.
 */
package com.raldeno.business.userpolicy

import android.arch.lifecycle.Observer
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView

import com.raldeno.business.R

internal class PolicyContentObserver(private val activity: UserPolicyActivity) :
    Observer<String> {
    override fun onChanged(t: String?) {
        activity.findViewById<TextView>(R.id.tv_term_main_content).text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(t, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(t)
            }
        // Without this, link spans from the parsed HTML ignore taps.
        activity.findViewById<TextView>(R.id.tv_term_main_content).movementMethod =
            LinkMovementMethod()
    }


}
