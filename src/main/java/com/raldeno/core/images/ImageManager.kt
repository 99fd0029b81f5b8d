/*
 * Static entry points that create an ImageLoader bound to the Glide RequestManager of a Fragment
 * or Context, so requests follow that lifecycle.
 */
package com.raldeno.core.images

import android.content.Context
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

open class ImageManager {

    companion object {

        @JvmStatic
        fun with(fragment: Fragment) = ImageLoader(Glide.with(fragment))

        @JvmStatic
        fun with(activity: Context) = ImageLoader(Glide.with(activity))

    }

}
