/*
 * A button that wraps the caller's context in the ghost dark button style theme before
 * construction, so AppCompatButton resolves its attributes against that style.
 */
package com.raldeno.branding.ds.action

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import com.raldeno.branding.R

class DSButtonGhostDark @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(
        ContextThemeWrapper(context, R.style.DSGhostDarkButtonStyle),
        attrs,
        R.style.DSGhostDarkButtonStyle
    )
