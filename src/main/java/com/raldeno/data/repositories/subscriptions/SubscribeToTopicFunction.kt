/*
 * Maps an EntryItemDTO to the SubscriptionsRx call that adds it as a subscription, returning that
 * call's result as the mapped value.
 */
package com.raldeno.data.repositories.subscriptions

import com.raldeno.common.rx.SubscriptionsRx
import com.raldeno.marketingapi.models.recommendations.subscriptions.EntryItemDTO

import io.reactivex.rxjava3.functions.Function

internal object SubscribeToTopicFunction : Function<Any, Any> {
	@Throws(Exception::class)
	override fun apply(any: Any): Any {
		// Any other input type makes this cast throw ClassCastException.
		val subscription = any as EntryItemDTO
		return SubscriptionsRx.addSubscriptions(subscription)
	}
}
