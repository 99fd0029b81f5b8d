/*
 * Builds the guide carousel: the adapter registers one provider, which inflates a binding for each
 * holder and passes it the shared actions. Each holder shows an item's step title and step info.
 * On position 0 it also shows the register image and button when the current user has a blank or
 * null username. The user is read from accountRepo each time an item is bound.
 */
package com.raldeno.accountslice.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.accountslice.databinding.ItemNonAccessGuideBinding
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.viewpager.CarouselPagerAdapter
import com.raldeno.appservice.common.accountRepo

class NonAccessGuideAdapter(actions: NonAccessActions) : CarouselPagerAdapter<NonAccessGuideItem>(NonAccessGuideDiff(), false) {

    init {
        registerViewHolderProvider(NonAccessGuideProvider(actions))
    }

    class NonAccessGuideProvider(private val actions: NonAccessActions) : ViewHolderProvider<NonAccessGuideItem> {

        /**
         * The provider takes any item that is a NonAccessGuideItem.
         */
        override fun isItemBindedToView(item: Any?): Boolean {
            return item is NonAccessGuideItem
        }

        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<NonAccessGuideItem> {
            return NonAccessGuideHolder(
                ItemNonAccessGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                actions
            )
        }

        class NonAccessGuideHolder(
            private val binding: ItemNonAccessGuideBinding,
            private val actions: NonAccessActions
        ) : BaseViewHolder<NonAccessGuideItem>(binding.root) {

            override fun onBindItem(view: View, item: NonAccessGuideItem?, position: Int) {
                // A null item returns early and leaves the views as they were.
                item ?: return
                binding.tvStepTitle.text = item.stepTitle
                binding.tvStepInfo.text = item.stepInfo
                val needRegister = accountRepo.user.let { user ->
                    user != null && user.username.isNullOrBlank()
                }
                // Visibility is set in both branches so that a reused holder does not keep
                // register controls from another position or user state; only the button's click
                // calls onRegisterAction.
                if (needRegister && position == 0) {
                    binding.ivRegister.visibility = View.VISIBLE
                    binding.btnRegister.visibility = View.VISIBLE
                    binding.btnRegister.setOnClickListener {
                        actions.onRegisterAction()
                    }
                } else {
                    binding.ivRegister.visibility = View.GONE
                    binding.btnRegister.visibility = View.GONE
                }
            }
        }
    }
}
