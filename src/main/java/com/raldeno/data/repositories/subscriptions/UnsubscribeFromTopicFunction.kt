/*
 * Maps a DeleteTopicInfo to the SubscriptionsRx delete call for its entry, topic and delivery
 * channel ids.
 */
package com.raldeno.data.repositories.subscriptions

import com.raldeno.common.rx.SubscriptionsRx
import com.raldeno.data.model.subscriptions.DeleteTopicInfo

import io.reactivex.rxjava3.functions.Function

internal object UnsubscribeFromTopicFunction : Function<Any, Any> {
	@Throws(Exception::class)
	override fun apply(any: Any): Any {
		val deleteTopicInfo = any as DeleteTopicInfo
		// Arguments are passed in the order entryId, topicId, deliveryChannelId.
		return SubscriptionsRx.deleteSubscriptions(
			deleteTopicInfo.entryId, deleteTopicInfo.topicId,
			deleteTopicInfo.deliveryChannelId
		)
	}
}
