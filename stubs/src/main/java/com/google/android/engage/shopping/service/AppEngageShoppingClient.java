// Stand-in for the Engage SDK (com.google.android.engage), not the vendor's code.
// No Engage service runs on the device here: isServiceAvailable answers false. Published
// clusters and the last status are kept in memory for the process.
package com.google.android.engage.shopping.service;

import android.content.Context;

import com.google.android.engage.service.PublishFeaturedClusterRequest;
import com.google.android.engage.service.PublishRecommendationClustersRequest;
import com.google.android.engage.service.PublishStatusRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppEngageShoppingClient {
    private static volatile PublishFeaturedClusterRequest featured;
    private static volatile PublishRecommendationClustersRequest recommendations;
    private static volatile PublishStatusRequest status;

    public AppEngageShoppingClient(Context context) {
    }

    public Task<Boolean> isServiceAvailable() {
        return Tasks.forResult(false);
    }

    public Task<Void> publishFeaturedCluster(PublishFeaturedClusterRequest request) {
        featured = request;
        return Tasks.forResult(null);
    }

    public Task<Void> publishRecommendationClusters(PublishRecommendationClustersRequest request) {
        recommendations = request;
        return Tasks.forResult(null);
    }

    public Task<Void> updatePublishStatus(PublishStatusRequest request) {
        status = request;
        return Tasks.forResult(null);
    }

    public PublishFeaturedClusterRequest getPublishedFeaturedCluster() {
        return featured;
    }

    public PublishRecommendationClustersRequest getPublishedRecommendationClusters() {
        return recommendations;
    }
}
