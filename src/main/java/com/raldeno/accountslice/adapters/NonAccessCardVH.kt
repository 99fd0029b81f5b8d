/*
 * Binds the card-carousel section. It wires the rules link, fills a ViewPager2 with a fresh
 * NonAccessCardAdapter, sets padding and page transformers, restores the saved card and then
 * reports page changes. The callback from the previous bind is unregistered before the new adapter
 * goes in, and the new callback is registered last. So an immediate restoring jump on an attached
 * pager is not reported back through onCardSelected. The holder keeps the one callback it
 * registered in pageChangeCallback between binds.
 */
package com.raldeno.accountslice.adapters

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.accountslice.R
import com.raldeno.accountslice.databinding.ViewNonAccessCardBinding
import com.raldeno.accountslice.models.NonAccessCardModel
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.accountslice.viewmodels.NonAccessViewModel
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.viewpager.transformer.ScalePageTransformer
import com.raldeno.pandakit.utils.setHorizontalInnerPadding

class NonAccessCardVH(private val binding: ViewNonAccessCardBinding) : NonAccessViewHolder(
    binding.root
) {

    /**
     * Holds the callback so the next bind can unregister it; it is null until the first bind.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun bind(uiModel: NonAccessModel, actions: NonAccessActions, position: Int) {
        binding.tvRules.setOnClickListener {
            actions.openNonAccessRule(uiModel)
        }
        // A new adapter is created on every bind, so the callback below captures this one and
        // getItem reads this bind's list.
        val adapter = NonAccessCardAdapter()
        // The callback of an earlier bind holds that bind's adapter, so it goes before this
        // bind's jump can reach it.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        (uiModel as? NonAccessCardModel)?.let {
            // A model that is not a NonAccessCardModel, or has a null list, leaves the pager with
            // no pages.
            it.list?.let { it1 -> adapter.addItems(it1) }
        }
        binding.viewPager.setHorizontalInnerPadding(
            dimen(R.dimen.spacing_L),
            dimen(R.dimen.spacing_L)
        )
        // Combine the scaling and page margin transformers
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(ScalePageTransformer())
        compositePageTransformer.addTransformer(MarginPageTransformer(dimen(R.dimen.spacing_M)))
        binding.viewPager.setPageTransformer(compositePageTransformer)
        // Keeps up to five pages on each side of the current one laid out, so scaled neighbours
        // stay built while swiping.
        binding.viewPager.setOffscreenPageLimit(5)
        binding.viewPager.setAdapter(adapter)

        // The saved position is read only when actions is a NonAccessViewModel. Otherwise, or when
        // its value is null, it is 0 and no jump is made, since a new adapter already starts on
        // page 0.
        val cardSelectedPosition = (actions as? NonAccessViewModel)?.cardSelected?.value ?: 0
        if (0 != cardSelectedPosition) {
            // Hold until attached to window
            if (ViewCompat.isAttachedToWindow(binding.viewPager)) {
                binding.viewPager.setCurrentItem(cardSelectedPosition, false)
            } else {
                // The jump waits for the pager to attach, and the listener removes itself so it
                // runs once. Example: saved position 3 on a detached pager moves to card 3 without
                // animation on attach. By then the callback below is registered, so this jump is
                // reported.
                binding.viewPager.addOnAttachStateChangeListener(
                    object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            binding.viewPager.removeOnAttachStateChangeListener(this)
                            binding.viewPager.setCurrentItem(cardSelectedPosition, false)
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                        }
                    }
                )
            }
        }
        val callback = object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The position indexes this bind's adapter, so the item passed is the card now
                    // on screen.
                    actions.onCardSelected(position, adapter.getItem(position))
                }
            }
        pageChangeCallback = callback
        binding.viewPager.registerOnPageChangeCallback(callback)
    }
}
