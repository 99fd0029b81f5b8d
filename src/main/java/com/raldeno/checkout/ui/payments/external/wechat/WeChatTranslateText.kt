package com.raldeno.checkout.ui.payments.external.wechat

import android.content.res.Configuration
import com.raldeno.checkout.R
import java.util.Locale

/** The WeChat info text followed, on a new line, by its English wording when the app shows it in another language. */
internal fun WeChatFragment.appendTranslateText(text: String?): String {
    val context = context ?: return text.orEmpty()
    val config = Configuration(context.resources.configuration).apply { setLocale(Locale.ENGLISH) }
    val english = context.createConfigurationContext(config).getString(R.string.ffcheckout_payment_wechat_info)
    return listOfNotNull(text?.takeIf { it.isNotEmpty() }, english.takeIf { it != text }).joinToString("\n")
}
