/*
 * Footer row with a wishlist button and a delete-all button, inflated from
 * ffb_bag_cell_unavailable_footer in the constructor. The two properties read and write the button
 * labels directly, and callers supply each button's click handler through the two setters.
 */
package com.raldeno.branding.bag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.raldeno.branding.R

class FFbBagUnavailableFooter : LinearLayout {

    private val wishlistButton: Button
    private val deleteAllButton: Button

    /**
     * The property stores nothing of its own, so before any set the getter returns whatever label
     * the layout gave the button.
     */
    var deleteAllText: CharSequence
        get() {
            return deleteAllButton.text
        }
        set(value) {
            deleteAllButton.text = value
        }
    var moveToWishlistText: CharSequence
        get() {
            return wishlistButton.text
        }
        set(value) {
            wishlistButton.text = value
        }

    /**
     * A View keeps only one click listener, so each call replaces the previous action on that
     * button.
     */
    fun setMoveToWishlistAction(action: View.OnClickListener) {
        wishlistButton.setOnClickListener(action)
    }

    fun setDeleteAllAction(action: View.OnClickListener) {
        deleteAllButton.setOnClickListener(action)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflate first so that the lookups below can find the buttons among this view's children.
        inflate(context, R.layout.ffb_bag_cell_unavailable_footer, this)
        wishlistButton = findViewById(R.id.bagUnavailableFooterWishlist)
        deleteAllButton = findViewById(R.id.bagUnavailableFooterDelete)
    }

}
