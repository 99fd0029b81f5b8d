package com.raldeno.farfetchshop.promises;

import android.content.Context;
import android.webkit.URLUtil;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldeno.farfetchshop.managers.CMSManager;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class ImagesPromises {
    /**
     * Settles with whether the image loaded. A null manager skips loading and passes true at once,
     * so callers carry on without images.
     */
    public static Promise<Boolean, Void, Void> loadImage(final Context context, RequestManager manager, final String url, int width, int height) {

        final DeferredObject<Boolean, Void, Void> deferred = new DeferredObject<>();

        if (manager == null) {
            deferred.a(true);
            return deferred.promise();
        }

        // A valid URL is loaded directly. Anything else is looked up as a resource through
        // CMSManager, where -1 means no match.
        if (URLUtil.isValidUrl(url)) {
            manager.load(url).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (!deferred.c()) {
                        deferred.a(false);
                    }
                    // Returning false lets Glide go on with its default handling of the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (!deferred.c()) {
                        deferred.a(true);
                    }
                    return false;
                }
            }).c(width, height);
        } else {

            final int resourceId = CMSManager.getInstance().getResourceId(url, context);

            if (resourceId != -1) {
                manager.load(resourceId).listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (!deferred.c()) {
                            deferred.a(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (!deferred.c()) {
                            deferred.a(true);
                        }
                        return false;
                    }
                }).c(width, height);
            } else {
                // An unmatched resource passes null, not false, so callers must handle three
                // outcomes.
                deferred.a(null);
            }
        }
        return deferred.promise();
    }
}
