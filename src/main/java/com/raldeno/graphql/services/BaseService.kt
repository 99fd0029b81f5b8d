/*
 * Gives each subclass an ApolloClient aimed at its own serverURL and sent over the OkHttpClient
 * passed in.
 */
package com.raldeno.graphql.services

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import okhttp3.OkHttpClient

abstract class BaseService (
	private val okHttpClient: OkHttpClient
){
	abstract val serverURL:String
	/**
	 * Each read builds a fresh client from the current serverURL.
	 */
	val apolloClient: ApolloClient
		get() {
			return ApolloClient.Builder()
				.serverUrl(serverURL)
				.okHttpClient(okHttpClient)
				.build()
		}
}
