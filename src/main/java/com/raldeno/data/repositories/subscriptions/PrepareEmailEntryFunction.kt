/*
 * Builds a fresh entry from the repository for an email subscription, with one topic per package
 * topic, all sharing one email delivery channel for the current user and carrying the optional
 * specification when one is given.
 */
package com.raldeno.data.repositories.subscriptions

import com.raldeno.data.model.subscriptions.SubscriptionsPlatforms
import com.raldeno.marketingapi.models.recommendations.subscriptionpackages.PackageTopicDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.DeliveryChannelItemDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.SpecificationDTO
import com.raldeno.marketingapi.models.recommendations.subscriptions.TopicItemDTO

import io.reactivex.rxjava3.functions.Function

internal class PrepareEmailEntryFunction(
	private val repository: SubscriptionsRepository,
	private val specification: SpecificationDTO?,
) : Function<Any, Any> {
	@Throws(Exception::class)
	override fun apply(any: Any): Any {
		val packageTopics = any as List<PackageTopicDTO>
		// With no user or no email, the address falls back to an empty string instead of failing.
		val address = repository.userRepository.user?.email ?: ""
		val deliveryChannelItemDTO =
			DeliveryChannelItemDTO(SubscriptionsPlatforms.EMAIL.value, address)
		val entryItemDTO = repository.createEntryItem()

		entryItemDTO.topics = ArrayList<TopicItemDTO>().apply {
			packageTopics.forEach { packageTopic ->
				add(
					TopicItemDTO().apply {
						typeId = packageTopic.getTypeId()
						// Every topic's list holds the same DeliveryChannelItemDTO instance.
						deliveryChannelItems = mutableListOf(deliveryChannelItemDTO)
						// The qualified this picks the function's specification rather than the
						// TopicItemDTO's own property; when it is null the topic's value is left
						// as constructed.
						this@PrepareEmailEntryFunction.specification?.let { spec -> this.specification = spec }
					}
				)
			}
		}

		return entryItemDTO
	}
}
