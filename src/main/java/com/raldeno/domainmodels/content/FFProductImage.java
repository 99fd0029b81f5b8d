/*
 * Product image described by pixel width and URL, compared and hashed on both fields.
 */
package com.raldeno.domainmodels.content;

import java.util.Objects;

public class FFProductImage {

    public String url;
    public int width;

    public FFProductImage() {
    }

    public FFProductImage(int width, String url) {
        this.width = width;
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Prints only the URL, which is null if it was never set.
     */
    @Override
    public String toString() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FFProductImage that = (FFProductImage) o;
        return width == that.width && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        // Because width is part of the hash, CacheDiff sees a width change as one delete plus one
        // insert, not as an update.
        return Objects.hash(width, url);
    }
}
