package com.raldeno.data.model;

/** An image URL with its size label, as the local database stores it. */
public class Image {

    private final String url;
    private final String size;

    public Image(String url, String size) {
        this.url = url;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }
}
