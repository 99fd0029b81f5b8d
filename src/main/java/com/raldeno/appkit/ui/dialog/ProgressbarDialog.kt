/*
 * Shows a full-screen loading dialog with a tinted spinner, an optional message and an optional
 * close button. The close button stays hidden until setOnCloseListener is called. Dismissing hides
 * the button and clears the message again, so a reused instance does not carry them into its next
 * showing.
 */
package com.raldeno.appkit.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.raldeno.appkit.R
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.setTextOrGone

class ProgressbarDialog(context: Context) : Dialog(context, R.style.Loading) {
    private var messageView: TextView
    private var closeImageView: ImageView

    init {
        setContentView(R.layout.dialog_progress_loading)
        messageView = findViewById(R.id.tv_message)
        closeImageView = findViewById(R.id.iv_close)
        closeImageView.visibility = View.GONE
        val progressBar: ProgressBar = findViewById(R.id.progress_bar)

        // SRC_IN keeps the spinner's shape but paints it entirely in the text3 colour.
        progressBar.indeterminateDrawable.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    colorInt(R.color.text3),
                    BlendModeCompat.SRC_IN
                )
        // Back presses and outside taps cannot close it. Only a dismiss call closes it, and the
        // close button runs just the supplied listener, not dismiss.
        setCancelable(false)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    fun setMessage(msg: CharSequence?) {
        messageView.setTextOrGone(msg)
    }

    /**
     * Passing null still shows the button, but tapping it then does nothing.
     */
    fun setOnCloseListener(l: View.OnClickListener? = null) {
        closeImageView.visibility = View.VISIBLE
        closeImageView.setOnClickListener { l?.onClick(it) }
    }

    override fun dismiss() {
        closeImageView.visibility = View.GONE
        messageView.setTextOrGone(null)
        super.dismiss()
    }
}
