/*
 * Supplies a Glide request step that sets the bg_fill6 drawable as the placeholder shown while a
 * drawable request loads.
 */
package com.raldeno.loyaltyslice.adapters.taskcenter

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.raldeno.loyaltyslice.R

internal object TaskCenterStaticInfoVHOnBind11 :
    (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {

    override fun invoke(load: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return load.placeholder(R.drawable.bg_fill6)
    }
}
