// Stand-in for the Engage SDK (com.google.android.engage), not the vendor's code.
package com.google.android.engage.service;

import com.google.android.engage.common.datamodel.FeaturedCluster;

public final class PublishFeaturedClusterRequest {
    private final FeaturedCluster featuredCluster;

    private PublishFeaturedClusterRequest(FeaturedCluster featuredCluster) {
        this.featuredCluster = featuredCluster;
    }

    public FeaturedCluster getFeaturedCluster() {
        return featuredCluster;
    }

    public static final class Builder {
        private FeaturedCluster featuredCluster;

        public Builder setFeaturedCluster(FeaturedCluster featuredCluster) {
            this.featuredCluster = featuredCluster;
            return this;
        }

        public PublishFeaturedClusterRequest build() {
            return new PublishFeaturedClusterRequest(featuredCluster);
        }
    }
}
