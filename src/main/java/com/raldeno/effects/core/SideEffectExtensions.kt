/*
 * Shortcuts that attach a side effect. The Observable form returns an ObservableCause that still
 * needs create(context), while the Completable form returns the ready Completable.
 */
package com.raldeno.effects.core

import android.content.Context
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

fun <T : Any> Observable<T>.withSideEffect(sideEffect: SideEffect) =
    ObservableCause(this).withSideEffect(sideEffect)

fun Completable.withSideEffect(sideEffect: SideEffect, context: Context) =
    CompletableCause(this).withSideEffect(sideEffect).create(context)
