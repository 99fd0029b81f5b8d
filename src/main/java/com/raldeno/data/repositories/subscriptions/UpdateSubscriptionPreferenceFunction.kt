/*
 * Maps one EntryItemDTO to the CompletableSource that edits the stored subscription under that
 * entry's id.
 */
package com.raldeno.data.repositories.subscriptions

import com.raldeno.common.rx.SubscriptionsRx
import com.raldeno.marketingapi.models.recommendations.subscriptions.EntryItemDTO

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal object UpdateSubscriptionPreferenceFunction : Function<Any, CompletableSource> {
	@Throws(Exception::class)
	override fun apply(any: Any): CompletableSource {
		val entryItemDTO = any as EntryItemDTO
		// The entry acts both as the key, through its id, and as the new content.
		return SubscriptionsRx.editSubscriptions(entryItemDTO.id, entryItemDTO)
	}
}
