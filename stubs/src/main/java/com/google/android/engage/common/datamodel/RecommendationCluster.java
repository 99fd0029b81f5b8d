// Stand-in for the Engage SDK (com.google.android.engage), not the vendor's code.
package com.google.android.engage.common.datamodel;

import android.net.Uri;

import com.google.android.engage.shopping.datamodel.ShoppingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecommendationCluster {
    private final String title;
    private final Uri actionUri;
    private final List<ShoppingEntity> entities;

    private RecommendationCluster(Builder builder) {
        this.title = builder.title;
        this.actionUri = builder.actionUri;
        this.entities = Collections.unmodifiableList(new ArrayList<>(builder.entities));
    }

    public String getTitle() {
        return title;
    }

    public Uri getActionUri() {
        return actionUri;
    }

    public List<ShoppingEntity> getEntities() {
        return entities;
    }

    public static final class Builder {
        private String title;
        private Uri actionUri;
        private final List<ShoppingEntity> entities = new ArrayList<>();

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setActionUri(Uri actionUri) {
            this.actionUri = actionUri;
            return this;
        }

        public Builder addEntity(ShoppingEntity entity) {
            entities.add(entity);
            return this;
        }

        public RecommendationCluster build() {
            return new RecommendationCluster(this);
        }
    }
}
