/*
 * Offers contact options for customer service; each tap records the method through
 * ContactUsViewAspect, passes it to contactBlock, then runs the action: a phone-number picker, a
 * page navigation, an email link opened outside the app, or a live chat session. The live chat row
 * stays hidden until entrance is set to a value with live chat enabled. Phone labels and numbers
 * are ordered by the same locale rule, so a picked index maps to its matching number.
 */
package com.raldeno.pandakit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.dialAction
import com.raldeno.pandakit.R
import com.raldeno.pandakit.analytics.ContactUsViewAspect
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.databinding.ViewContactUsBinding
import com.raldeno.pandakit.fragments.SelectionFragment
import com.raldeno.pandakit.livechat.LiveChatCard
import com.raldeno.pandakit.livechat.LiveChatEntranceEnum
import com.raldeno.pandakit.livechat.LiveChatManager
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.utils.WebUriUtil
import com.raldeno.pandakit.utils.leaveAppThenGo
import org.joda.time.DateTime

class ContactUsView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    enum class Method {
        EMAIL, PHONE, WECHAT, LIVE_CHAT
    }

    /**
     * Chooses between two texts by whether a fixed instant has passed; it is read only once in
     * init, so a view alive across that instant keeps the earlier text.
     */
    private val customServiceTime: String
        get() = localizedString(
            if (customServiceChangingDate.isBeforeNow) {
                R.string.pandakit_contactus_desc_china_android
            } else {
                R.string.pandakit_contactus_desc_china_2
            }
        )

    private val binding: ViewContactUsBinding =
        ViewContactUsBinding.inflate(LayoutInflater.from(context), this)

    var entrance: LiveChatEntranceEnum? = null
        set(value) {
            field = value
            // A null entrance or one with live chat disabled hides the row.
            binding.tvLivechat.visibility = if (value?.isLiveChatEnabled() == true) VISIBLE else GONE
        }

    var liveChatCard: LiveChatCard? = null

    private val selectionItems
        get() = orderForLocale(
            listOf(
                localizedString(R.string.pandakit_cs_contact_phone_language_CN),
                localizedString(R.string.pandakit_cs_contact_phone_language_EN)
            )
        )

    private val tels
        get() = orderForLocale(
            listOf(
                localizedString(R.string.pandakit_cs_contact_phone_CN),
                localizedString(R.string.pandakit_cs_contact_phone_EN)
            )
        )

    /**
     * Chinese locales keep the given order with the CN entry first; other locales reverse it so
     * the EN entry comes first.
     */
    fun orderForLocale(list: List<String>) =
        if (LocaleUtil.isChineseLocale()) {
            list
        } else {
            list.reversed()
        }

    /**
     * Built on the first call tap, so the title and item list are fixed at that moment.
     */
    private val callDialog by lazy {
        SelectionFragment().apply {
            setSelectionTitle(localizedString(R.string.pandakit_cs_contact_phone_language_selection))
            setSelectionItems(selectionItems)
            // getOrNull ignores an index with no matching number instead of throwing.
            setOnItemSelected { index ->
                tels.getOrNull(index)?.dialAction(context)
            }
        }
    }

    var contactBlock: ((Method) -> Unit)? = null

    init {
        binding.tvCall.setOnClickListener {
            trackContact(Method.PHONE)
            contactBlock?.invoke(Method.PHONE)
            callDialog.showSelection()
        }

        binding.tvWechat.setOnClickListener {
            trackContact(Method.WECHAT)
            contactBlock?.invoke(Method.WECHAT)
            navigator.navigate(getPageName(R.string.page_wechat_official))
        }

        binding.tvEmail.setOnClickListener {
            trackContact(Method.EMAIL)
            contactBlock?.invoke(Method.EMAIL)
            it.context.leaveAppThenGo(WebUriUtil.emailUri())
        }

        binding.tvLivechat.visibility = GONE
        binding.tvLivechat.setOnClickListener {
            trackContact(Method.LIVE_CHAT)
            contactBlock?.invoke(Method.LIVE_CHAT)
            // A null entrance falls back to ME_CONTACT_US.
            entrance?.let { lcee ->
                LiveChatManager.startLiveChat(lcee, liveChatCard)
            } ?: LiveChatManager.startLiveChat(LiveChatEntranceEnum.ME_CONTACT_US, liveChatCard)
        }

        binding.tvLivechat.setContentDesc(PandaKitContentDescription.TV_LIVECHAT.value)
        binding.tvCustomServiceTime.text = customServiceTime
    }

    /**
     * Each click handler calls this before contactBlock and the action, so tracking is already
     * recorded if the action throws.
     */
    fun trackContact(method: Method) {
        ContactUsViewAspect.aspectOf().trackContactMethod(method)
    }

    companion object {
        /**
         * Parsed once with a fixed UTC+8 offset, so customServiceTime compares against an absolute
         * instant regardless of the device time zone.
         */
        private val customServiceChangingDate =
            DateTime.parse("2020-10-26T00:00:00.000+08:00")
    }
}
