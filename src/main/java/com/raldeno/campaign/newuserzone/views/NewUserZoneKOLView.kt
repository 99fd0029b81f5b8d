package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.campaign.R
import com.raldeno.campaign.databinding.ViewNewUserZoneKolsBinding
import com.raldeno.campaign.newuserzone.models.KOLListener
import com.raldeno.campaign.newuserzone.models.KOLUIModel

/**
 * Fills a KOL section from a model: title, optional call-to-action, a "view all" tap that calls
 * the listener, one KOLCard per item and a row of overlapping circular avatar icons. Everything is
 * populated only when selectedKolList is present. Card and icon containers are cleared before each
 * refill, so rebinding replaces their content.
 */
internal class NewUserZoneKOLView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private val binding =
        ViewNewUserZoneKolsBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        setPadding(0, dimen(R.dimen.spacing_M), 0, 0)
    }

    fun bind(kolUIModel: KOLUIModel, listener: KOLListener) {
        val model = kolUIModel.selectedKolList
        // When selectedKolList is null nothing is reset, so content from an earlier bind stays on
        // screen.
        if (model != null) {
            binding.tvKolTitle.text = model.title
            binding.tvKolCta.setTextOrGone(model.cta)
            binding.llKolBottom.setOnClickListener { listener.onViewAllClick() }
            binding.llKol.removeAllViews()
            // Inside this lambda, model is each item of items and shadows the outer model; each
            // card receives its position and the listener.
            kolUIModel.items?.forEachIndexed { index, model ->
                val kolView =
                    KOLCard(context).apply {
                        initView(model, index, listener)
                    }
                binding.llKol.addView(kolView)
            }

            binding.llIcon.removeAllViews()
            // Each bottom image becomes a circular icon, and the icons are laid out in a row.
            model.bottomImages?.forEachIndexed { index, first ->
                val imageView = ImageView(context)
                val size = dimen(R.dimen.icon_size_s)
                val layoutParams =
                    LayoutParams(size, size)
                if (index > 0) {
                    // Every icon after the first shifts 12 dp left over its neighbor; three icons
                    // take 3 × size − 24 dp of width.
                    layoutParams.leftMargin = -12.dp2px.toInt()
                }
                // The 1 dp inset leaves the circle background visible as a thin ring around the
                // cropped image.
                imageView.setPadding(
                    1.dp2px.toInt(),
                    1.dp2px.toInt(),
                    1.dp2px.toInt(),
                    1.dp2px.toInt()
                )
                imageView.background =
                    drawable(R.drawable.bg_kol_circle)
                imageView.load(
                    url = first.assets?.firstOrNull()?.url,
                    transformations = { it.circleCrop() }
                )
                imageView.layoutParams = layoutParams
                binding.llIcon.addView(imageView)
            }
        }
    }
}
