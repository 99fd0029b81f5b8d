/*
 * Shows product images in a carousel and, when enabled, lays a shop-the-look control over pages
 * after index 1. bindActions supplies the flag, the click callbacks and the control state that the
 * page-change callback reads. Until it is called, showHanger stays false and nothing is drawn over
 * the images. Each page selection rebuilds the overlay's Compose content. A size-change counter in
 * the supplied state lets the control auto-expand only while that counter is zero.
 */
package com.raldeno.productslice.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.viewpager.CarouselViewPager
import com.raldeno.appkit.ui.views.ShopTheLookControl
import com.raldeno.productslice.ProductDetailActions
import com.raldeno.productslice.R
import com.raldeno.productslice.databinding.ViewPreviewImagesBinding
import com.raldeno.productslice.model.ShopTheLookControlState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProductImagesViewPager(context: Context, attrs: AttributeSet?) :
    CarouselViewPager<ViewPreviewImagesBinding>(context, attrs) {
    private var showHanger: Boolean = false
    private var actions: ProductDetailActions? = null
    /**
     * Placeholder state with a count of zero, replaced by the actions' state in bindActions.
     */
    private var controlState: ShopTheLookControlState = ShopTheLookControlState(0)

    override fun initViewPager() {
        binding = ViewPreviewImagesBinding.inflate(LayoutInflater.from(context), this, true)
        viewPager = binding.viewPager
        indicator = binding.indicator
        // Keeps one page on each side of the current one alive.
        viewPager.offscreenPageLimit = 1
        viewPager.registerOnPageChangeCallback(object : CycleOnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Runs the base callback's handling before drawing the overlay.
                super.onPageSelected(position)
                if (showHanger) {
                    // setContent replaces the previous composition, so pages 0 and 1 end up with
                    // an empty overlay. When showHanger is false, the last content is left as it
                    // was.
                    binding.hangerView.setContent {
                        // Starts collapsed and is saved across recreation.
                        val expanded = rememberSaveable { mutableStateOf(false) }
                        val source = remember { MutableInteractionSource() }
                        // For example, position 1 draws nothing, while position 2 draws the
                        // control.
                        if (position > 1) {
                            Box(
                                modifier = Modifier.fillMaxSize().padding(spacing_M),
                            ) {
                                Box(
                                    modifier = Modifier.align(Alignment.BottomEnd)
                                        .padding(bottom = spacing_S),
                                ) {
                                    ShopTheLookControl(
                                        modifier = Modifier.clickable(
                                            interactionSource = source,
                                            indication = null,
                                            onClick = { actions?.onShopTheLookControlClick() },
                                        ),
                                        text = localizedString(R.string.product_pdp_outfit_recommendation_choose),
                                        expanded = expanded.value,
                                    ) { _, _ ->
                                        // On the first size change, collapse the control again after three seconds.
                                        if (controlState.sizeChangeCount == 0) {
                                            CoroutineScope(Dispatchers.IO).launch {
                                                delay(3000)
                                                expanded.value = false
                                            }
                                        }
                                        // Counts every size change, so the three-second collapse
                                        // is scheduled only for the first one.
                                        controlState.sizeChangeCount = controlState.sizeChangeCount + 1
                                    }
                                }
                            }
                            // Expands during composition only while no size change has been
                            // counted. After the control reports one, later page selections leave
                            // it collapsed.
                            if (controlState.sizeChangeCount == 0 && !expanded.value) {
                                expanded.value = true
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Must run before pages are selected for the overlay to appear. It adopts the callbacks' state
     * object, so the counter lives there rather than in this view.
     */
    fun bindActions(shouldShowHanger: Boolean, actionCallbacks: ProductDetailActions) {
        showHanger = shouldShowHanger
        actions = actionCallbacks
        controlState = actionCallbacks.shopTheLookControlState
    }
}
