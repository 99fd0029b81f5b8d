/*
 * Keeps two composable lambdas, each built once when the object initializes, and exposes each
 * through a getter that casts it to a function taking a Locale, a nullable Composer and an Int.
 */
package com.raldeno.branding.ds.compose.banner

import lambdas.ComposeLambdaSupplier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.intl.Locale

@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsDsActionBannerComposeKt {
    val lambda_1274939976: Function3<Locale, Composer?, Int, Unit>
        get() = firstPreviewLambda as Function3<Locale, Composer?, Int, Unit>
    val lambda_1773762055: Function3<Locale, Composer?, Int, Unit>
        get() = secondPreviewLambda as Function3<Locale, Composer?, Int, Unit>
    /**
     * Passing false creates the lambda untracked, so the runtime does not record it for
     * recomposition.
     */
    val firstPreviewLambda: ComposableLambda = composableLambdaInstance(
        -1274939976,
        false,
        ComposeLambdaSupplier(2)
    );
    val secondPreviewLambda: ComposableLambda = composableLambdaInstance(
        -1773762055,
        false,
        ComposeLambdaSupplier(3)
    );
}
