package com.raldeno.pandakit.userpolicy

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.pandakit.R

/** The name of the policy as shown in a text. */
val PolicyType.title: String
    get() = localizedString(
        when (this) {
            PolicyType.TERMS_AND_CONDITIONS -> R.string.business_user_policy_terms_and_conditions
            PolicyType.PRIVACY -> R.string.business_user_policy_privacy
            PolicyType.USER_INFO -> R.string.business_user_policy_user_info
            PolicyType.RETURN_POLICY, PolicyType.RETURNS_REFUNDS -> R.string.pandakit_returns_policy_label
            PolicyType.PERSONAL_SHARING_INFO_DIR -> R.string.pandakit_personal_information_sharing_directory
        }
    )

/**
 * [content] with the names of these policies set into its %1$s, %2$s... placeholders in list order
 * (appended when it has none); tapping a name opens that policy's page.
 */
fun List<PolicyType>.convertToSpannableString(content: String): SpannableString {
    val titles = map { it.title }
    val text = if (content.contains("%1\$s")) {
        runCatching { content.format(*titles.toTypedArray()) }.getOrDefault(content)
    } else {
        (listOf(content) + titles).joinToString(" ")
    }
    val spannable = SpannableString(text)
    var from = 0
    forEachIndexed { index, type ->
        val start = text.indexOf(titles[index], from).takeIf { it >= 0 }
            ?: text.indexOf(titles[index]).takeIf { it >= 0 } ?: return@forEachIndexed
        val end = start + titles[index].length
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Navigator.current().openPolicy(type)
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        from = end
    }
    return spannable
}
