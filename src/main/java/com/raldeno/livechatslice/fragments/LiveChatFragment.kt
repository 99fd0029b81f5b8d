/*
 * Shows the live chat screen: a localized toolbar title, a close button that calls
 * LiveChatManager.close, and the chat service fragment from Unicorn.newServiceFragment placed in
 * the container. The consult source comes from the navigation arguments unless they mark an
 * internal chat.
 */
package com.raldeno.livechatslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.automation.ContentDescription
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.livechatslice.databinding.FragmentLiveChatBinding
import com.raldeno.pandakit.R
import com.raldeno.pandakit.livechat.LiveChatManager
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn

class LiveChatFragment : BaseFragment<FragmentLiveChatBinding>() {

    /**
     * Read lazily from the fragment's argument bundle through LiveChatFragmentArgs.fromBundle, so
     * a bad bundle throws at first access.
     */
    private val args by navArgs<LiveChatFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        attachBinding(FragmentLiveChatBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(localizedString(R.string.pandakit_livechat_session_title))
        getToolbar()?.setTrailingNavItems(
            listOf(
                NavToolbar.NavItem(
                    icon = drawable(R.drawable.ic_close),
                    onClick = { LiveChatManager.close() },
                    contentDescription = ContentDescription.NAV_CLOSE.value
                )
            )
        )

        var source = ConsultSource(args.uri, args.title, args.custom)
        // For an internal chat the source stored on LiveChatManager wins, but only when both
        // liveChatParameter and its consultSource are non-null; otherwise the one built from args
        // stays.
        if (args.custom == "LiveChatInternal") {
            LiveChatManager.liveChatParameter?.consultSource?.apply {
                source = this
            }
        }
        val fragment = Unicorn.newServiceFragment(
            localizedString(R.string.pandakit_livechat_session_title),
            source,
            viewBinding.contentLayout
        )
        // A null result embeds nothing; replace drops any fragment already in the container.
        if (fragment != null) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }
}
