/*
 * Supplies the checkout Glide module: it builds the image request headers once and caches them,
 * and registers one loader factory for List models. The Accept value comes from the remote toggles
 * helper and is used only when the send-image-header toggle is on.
 */
package com.raldeno.checkout.ui.images;

import android.util.Pair;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.LazyHeaders;
import com.raldeno.checkout.ui.images.loaders.FFImagesLoaderFactory;
import com.raldeno.checkout.utils.CheckoutCodeGuardsRemoteTogglesHelper;
import com.raldeno.core.images.BaseFactory;
import com.raldeno.core.images.FFGlideModuleLibraryBase;

import java.util.ArrayList;
import java.util.List;

@GlideModule
public final class FFGlideCheckout extends FFGlideModuleLibraryBase {

    /**
     * Cache for the built headers. Null means they have not been built yet, so the toggles are
     * read again on the next getHeaders call.
     */
    public LazyHeaders headers = null;

    @Override
    public LazyHeaders getHeaders() {
        if (headers == null) {
            CheckoutCodeGuardsRemoteTogglesHelper togglesHelper = CheckoutCodeGuardsRemoteTogglesHelper.INSTANCE;
            String imageAcceptHeader = togglesHelper.isSendImageHeaderEnabled() ? togglesHelper.getImageAcceptHeader() : "";
            // The Accept header is only sent when there is a value for it
            headers = imageAcceptHeader.isEmpty()
                    ? new LazyHeaders.Builder().build()
                    : new LazyHeaders.Builder().addHeader("Accept", imageAcceptHeader).build();
        }
        return headers;
    }

    /**
     * Registers a single pair, so models of type List are turned into images through
     * FFImagesLoaderFactory.
     */
    @Override
    public List<Pair<Class, BaseFactory>> getLoaders() {
        List<Pair<Class, BaseFactory>> loaders = new ArrayList<>();
        loaders.add(new Pair<>(List.class, new FFImagesLoaderFactory()));

        return loaders;
    }
}
