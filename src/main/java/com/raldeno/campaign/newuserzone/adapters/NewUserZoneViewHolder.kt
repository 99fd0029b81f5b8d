/*
 * Binds the rows of a RecyclerView list to view holders chosen by model subtype: a header with a
 * gift card and two banners, a tab strip, placeholder and failure rows, and product cards. Each
 * overridden bind checks the model type and returns early on a mismatch, so the holder keeps what
 * it showed before. User actions go to the NewUserZoneEvent passed to bind. The tab holder also
 * reads the saved tab position from it, and product cards ask it for wishlist state.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.utils.addTabControl
import com.raldeno.campaign.databinding.ListItemNewUserZoneProductCardBinding
import com.raldeno.campaign.databinding.ListItemNewUserZoneProductPlaceholderBinding
import com.raldeno.campaign.databinding.ViewNewUserZoneFailureBinding
import com.raldeno.campaign.databinding.ViewNewUserZoneResultHeaderBinding
import com.raldeno.campaign.databinding.ViewNewUserZoneTabBinding
import com.raldeno.campaign.newuserzone.models.NewUserZoneEvent
import com.raldeno.campaign.newuserzone.models.NewUserZoneUIModel
import com.google.android.material.tabs.TabLayout

sealed class NewUserZoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The default does nothing, and Placeholder and Failure rely on it because they have no
     * override.
     */
    open fun bind(item: NewUserZoneUIModel, eventListener: NewUserZoneEvent) {}

    class Header(private val binding: ViewNewUserZoneResultHeaderBinding) :
        NewUserZoneViewHolder(binding.root) {

        override fun bind(item: NewUserZoneUIModel, eventListener: NewUserZoneEvent) {
            if (item !is NewUserZoneUIModel.Header) return
            with(binding) {
                giftCard.configure(item.giftCardUIModel)
                // introduceEntryView and codeLayout are nullable, so their clicks are wired only
                // when the gift card layout has those views. Each bind sets the listeners again,
                // so they capture the current item.
                giftCard.introduceEntryView?.setOnClickListener {
                    eventListener.onIntroducePresent(
                        item.giftCardUIModel.tcTitle,
                        item.giftCardUIModel.tcTextContent
                    )
                }
                giftCard.codeLayout?.setOnClickListener {
                    eventListener.ctaCodeOnClick()
                }
                leftBannerView.configure(
                    item.leftBanner
                )
                leftBannerView.setOnClickListener {
                    // The second argument is the banner's slot: 0 for the left banner and 1 for
                    // the right.
                    eventListener.onBannerClicked(item.leftBanner, 0)
                }
                rightBannerView.configure(
                    item.rightBanner
                )
                rightBannerView.setOnClickListener {
                    eventListener.onBannerClicked(item.rightBanner, 1)
                }
                raldenoTitleLayout.setOnClickListener {
                    eventListener.raldenoTitleOnClick()
                }
            }
        }
    }

    class Tab(
        private val binding: ViewNewUserZoneTabBinding,
    ) : NewUserZoneViewHolder(binding.root) {

        /**
         * Makes sure the selection listener is attached only once per holder across repeated
         * binds. That listener keeps the eventListener passed on the first bind.
         */
        private var hasAddedSelectedListener = false
        /**
         * The titles currently shown. They are compared with list equality, so binding ["A","B"]
         * again after ["A","B"] skips the rebuild.
         */
        private var currentTabTitles: List<String> = emptyList()

        // Suppresses tab selection callbacks while the current tab is being restored
        private var isInitialSelection = true

        override fun bind(item: NewUserZoneUIModel, eventListener: NewUserZoneEvent) {
            val tab = item as? NewUserZoneUIModel.Tab ?: return
            val newTitles = tab.tabItemUIModel.items.map { it.title }

            // Set before the rebuild because adding tabs to an empty TabLayout selects the first
            // one, which would otherwise be reported as a user choice.
            isInitialSelection = true

            if (currentTabTitles != newTitles) {
                binding.tabLayout.removeAllTabs()
                binding.tabLayout.addTabControl(newTitles)
                currentTabTitles = newTitles

                // The saved position is restored in a posted task that runs after this bind
                // returns, and the flag is cleared only then. If currentTabPosition is out of
                // range, getTabAt returns null and no tab is selected.
                Handler(Looper.getMainLooper()).post {
                    binding.tabLayout.getTabAt(eventListener.currentTabPosition)?.select()
                    isInitialSelection = false
                }
            } else {
                // With unchanged titles there is nothing to restore, so later user selections are
                // reported straight away.
                isInitialSelection = false
            }

            if (!hasAddedSelectedListener) {
                binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.let {
                            val position = it.position
                            if (!isInitialSelection) {
                                // A position past the end of currentTabTitles sends an empty title
                                // instead of throwing.
                                eventListener.onTabSelected(position, currentTabTitles.getOrNull(position) ?: "")
                            }
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                })
                hasAddedSelectedListener = true
            }

            binding.tvGenderTitle.text = tab.tabItemUIModel.genderTitle
            binding.llGenderSelection.setOnClickListener {
                eventListener.genderButtonOnClick()
            }
        }
    }

    class Placeholder(binding: ListItemNewUserZoneProductPlaceholderBinding) :
        NewUserZoneViewHolder(binding.root)

    class Failure(binding: ViewNewUserZoneFailureBinding) : NewUserZoneViewHolder(binding.root)

    class Product(private val binding: ListItemNewUserZoneProductCardBinding) :
        NewUserZoneViewHolder(binding.root) {

        override fun bind(item: NewUserZoneUIModel, eventListener: NewUserZoneEvent) {
            if (item !is NewUserZoneUIModel.Product) return
            with(binding.root) {
                brandName = item.productModel.brandName
                productName = item.productModel.productName
                priceDiscountText = item.productModel.priceDiscountText
                priceText = item.productModel.priceText
                thumbnailImage.load(item.productModel.thumbnailURL)
                // Wishlist state is read only at bind time. The click handler branches on
                // isSelected but never changes it, so the icon updates only when the row is bound
                // again.
                actionIcon.isSelected = eventListener.isProductAddedToWishList(item.productModel.productId)
                actionIcon.setOnClickListener {
                    if (actionIcon.isSelected) {
                        eventListener.onProductRemoveFromWishList(item.productModel)
                    } else {
                        eventListener.onProductAddToWishList(item.productModel)
                    }
                }

                setOnClickListener {
                    // The index comes from the model, not from the adapter position.
                    eventListener.onProductClicked(item.productModel, item.index)
                }
            }
        }
    }
}
