/*
 * Supplies a Glide request step that adds a cross-fade transition to a drawable request and
 * returns the builder for further chaining.
 */
package com.raldeno.loyaltyslice.adapters.taskcenter

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

internal object TaskCenterDetailAdapterImageViewHolderOnBindItem1 :
    (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {

    override fun invoke(load: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return load.transition(DrawableTransitionOptions.withCrossFade())
    }
}
