/*
 * Vertical LinearLayout that inflates its title and description views into itself and fills them
 * from a KOLHeaderModel.
 */
package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.raldeno.campaign.databinding.KolHeaderBinding
import com.raldeno.campaign.newuserzone.models.KOLHeaderModel

/**
 *  Header view showing a title and a description.
 */
class KOLHeaderView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) :
    LinearLayout(context, attributeSet) {
    private val binding: KolHeaderBinding = KolHeaderBinding
        .inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    /**
     * Copies the title and description straight into the text views and can be called again to
     * rebind.
     */
    fun bindHeader(headerModel: KOLHeaderModel) {
        binding.titleText.text = headerModel.title
        binding.descText.text = headerModel.description
    }
}
