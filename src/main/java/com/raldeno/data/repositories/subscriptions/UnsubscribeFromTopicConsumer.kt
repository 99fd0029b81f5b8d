/*
 * After a delete, emits false on the repository subject for the configured topic when the result
 * pair's first element is true.
 */
package com.raldeno.data.repositories.subscriptions

import com.raldeno.data.model.subscriptions.SubscriptionsTopics

import io.reactivex.rxjava3.functions.Consumer

internal class UnsubscribeFromTopicConsumer(
	private val repository: SubscriptionsRepository,
	private val topics: SubscriptionsTopics,
) : Consumer<Any> {
	@Throws(Exception::class)
	override fun accept(pair: Any) {
		val deletedPair = pair as Pair<*, *>
		// A false first element leaves the subject untouched; a null or non-Boolean one makes the
		// cast throw.
		if (deletedPair.first as Boolean) {
			val subject = repository.subjects[topics.typeId]
			subject?.onNext(false)
		}
	}
}
