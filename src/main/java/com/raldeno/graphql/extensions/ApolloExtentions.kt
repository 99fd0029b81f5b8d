/*
 * Wraps an Apollo call in an RxJava 3 Single and substitutes valueIfNull when the response carries
 * no data.
 */
package com.raldeno.graphql.extensions

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.rx3.Rx3Apollo

fun <T : Operation.Data> ApolloCall<T>.toSingle(valueIfNull: T) =
    Rx3Apollo.single(this).map { it.data ?: valueIfNull }
