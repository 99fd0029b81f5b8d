/*
 * Picks which URL Glide should fetch from a list of image variants, and hands the actual stream
 * loading to the wrapped GlideUrl loader that the nested Factory builds. getUrl walks the list in
 * order and returns the first entry whose numeric size is at least the requested width, falling
 * back to the last entry. A null or empty list yields null.
 */
package com.raldeno.checkout.images.loaders;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.raldeno.sdk.models.common.Image;

import java.io.InputStream;
import java.util.List;

public class FFImagesLoader extends BaseGlideUrlLoader<List<Image>> {

    public FFImagesLoader( ModelLoader<GlideUrl, InputStream> urlLoader ) {
        super( urlLoader );
    }

    @Override
    public boolean handles(List<Image> model) {
        // Accepts every list, including null or empty ones, because getUrl handles those cases
        // itself.
        return true;
    }

    /**
     * For example "480" and "1.5" match, while "-1", ".5" and "1e3" do not, so the
     * Double.parseDouble call below only sees parseable text.
     */
    private static boolean isNumeric( String str ) {
        //matches if string is a non-negative number (floating point too)
        return str.matches( "\\d+(?:\\.\\d+)?" );
    }

    @Override
    protected String getUrl( List<Image> model, int width, int height, Options options ) {

        if ( model != null && model.size() > 0 ) {
            // List order decides the result: with sizes "200", "400", "800" and width 300, the
            // "400" entry wins; with width 1000 none qualify and the last one ("800") is used.
            for ( Image image : model ) {
                if ( isNumeric( image.getSize() ) && Double.parseDouble( image.getSize() ) >= width ) {
                    return image.getUrl();
                }
            }
            return model.get( model.size() - 1 ).getUrl();
        }
        else {
            return null;
        }

    }

    public static class Factory implements ModelLoaderFactory<List<Image>, InputStream> {

        @Override
        public ModelLoader<List<Image>, InputStream> build( MultiModelLoaderFactory factories ) {
            // Glide resolves the GlideUrl-to-InputStream loader from its registry, so this loader
            // only maps models to URLs.
            return new FFImagesLoader( factories.build(GlideUrl.class, InputStream.class) );
        }

        @Override
        public void teardown() {

        }
    }

}
