/*
 * Defines four private Compose font families backed by bundled font resources and exposes each
 * through a read-only top-level getter. Three families map a regular resource to FontWeight.Normal
 * and a bold resource to FontWeight.Bold, so text styles pick the file by weight.
 */
package com.raldeno.branding.theme.fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.raldeno.branding.R

private val basis = FontFamily(
    Font(resId = R.font.ds_basis_regular, weight = FontWeight.Normal),
    Font(resId = R.font.ds_basis_bold, weight = FontWeight.Bold)
)

private val mono = FontFamily(
    Font(resId = R.font.ds_basis_mono_regular, weight = FontWeight.Normal),
    Font(resId = R.font.ds_basis_bold, weight = FontWeight.Bold)
)

private val arabic = FontFamily(
    Font(resId = R.font.ds_basis_arabic_regular, weight = FontWeight.Normal),
    Font(resId = R.font.ds_basis_arabic_bold, weight = FontWeight.Bold)
)

/**
 * The regular Font passes no weight, so it takes Font's default of FontWeight.Normal.
 */
private val notoSans = FontFamily(
    Font(resId = R.font.ds_noto_sans_regular),
    Font(resId = R.font.ds_noto_sans_bold, weight = FontWeight.Bold)
)

/**
 * Each getter returns the same private instance, so every caller shares one FontFamily object per
 * family.
 */
val DSFontBasis get() = basis

val DSFontBasisMono get() = mono

val DSFontBasisArabic get() = arabic

val DSFontNotoSans get() = notoSans
