/*
 * Preloads an image into Glide's cache at a given size and reports through a promise whether it
 * loaded. A valid URL is loaded directly. Any other string goes to CMSManager for a local resource
 * id, where -1 means none was found.
 */
package com.raldeno.farfetchshop.promises;

import android.content.Context;
import android.webkit.URLUtil;

import com.bumptech.glide.RequestManager;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldeno.farfetchshop.managers.CMSManager;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class ImagesPromises {
    public static Promise<Boolean, Void, Void> loadImage(final Context context, RequestManager manager, final String url, int width, int height) {

        final DeferredObject<Boolean, Void, Void> deferred = new DeferredObject<>();

        // Without a request manager the promise resolves true at once, so callers proceed as if
        // the image were ready.
        if (manager == null) {
            deferred.resolve(true);
            return deferred.promise();
        }

        if (URLUtil.isValidUrl(url)) {
            manager.load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Guarding with isResolved keeps a later listener callback from resolving the
                    // deferred a second time, which jdeferred does not allow.
                    if (!deferred.isResolved()) {
                        deferred.resolve(false);
                    }
                    // Returning false leaves Glide to carry on with its usual handling instead of
                    // treating the event as consumed.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (!deferred.isResolved()) {
                        deferred.resolve(true);
                    }
                    return false;
                }
            }).preload(width, height);
        } else {

            final int resourceId = CMSManager.getInstance().getResourceId(url, context);

            if (resourceId != -1) {
                manager.load(resourceId).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (!deferred.isResolved()) {
                            deferred.resolve(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (!deferred.isResolved()) {
                            deferred.resolve(true);
                        }
                        return false;
                    }
                }).preload(width, height);
            } else {
                // Neither a valid URL nor a known resource, so the promise resolves with null
                // rather than true or false.
                deferred.resolve(null);
            }
        }
        return deferred.promise();
    }
}
