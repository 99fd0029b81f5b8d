/*
 * Hero unit model that holds images in two insertion-ordered maps: one image per key, and a list
 * of images per key. The mapper fills only the list map. Equality and its summary variant compare
 * both maps plus the shared fields.
 */
package com.raldeno.home.domain.models;

import com.raldeno.domain.models.FFImage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FFHeroUnit extends FFHomeUnit {

    private final Map<String, FFImage> images = new LinkedHashMap<>();
    private final Map<String, List<FFImage>> imageList = new LinkedHashMap<>();

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || FFHeroUnit.class != o.getClass()) return false;
        if(!super.equals(o)) return false;
        FFHeroUnit that = (FFHeroUnit) o;
        return Objects.equals(images, that.images) &&
                Objects.equals(imageList, that.imageList);
    }

    @Override
    public boolean equalsSummaryContent(Object o) {
        // Hero units have no lighter comparison; summary equality is full equality.
        return this.equals(o);
    }

    public FFImage getImage(String urlSize) {
        return images.get(urlSize);
    }

    public Map<String, List<FFImage>> getImageList() {
        return imageList;
    }

    public Map<String, FFImage> getImages() {
        return images;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), images, imageList);
    }

    public void setImage(String urlSize, FFImage image) {
        this.images.put(urlSize, image);
    }

    /**
     * Replaces any list already stored for the key; the list is stored as given.
     */
    public void setListImages(String urlSize, List<FFImage> imageList) {
        this.imageList.put(urlSize, imageList);
    }


}
