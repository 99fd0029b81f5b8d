/*
 * Reports true only when both input and offset are zero.
 */
package com.raldeno.homeslice.viewmodels

private class ReachToTopCheck : suspend (Int, Int) -> Boolean {
    override suspend fun invoke(input: Int, offset: Int): Boolean {
        return input == 0 && offset == 0
    }
}
