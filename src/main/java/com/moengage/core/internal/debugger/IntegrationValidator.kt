package com.moengage.core.internal.debugger

import com.moengage.core.internal.global.GlobalResources
import com.moengage.core.internal.global.GlobalState

/**
 * Runs the validation in debug builds with the integration validator enabled.
 *
 * @param throwable: raised on the executor in case of a validation failure.
 * @param validation: closure required for performing the required validation.
 */
internal fun validate(
    throwable: Throwable,
    validation: () -> Boolean = { false }
) {
    // Outside debug builds or with the validator off, the closure is never run.
    if (!GlobalState.isDebugBuild || !GlobalState.isIntegrationValidatorEnabled) {
        return
    }
    if (!validation.invoke()) {
        // Thrown on the executor, not the caller's thread. The default closure returns false, so
        // this always throws when enabled.
        GlobalResources.executor.execute { throw throwable }
    }
}
