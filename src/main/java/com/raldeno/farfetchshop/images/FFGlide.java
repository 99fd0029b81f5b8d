/*
 * Configures the app's Glide module. Every request gets a 60-second default timeout, and request
 * headers carry an Accept header from the CodeGuards service when that feature is on. The module
 * also lists which loader factory handles each image model type, such as URL strings, product
 * summaries and hero images. Headers are built once and then cached in the instance.
 */
package com.raldeno.farfetchshop.images;

import android.content.Context;
import android.util.Pair;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.raldeno.codeguards.CodeGuardsService;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO;
import com.raldeno.core.images.BaseFactory;
import com.raldeno.core.images.FFGlideModuleAppBase;
import com.raldeno.domainmodels.content.FFHomeUnitProduct;
import com.raldeno.domainmodels.image.ImageGroup;
import com.raldeno.domainmodels.search.productSummary.ProductSummary;
import com.raldeno.farfetchshop.images.loaders.FFProductImagesLoaderFactory;
import com.raldeno.farfetchshop.images.loaders.HeroImageLoaderFactory;
import com.raldeno.farfetchshop.images.loaders.ImageGroupLoaderFactory;
import com.raldeno.farfetchshop.images.loaders.ImageProviderLoaderFactory;
import com.raldeno.farfetchshop.images.loaders.ImagesHolderLoaderFactory;
import com.raldeno.farfetchshop.images.loaders.ProductImagesLoaderFactory;
import com.raldeno.farfetchshop.images.loaders.ProductSummaryImagesLoaderFactory;
import com.raldeno.farfetchshop.images.loaders.UrlImagesLoaderFactory;
import com.raldeno.sdk.models.search.ProductSummaryDTO;
import com.raldeno.ui.ImagesHolder;
import com.raldeno.ui.image.ImageProvider;

import java.util.ArrayList;
import java.util.List;

@GlideModule
public final class FFGlide extends FFGlideModuleAppBase {

    /**
     * Cached headers for image requests.
     **/
    public LazyHeaders headers = null;
    /**
     * Resolved from DIFactory once, when the module instance is created.
     */
    public final CodeGuardsService codeGuards = DIFactory.getInstance(CodeGuardsService.class);

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        // timeoutOf takes milliseconds, so 60_000 gives requests a 60-second timeout by default;
        // it is set after the base class options are applied.
        builder.setDefaultRequestOptions(
                RequestOptions
                        .timeoutOf(60_000));
    }

    /**
     * Builds the default image request headers, with the Accept header from CodeGuards when enabled.
     *
     * @return LazyHeaders
     */
    @Override
    public LazyHeaders getHeaders() {
        // Built only on the first call. Later calls return the cached headers even if the
        // CodeGuards settings change, and setting the public field back to null forces a rebuild.
        if (headers == null) {
            String contentType = "";
            if (codeGuards.isImageHeaderEnabled()) {
                contentType = codeGuards.getImageAcceptHeader();
            }

            // A null or empty Accept value, including the empty string kept when the feature is
            // disabled, yields headers with no entries.
            headers = (contentType != null && !contentType.isEmpty())
                    ? new LazyHeaders.Builder().addHeader("Accept", contentType).build()
                    : new LazyHeaders.Builder().build();
        }
        return headers;
    }


    @Override
    public List<Pair<Class, BaseFactory>> getLoaders() {
        // A new list is built on each call. Each pair maps a model class to the factory that loads
        // images for it; for example, a String URL goes to UrlImagesLoaderFactory.
        ArrayList<Pair<Class, BaseFactory>> loaders = new ArrayList<>();

        loaders.add(new Pair<>(ImagesHolder.class, new ImagesHolderLoaderFactory()));
        loaders.add(new Pair<>(String.class, new UrlImagesLoaderFactory()));
        loaders.add(new Pair<>(ImageProvider.class, new ImageProviderLoaderFactory()));
        loaders.add(new Pair<>(FFHomeUnitProduct.class, new FFProductImagesLoaderFactory()));
        loaders.add(new Pair<>(ProductSummaryDTO.class, new ProductImagesLoaderFactory()));
        loaders.add(new Pair<>(ProductSummary.class, new ProductSummaryImagesLoaderFactory()));
        loaders.add(new Pair<>(HeroImagesDTO.class, new HeroImageLoaderFactory()));
        loaders.add(new Pair<>(ImageGroup.class, new ImageGroupLoaderFactory()));

        return loaders;
    }
}
