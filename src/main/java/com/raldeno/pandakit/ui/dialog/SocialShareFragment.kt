/*
 * Shows a bottom-sheet overlay with options to share to a WeChat chat or WeChat Moments, or to
 * copy a web page link. Its setup arrives as one navigation argument string, which is
 * base64-decoded and parsed by Moshi into a SocialShareParameter on first use. Each option is
 * shown only when its matching field is set. A tap runs the share or the copy, records analytics
 * through aspect singletons, and posts a SocialShareEvent on EventBus so other screens learn the
 * chosen method. WeChat sharing first checks that the app is installed and supported, and shows
 * the parameter's toast message otherwise.
 */
package com.raldeno.pandakit.ui.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.ui.fragments.OverlayFragment
import com.raldeno.appkit.ui.fragments.OverlayType
import com.raldeno.appkit.utils.showToast
import com.raldeno.pandakit.R
import com.raldeno.pandakit.analytics.PandaWebViewFragmentAspect
import com.raldeno.pandakit.analytics.SocialShareFragmentAspect
import com.raldeno.pandakit.databinding.FragmentSocialShareBinding
import com.raldeno.pandakit.navigations.SocialShareParameter
import com.raldeno.pandakit.utils.addTextToClipBoard
import com.raldeno.appkit.utils.appendParameter
import com.raldeno.pandakit.utils.decodeBase64
import com.raldeno.pandakit.utils.moshi
import com.raldeno.socialsdk.SocialPlatform
import com.raldeno.socialsdk.SocialSdk
import com.raldeno.socialsdk.model.ShareMessage
import kotlinx.coroutines.launch

class SocialShareFragment :
    OverlayFragment<FragmentSocialShareBinding>(
        OverlayType.BOTTOM_SHEET
    ) {

    /**
     * Identifies the option tapped, for both analytics and the EventBus event; LINK is the
     * copy-to-clipboard option.
     */
    enum class Method {
        WECHAT,
        MOMENTS,
        LINK
    }

    private val navArgs: SocialShareFragmentArgs by navArgs()

    /**
     * Parsed only once, on first access. It is nullable because Moshi's fromJson can return null,
     * and then every option stays hidden.
     */
    private val parameter: SocialShareParameter? by lazy {
        val json = navArgs.params.decodeBase64(11)
        moshi.adapter(SocialShareParameter::class.java).fromJson(json)
    }

    private fun trackWebPage() {
        PandaWebViewFragmentAspect.aspectOf().trackWechatShare()
    }

    private fun trackShare(method: Method, source: SocialShareParameter.Source? = null) {
        SocialShareFragmentAspect.aspectOf().onShare(method, source)
    }

    private fun copyToClipboard(url: String) {
        requireContext().addTextToClipBoard(
            url,
            toastMessage = parameter?.copySuccessTextRes ?: R.string.pandakit_csWechatSlideUpButtonSuccess
        )
        // The sheet closes right after the copy, before the share is tracked.
        dismiss()
        trackShare(Method.LINK, parameter?.source)
    }

    private fun bindViews() {
        setToolbarTitle(parameter?.title)

        binding.apply {
            // The comparison with true treats a missing parameter as hidden.
            tvWechatTip.isVisible = parameter?.showWechatTip == true
            tvWechat.isVisible = parameter?.wechatSessionMessage != null
            tvWechatMoments.isVisible = parameter?.wechatMomentsMessage != null
            tvWebPage.isVisible = parameter?.webPageUrl != null

            tvWechat.setOnClickListener {
                // Tracking and the event post still run when shareToWechat declines because WeChat
                // is missing or unsupported.
                parameter?.wechatSessionMessage?.let { wechatSession ->
                    shareToWechat(wechatSession)
                    trackShare(Method.WECHAT, parameter?.source)
                    postShareEvent(Method.WECHAT)
                }
            }

            tvWechatMoments.setOnClickListener {
                parameter?.wechatMomentsMessage?.let { wechatMoment ->
                    shareToWechat(wechatMoment)
                    trackShare(Method.MOMENTS, parameter?.source)
                    postShareEvent(Method.MOMENTS)
                }
            }

            tvWebPage.setOnClickListener {
                copyToClipboard(parameter?.webPageUrl ?: "")
                postShareEvent(Method.LINK)
            }
        }
    }

    /**
     * Checks installation before support, so a missing app shows only the not-installed message.
     * With no parameter it returns false without a toast. If the fragment is detached, the toast
     * is skipped but the result is still false.
     */
    private fun canShareToWechat(): Boolean {
        var canShare = false
        parameter?.let {
            if (!SocialSdk.isInstalled(SocialPlatform.WECHAT)) {
                context?.let { ctx -> ctx.showToast(it.wechatNotInstalledMessage) }
            } else if (!SocialSdk.isSupported(SocialPlatform.WECHAT)) {
                context?.let { ctx -> ctx.showToast(it.wechatNotSupportedMessage) }
            } else {
                canShare = true
            }
        }
        return canShare
    }

    private fun postShareEvent(method: Method) {
        EventBus.post(SocialShareEvent::class) {
            it.onSocialShareClicked(method)
        }
    }

    private fun shareToWechat(message: ShareMessage) {
        if (canShareToWechat()) {
            // Runs in lifecycleScope, so the work is cancelled if the fragment is destroyed. The
            // sheet is dismissed only after SocialSdk.share returns.
            lifecycleScope.launch {
                trackWebPage()
                SocialSdk.share(message, SocialPlatform.WECHAT)
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be assigned here, because bindViews reads it in onViewCreated.
        binding = FragmentSocialShareBinding.inflate( inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews()
    }

    companion object {
        private const val SHARE_FROM_KEY = "shareFrom"
        private const val SHARE_FROM_PLATFORM = "android"

        /**
         * Parses the receiver string as a Uri and passes shareFrom=android to appendParameter. For
         * example, a page URL gains a shareFrom query parameter set to android.
         */
        fun String.appendShareFrom() = Uri.parse(this)
            .appendParameter(mapOf(SHARE_FROM_KEY to SHARE_FROM_PLATFORM))
            .toString()
    }
}
