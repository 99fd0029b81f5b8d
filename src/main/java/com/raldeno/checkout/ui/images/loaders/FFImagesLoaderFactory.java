/*
 * Turns a list of image entries into one URL for a wanted size. The factory hands out
 * FFImagesLoader instances, which pick the first entry large enough, or else the last entry.
 */
package com.raldeno.checkout.ui.images.loaders;

import com.raldeno.core.images.BaseFactory;
import com.raldeno.core.images.FFBaseImageLoader;
import com.raldeno.core.images.FFLoaderFactory;
import com.raldeno.sdk.models.common.ImageDTO;

import java.util.List;

public class FFImagesLoaderFactory extends BaseFactory {

    @Override
    public FFBaseImageLoader<List<ImageDTO>> getLoader(FFLoaderFactory ffLoaderFactory) {
        return new FFImagesLoader(ffLoaderFactory);
    }

    public static class FFImagesLoader extends FFBaseImageLoader<List<ImageDTO>> {

        @Override
        public String getUrl(List<ImageDTO> imageDTOS, int imageSize, int rand) {
            // A null or empty list yields null. Entries are checked in list order, so the first
            // one whose numeric size reaches imageSize wins. For example, sizes "100", "abc" and
            // "480" with imageSize 300 skip "100" as too small and "abc" as not a number, and
            // return the URL of "480".
            if (imageDTOS != null && imageDTOS.size() > 0) {
                for (ImageDTO imageDTO : imageDTOS) {
                    //verify if image size value is a valid number
                    if (imageDTO.getSize().matches("\\d+(?:\\.\\d+)?")) {
                        double size = Double.parseDouble(imageDTO.getSize());
                        if (size >= imageSize) {
                            return imageDTO.getUrl();
                        }
                    }
                }
                // no image is big enough, fall back to the last one
                ImageDTO imageDTO = imageDTOS.get(imageDTOS.size() - 1);
                return imageDTO.getUrl();
            }

            return null;
        }

        public Object getFactory() {
            return new FFImagesLoaderFactory();
        }

        public FFImagesLoader(FFLoaderFactory ffLoaderFactory) {
            super(ffLoaderFactory);
        }
    }
}
