/*
 * Binds the bag list's contact-us row, showing either a live-chat entry or a phone entry depending
 * on shouldShowLiveChatEntrance. The flag is read again when the row is tapped: the tap either
 * opens live chat through BagItemActions or shows a SelectionFragment of phone-line languages, and
 * picking an option dials the number at the same index. Labels and numbers are built as two-item
 * lists that reverseForLocale reorders the same way, so each label stays paired with its number.
 */
package com.raldeno.bagslice.adapters

import android.content.Context
import android.view.View
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.dialAction
import com.raldeno.bagslice.BagContentDescription
import com.raldeno.bagslice.R
import com.raldeno.bagslice.common.BagItemActions
import com.raldeno.bagslice.databinding.ListItemHasQueryBinding
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.ContactUsWidget
import com.raldeno.pandakit.fragments.SelectionFragment
import com.raldeno.pandakit.livechat.shouldShowLiveChatEntrance

internal class BagContactUsViewHolder(private val binding: ListItemHasQueryBinding,
    private val bagItemActions: BagItemActions
) : BaseBagViewHolder(binding.root) {
    override fun bind(view: View, item: BagItemUIModel?, position: Int) {
        super.bind(view, item, position)
        // Items of any other type keep only the base class binding, with no texts or click
        // listener set.
        if (item is ContactUsWidget) {
            // Only the live-chat branch sets content descriptions; the phone branch does not set
            // them.
            if (shouldShowLiveChatEntrance) {
                binding.root.setContentDesc(BagContentDescription.IV_LIVECHAT.value)
                binding.ivImage.setImageResource(R.drawable.ic_livechat)
                binding.ivImage.setContentDesc(BagContentDescription.TV_LIVECHAT.value)
                binding.tvTipsTitle.text = localizedString(R.string.bag_bag_livechat_title)
                binding.tvTipsTitle.setContentDesc(BagContentDescription.TV_LIVECHAT_TITLE.value)
                binding.tvTipsDescription.text = localizedString(R.string.bag_bag_livechat_text)
                binding.tvTipsDescription.setContentDesc(BagContentDescription.TV_LIVECHAT_CONTENT.value)
            } else {
                binding.ivImage.setImageResource(R.drawable.ic_call)
                binding.tvTipsTitle.text = localizedString(R.string.bag_bag_phone_title)
                binding.tvTipsDescription.text = localizedString(R.string.bag_bag_phone_text)
            }
            // Bottom spacing is shown only below the last item.
            binding.bottomSpace.visibility = if (!item.isLast) View.GONE else View.VISIBLE
            binding.root.setOnClickListener {
                // The flag is checked at tap time rather than bind time, so the action follows its
                // current value even if the row was drawn under the other value.
                if (shouldShowLiveChatEntrance) {
                    bagItemActions.openLiveChat()
                } else {
                    showTelDialog(view.context)
                }
            }
        }
    }

    /**
     * Example: outside a Chinese locale, [CN, EN] becomes [EN, CN], so the English entry is listed
     * first.
     */
    private fun <T> List<T>.reverseForLocale(): List<T> {
        return if (!LocaleUtil.isChineseLocale()) reversed() else this
    }

    private fun getPhoneNumbers(): List<String> {
        return listOf(
            localizedString(R.string.pandakit_cs_contact_phone_CN),
            localizedString(R.string.pandakit_cs_contact_phone_EN)
        ).reverseForLocale()
    }

    private fun showTelDialog(context: Context) {
        SelectionFragment()
            .apply {
                title = localizedString(R.string.pandakit_cs_contact_phone_language_selection)
                listOptions =
                    listOf(
                        localizedString(R.string.pandakit_cs_contact_phone_language_CN),
                        localizedString(R.string.pandakit_cs_contact_phone_language_EN)
                    ).reverseForLocale()
                // it is the chosen index; getOrNull skips dialing for an index outside the two
                // numbers instead of throwing.
                selectedItemAction = {
                    getPhoneNumbers().getOrNull(it)?.let { number ->
                        number.dialAction(context)
                    }
                }
            }
            .show()
    }
}
