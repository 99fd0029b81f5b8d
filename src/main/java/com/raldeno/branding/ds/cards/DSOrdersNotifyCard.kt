/*
 * Shows a dismissible notice card with a title, a description, a notify button and a close button.
 * The constructor inflates the layout and looks up the four views once. setupCard then fills the
 * texts and wires both buttons, and calling it again replaces the texts and listeners.
 */
package com.raldeno.branding.ds.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonSecondary

@StabilityInferred(parameters = 0)
class DSOrdersNotifyCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val titleText: TextView
    private val descText: TextView

    private val closeButton: ImageButton
    private val notifyButton: DSButtonSecondary

    init {
        // attachToRoot is true, so the layout's views become children of this card and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.ds_orders_notify_card, this, true)
        titleText = findViewById(R.id.title_text)
        descText = findViewById(R.id.desc_text)

        closeButton = findViewById(R.id.close_btn)
        notifyButton = findViewById(R.id.notify_btn)
    }

    /**
     * The parameter names shadow the view properties, so the this. qualifiers below are needed to
     * reach the views.
     */
    fun setupCard(
            titleText: String,
            descText: String,
            btnText: String,
            btnNotifyListener: (() -> Unit)? = null,
            btnCloseListener: (() -> Unit)? = null
    ) {
        this.titleText.text = titleText
        this.descText.text = descText
        this.notifyButton.text = btnText
        // The click handler is installed even when btnNotifyListener is null; in that case a tap
        // does nothing.
        this.notifyButton.setOnClickListener { btnNotifyListener?.invoke() }
        // Closing hides the card before notifying the listener
        this.closeButton.setOnClickListener {
            visibility = GONE
            btnCloseListener?.invoke()
        }
    }
}
