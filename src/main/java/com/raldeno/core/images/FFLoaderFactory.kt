/*
 * Carries Glide's GlideUrl stream loader from BaseFactory into FFBaseImageLoader's constructor.
 */
package com.raldeno.core.images

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream

class FFLoaderFactory internal constructor(var _build: ModelLoader<GlideUrl, InputStream>)
