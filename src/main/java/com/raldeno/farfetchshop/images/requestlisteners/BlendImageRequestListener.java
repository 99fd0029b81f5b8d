/*
 * Request listener that copies a loaded drawable into a second image view, the blend view,
 * whenever a request becomes ready.
 */
package com.raldeno.farfetchshop.images.requestlisteners;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.raldeno.core.images.FFImageTarget;
import com.raldeno.core.images.ImageLoader;

public class BlendImageRequestListener extends ImageLoader.ImageRequest.Listener {
    public final ImageView blendImageView;

    public BlendImageRequestListener(ImageView blendImageView) {
        super();
        this.blendImageView = blendImageView;
    }

    @Override
    public boolean onReady(Drawable drawable, FFImageTarget target) {
        // A null drawable leaves the blend view showing whatever it had before.
        if (drawable != null) {
            blendImageView.setImageDrawable(drawable);
        }
        return false;
    }
}
