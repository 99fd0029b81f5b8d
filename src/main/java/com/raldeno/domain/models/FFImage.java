/*
 * Image reference pairing a size label with a URL. Equality and hashing use both fields, so it
 * behaves as a value in sets, maps and hash-keyed diffs.
 */
package com.raldeno.domain.models;

import java.util.Objects;

public class FFImage {

    public static final String SIZE_LARGE = "Lg";
    public static final String SIZE_MEDIUM = "Md";
    public static final String SIZE_SMALL = "Sm";
    public static final String SIZE_EXTRA_SMALL = "Xs";

    /**
     * Android screen density bucket names, from the smallest bucket to the largest.
     */
    public static final String SIZE_DPI_EXTRA_SMALL = "hdpi";
    public static final String SIZE_DPI_SMALL = "xhdpi";
    public static final String SIZE_DPI_MEDIUM = "xxhdpi";
    public static final String SIZE_DPI_LARGE = "xxxhdpi";

    public String size;
    public String url;

    public FFImage() {
    }

    public FFImage(String size, String url) {
        this.size = size;
        this.url = url;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Returns only the URL, which is null when the no-argument constructor was used and no URL
        // was set.
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FFImage ffImage = (FFImage) o;
        return Objects.equals(size, ffImage.size) && Objects.equals(url, ffImage.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(size, url);
    }
}
