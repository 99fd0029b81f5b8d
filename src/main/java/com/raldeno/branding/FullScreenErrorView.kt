/*
 * Shows a full-screen error state by inflating ffb_full_screen_error into this LinearLayout and
 * binding the retry button, message and title. Init forces MATCH_PARENT params with a top margin
 * equal to the theme's actionBarSize. The title and message setters ignore null or blank input and
 * only ever make their view visible; the retry text and listener pass straight through.
 */
package com.raldeno.branding

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.ds.action.DSButtonSecondary

@SuppressLint("unused")
class FullScreenErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val retryButton: DSButtonSecondary
    val errorMessage: TextView
    val errorTitle: TextView
    init {
        LayoutInflater.from(context).inflate(R.layout.ffb_full_screen_error, this, true)

        retryButton = findViewById(R.id.btnTryAgain)
        errorMessage = findViewById(R.id.errorMessage)
        errorTitle = findViewById(R.id.errorTitle)

        // These params apply only until a parent assigns its own.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val typedValue = TypedValue()
        // With references resolved, 56dp at density 2.0 converts to 112 px. If the attribute is
        // unresolved, data stays 0, so the margin is 0.
        context.theme.resolveAttribute(androidx.appcompat.R.attr.actionBarSize, typedValue, true)
        val actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        val params = layoutParams as LayoutParams
        params.setMargins(0, actionBarSize,0,0)

    }
    @SuppressLint("unused")
    fun setErrorClickListener(listener:OnClickListener?) {
        retryButton.setOnClickListener(listener)
    }

    @SuppressLint("unused")
    fun setErrorMessageText(errorMsg: String?) {
        // Blank input leaves the previous text and visibility unchanged; this never hides the
        // view.
        if(!errorMsg.isNullOrBlank()) {
            errorMessage.text = errorMsg
            errorMessage.visibility = VISIBLE
        }
    }

    @SuppressLint("unused")
    fun setErrorTitleText(errorTitleText: String?) {
        if(!errorTitleText.isNullOrBlank()) {
            errorTitle.text = errorTitleText
            errorTitle.visibility = VISIBLE
        }
    }

    @SuppressLint("unused")
    fun setRetryButtonText(text: String?) {
        // Unlike the text setters above, null is passed to the button rather than ignored.
        retryButton.text = text
    }
}
