package com.raldeno.common.extensions

import android.content.Intent
import android.net.Uri

/**
 * An ACTION_SEND intent to [email] whose mailto selector keeps the chooser to email apps.
 */
fun createEmailIntent(email: String): Intent =
    Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        selector = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto:") }
    }

@JvmName("createEmailIntentTo")
fun String.createEmailIntent(): Intent = createEmailIntent(this)
