/*
 * Renders the sign-in module once it is loaded. isViewType accepts only HomeSignInUIModel in
 * LOADED state, while INIT is claimed by SignInLoaderTypeHolder. The holder inflates its layout
 * without attaching it, looks up the DSActionBanner once, and bind fills the banner with fixed
 * string resources. Its two calls to action are routed to the sign-in listener.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.branding.ds.banner.DSActionBanner
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeSignInUIModel

class SignInUnitTypeHolder(
    private val listener: HomeVHListener,
    private val signInListener: HomeSignInUIModel.OnSignInUnitClickListener
) : FFMultiTypeHolder<SignInUnitTypeHolder.VH, HomeSignInUIModel>() {

    override fun isViewType(obj: Any): Boolean =
        obj is HomeSignInUIModel && obj.state == HomeModuleState.LOADED

    override fun onBindViewHolder(item: HomeSignInUIModel, holder: VH) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        // attachToRoot is false because RecyclerView attaches holder views itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.typeholder_home_sign_in_unit, parent, false)
        return VH(view)
    }

    /**
     * An inner class so that bind can reach the outer holder's signInListener.
     */
    inner class VH(itemView: View) : FFMultiTypeAdapter.VH(itemView) {

        /**
         * Assigning to a non-null type throws NullPointerException if the layout lacks this id.
         */
        private val banner: DSActionBanner = itemView.findViewById(R.id.home_sign_in_unit)

        fun bind(item: HomeSignInUIModel) {
            with(banner) {
                // The first CTA uses the register text and calls onCreateAccountClick; the second
                // uses the sign-in text and calls onSignInClick.
                setup(
                    heading = getString(R.string.sign_in_container_title),
                    body = getString(R.string.sign_in_view_subtitle_message),
                    firstCta = getString(R.string.sign_in_container_register),
                    secondCta = getString(R.string.sign_in_container_sign_in),
                    onFirstCtaClickListener = { signInListener.onCreateAccountClick() },
                    onSecondCtaClickListener = { signInListener.onSignInClick() }
                )
            }
        }
    }
}
