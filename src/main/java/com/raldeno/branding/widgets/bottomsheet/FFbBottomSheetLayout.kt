/*
 * Wraps caller content in a scrolling bottom-sheet frame with a close button and a toolbar title.
 * The constructor inflates the frame into itself, after which the addView override redirects every
 * other child into the inner container, and setDynamicHeader ties the toolbar title's alpha to the
 * scroll position.
 */
package com.raldeno.branding.widgets.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.raldeno.branding.R

class FFbBottomSheetLayout : LinearLayout {

    var actionListener: CloseListener? = null

    /**
     * Renamed for the JVM because the setter of the actionListener property already has the
     * signature setActionListener(CloseListener?).
     */
    @JvmName("setCloseActionListener")
    fun setActionListener(l: CloseListener?) {
        actionListener = l
    }
    private lateinit var bottomSheetContainer: LinearLayout
    private lateinit var scrollView: NestedScrollView
    private lateinit var ffbToolbarCollapseTitle: TextView

    @JvmOverloads
    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(getContext())
        // Inflating with attachToRoot calls the addView override while bottomSheetContainer is
        // still unset, so the inflated root must carry the bottomSheetRoot id.
        val root = inflater.inflate(R.layout.ffb_simple_bottom_sheet, this, true)
        bottomSheetContainer = findViewById(R.id.bottomSheetContainer)
        ffbToolbarCollapseTitle = findViewById(R.id.ffbToolbarCollapseTitle)
        scrollView = findViewById(R.id.scrollView)

        val closeButton = root.findViewById<View>(R.id.closeButton)
        closeButton.setOnClickListener { actionListener?.onCloseClick() }

        // removePadding is read only when attributes come from XML; it defaults to false, which
        // keeps the scroll view's padding.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.FFbBottomSheetLayout
            )

            val shouldRemovePadding = typedArray.getBoolean(
                R.styleable.FFbBottomSheetLayout_removePadding, false
            )

            if (shouldRemovePadding) {
                scrollView.setPadding(0, 0, 0, 0)
            }
            typedArray.recycle()
        }
    }

    /**
     * The other addView overloads of ViewGroup end here, so XML children and runtime additions
     * alike go into bottomSheetContainer, with the index counted within that container.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child?.id == R.id.bottomSheetRoot) {
            super.addView(child, index, params)
        } else {
            bottomSheetContainer.addView(child, index, params)
        }
    }

    fun setDynamicHeader(title: String, headerHeight: Float) {
        // Fades the collapsed toolbar title in as the header scrolls away
        val scrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val alpha = (scrollY / headerHeight).coerceIn(0f, 1f)
            ffbToolbarCollapseTitle.alpha = alpha
        }

        // With headerHeight 200f, a scrollY of 50 gives alpha 0.25 and a scrollY of 300 clamps to
        // 1; this replaces any scroll listener set earlier.
        scrollView.setOnScrollChangeListener(scrollChangeListener)
        ffbToolbarCollapseTitle.text = title
    }

    fun setTitle(title: String) {
        ffbToolbarCollapseTitle.text = title
    }


    fun interface CloseListener {
        fun onCloseClick()
    }
}
