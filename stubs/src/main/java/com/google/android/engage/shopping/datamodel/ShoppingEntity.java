// Stand-in for the Engage SDK (com.google.android.engage), not the vendor's code.
package com.google.android.engage.shopping.datamodel;

import android.net.Uri;

import com.google.android.engage.common.datamodel.Image;
import com.google.android.engage.common.datamodel.Price;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShoppingEntity {
    private final String title;
    private final String callout;
    private final Price price;
    private final Uri actionLinkUri;
    private final List<Image> posterImages;

    private ShoppingEntity(Builder builder) {
        this.title = builder.title;
        this.callout = builder.callout;
        this.price = builder.price;
        this.actionLinkUri = builder.actionLinkUri;
        this.posterImages = Collections.unmodifiableList(new ArrayList<>(builder.posterImages));
    }

    public String getTitle() {
        return title;
    }

    public String getCallout() {
        return callout;
    }

    public Price getPrice() {
        return price;
    }

    public Uri getActionLinkUri() {
        return actionLinkUri;
    }

    public List<Image> getPosterImages() {
        return posterImages;
    }

    public static final class Builder {
        private String title;
        private String callout;
        private Price price;
        private Uri actionLinkUri;
        private final List<Image> posterImages = new ArrayList<>();

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCallout(String callout) {
            this.callout = callout;
            return this;
        }

        public Builder setPrice(Price price) {
            this.price = price;
            return this;
        }

        public Builder addPosterImage(Image image) {
            posterImages.add(image);
            return this;
        }

        public Builder setActionLinkUri(Uri actionLinkUri) {
            this.actionLinkUri = actionLinkUri;
            return this;
        }

        public ShoppingEntity build() {
            if (actionLinkUri == null) {
                throw new IllegalStateException("Action link URI is required");
            }
            return new ShoppingEntity(this);
        }
    }
}
