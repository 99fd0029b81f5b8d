/*
 * Renders a caller's composable once per supported locale, stacked in a scrolling column, each
 * copy under a text label and wrapped in RaldenoComposeTheme for that locale. The private locale
 * values are shared by the preview loop and the public getters, so code that fetches a locale
 * through a getter receives the same instance the preview passes to its content.
 */
package com.raldeno.branding.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.sp

private val englishUS = Locale("en-US")
private val arabic = Locale("ar")
private val japanese = Locale("ja")
private val korean = Locale("ko")
private val chineseChina = Locale("zh-CN")
private val chineseHongKong = Locale("zh-HK")

@Composable
fun PreviewMultiLanguage(content: @Composable (locale: Locale) -> Unit) {
    // mapOf keeps insertion order, so the previews appear in exactly this order; the string values
    // are only the labels shown above each preview.
    val locales = mapOf(
        englishUS to "English (US)",
        arabic to "Arabic",
        japanese to "Japanese",
        korean to "Korean",
        chineseChina to "Chinese (Chinese)",
        chineseHongKong to "Chinese (Hong Kong)",
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        locales.forEach { entry ->
            Text(
                text = "Preview ${entry.value}",
                style = TextStyle(color = Colors.brand3, fontSize = 14.sp)
            )
            Spacer(modifier = Modifier.height(spacingC4))
            // The theme receives the same locale that is passed to content, so the block can
            // branch on the locale while its surrounding theme already matches it.
            RaldenoComposeTheme(locale = entry.key) {
                content(entry.key)
            }
            Spacer(modifier = Modifier.height(spacingC16))
        }
    }
}

/**
 * These getters expose the private locale values without letting callers replace them.
 */
fun getLocaleEnglishUS(): Locale = englishUS

fun getLocaleArabic(): Locale = arabic

fun getLocaleJapanese(): Locale = japanese

fun getLocaleKorean(): Locale = korean

fun getLocaleChineseChina(): Locale = chineseChina

fun getLocaleChineseHongKong(): Locale = chineseHongKong
