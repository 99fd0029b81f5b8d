/*
 * Carries an entry id, a topic id and a delivery channel id as one value, compared by all three.
 */
package com.raldeno.data.model.subscriptions

data class DeleteTopicInfo(
    val entryId: String,
    val topicId: String,
    val deliveryChannelId: String
)
