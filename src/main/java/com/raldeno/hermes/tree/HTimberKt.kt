/*
 * Adds headline-aware logging to Timber's Forest: each level extension uses createWrapper to build
 * a HermesTreeWrapper from the forest, a new empty mutable list and the headline, then logs the
 * description at that level through the wrapper. tags and dataType return a
 * HermesTreeWrapperBuilder instead, seeded with the given tags or data type.
 */
@file:JvmName("HTimberKt")

package com.raldeno.hermes.tree

import com.raldeno.hermes.formatter.DataType

import timber.log.Timber

fun Timber.Forest.e(headline: String, description: String = "") = createWrapper(
    this, headline
)
    .e(description)

fun Timber.Forest.w(headline: String, description: String = "") = createWrapper(
    this, headline
)
    .w(description)

fun Timber.Forest.wtf(headline: String, description: String = "") = createWrapper(
    this, headline
)
    .wtf(description)

fun Timber.Forest.v(headline: String, description: String = "") = createWrapper(
    this, headline
)
    .v(description)

fun Timber.Forest.i(headline: String, description: String = "") = createWrapper(
    this, headline
)
    .i(description)

fun Timber.Forest.s(headline: String, description: String = "") = createWrapper(
    this, headline
)
    .s(description)

fun Timber.Forest.d(headline: String, description: String = "") = createWrapper(
    this, headline
)
    .d(description)

/**
 * Each call makes a new wrapper with its own new list, so separate log calls never share that
 * list.
 */
fun createWrapper(forest: Timber.Forest, headline: String) =
    HermesTreeWrapper(forest, mutableListOf(), headline)

fun Timber.Forest.tags(vararg tags: String) = HermesTreeWrapperBuilder(this, tags.toList())

fun Timber.Forest.dataType(dataType: DataType) =
    HermesTreeWrapperBuilder(this, dataType = dataType)
