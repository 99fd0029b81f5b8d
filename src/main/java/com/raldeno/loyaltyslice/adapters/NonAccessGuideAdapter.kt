/*
 * Supplies the pages of the guide carousel: the adapter diffs NonAccessGuideItem lists with
 * NonAccessGuideDiff and registers one provider that inflates an item binding for each page. The
 * provider claims items by type check, and its holder fills in the step title and description,
 * then reads accountRepo.user at bind time to choose whether the register image and button show.
 * The same actions object passes from the adapter to the provider and on to every holder it
 * creates.
 */
package com.raldeno.loyaltyslice.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.viewpager.CarouselPagerAdapter
import com.raldeno.appservice.common.accountRepo
import com.raldeno.loyaltyslice.databinding.ItemNonAccessGuideBinding
import com.raldeno.accountslice.adapters.NonAccessGuideDiff
import com.raldeno.accountslice.adapters.NonAccessGuideItem

class NonAccessGuideAdapter(actions: NonAccessActions) : CarouselPagerAdapter<NonAccessGuideItem>(
    NonAccessGuideDiff(),
    false
) {

    init {
        // This is the only provider registered here, so it has to be in place before the carousel
        // creates its first page.
        registerViewHolderProvider(NonAccessGuideProvider(actions))
    }

    class NonAccessGuideProvider(
        private val actions: NonAccessActions
    ) : ViewHolderProvider<NonAccessGuideItem> {

        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<NonAccessGuideItem> {
            val binding =
                ItemNonAccessGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return NonAccessGuideHolder(binding, actions)
        }

        override fun isItemBindedToView(item: Any?): Boolean {
            // Any other item type returns false, and so does null, so this provider does not claim
            // those items.
            return item is NonAccessGuideItem
        }

        class NonAccessGuideHolder(
            private val binding: ItemNonAccessGuideBinding,
            private val actions: NonAccessActions
        ) : BaseViewHolder<NonAccessGuideItem>(binding.root) {

            override fun onBindItem(view: View, item: NonAccessGuideItem?, position: Int) {
                // A null item leaves the title, description and register views exactly as an
                // earlier bind left them.
                item?.run {
                    binding.tvTitle.text = stepTitle
                    binding.tvDescription.text = stepInfo
                    // The register entry is offered on the first card only to a signed-in user whose name is blank
                    val user = accountRepo.user
                    // A null user counts as not missing, so signed-out users never get the entry;
                    // a null or blank username does.
                    val isNameMissing = user != null && user.username.isNullOrBlank()
                    if (isNameMissing && position == 0) {
                        binding.ivRegister.isVisible = true
                        binding.btnRegister.isVisible = true
                        binding.btnRegister.setOnClickListener { actions.onClose() }
                    } else {
                        // These views are hidden explicitly because a recycled holder may still
                        // show them from an earlier bind at position 0.
                        binding.ivRegister.isVisible = false
                        binding.btnRegister.isVisible = false
                    }
                }
            }
        }
    }
}
