/*
 * Edits each entry in the list through UpdateSubscriptionPreferenceFunction and reduces the
 * combined outcome to a Single of true.
 */
package com.raldeno.data.repositories.subscriptions

import lambdas.ErrorCodeMapper
import com.raldeno.marketingapi.models.recommendations.subscriptions.EntryItemDTO

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object UpdateSubscriptionsPreferencesFunction : Function<Any, Any> {
	@Throws(Exception::class)
	override fun apply(any: Any): Any {
		val subscriptions = any as List<EntryItemDTO>
		// flatMapCompletable subscribes to every edit and completes once all complete, so an empty
		// list yields true at once, while the first error ends the stream and ErrorCodeMapper(4)
		// turns it into the emitted value.
		return Observable.fromIterable(subscriptions).flatMapCompletable(
			UpdateSubscriptionPreferenceFunction
		).toSingleDefault(true).onErrorReturn(
			ErrorCodeMapper(4)
		)
	}
}
