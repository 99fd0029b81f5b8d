/*
 * Consumes a subscriptions response and, only when isSubscribed is true, emits true on the
 * repository subject of each topic in the first entry that has a delivery channel for the given
 * address.
 */
package com.raldeno.data.repositories.subscriptions

import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionsDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.TopicItemDTO

import io.reactivex.rxjava3.functions.Consumer

internal class GetSubscriptionsConsumer(
	private val isSubscribed: Boolean,
	private val address: String,
	private val repository: SubscriptionsRepository,
) : Consumer<Any> {
	@Throws(Exception::class)
	override fun accept(any: Any) {
		// Any input that is not a SubscriptionsDTO makes this cast throw ClassCastException.
		val subscriptionsDTO = any as SubscriptionsDTO
		if (isSubscribed) {

			val topics: List<TopicItemDTO>? =
				subscriptionsDTO.entries?.firstOrNull()?.topics?.let { nonNullTopics ->
					ArrayList<TopicItemDTO>().apply {
						nonNullTopics.forEach { topicDTO ->
							val isSameAddress =
								topicDTO.deliveryChannelItems?.any { it.address == address }
									?: false

							if (isSameAddress) {
								add(topicDTO)
							}
						}
					}
				}

			if (topics != null) {
				for (item in topics) {
					// A typeId with no subject in the map is skipped without error.
					val subject = repository.subjects[item.typeId]
					subject?.onNext(true)
				}
			}
		}
	}
}
