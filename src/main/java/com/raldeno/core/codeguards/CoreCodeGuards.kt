/*
 * Declares the core debugging tools as code guards, each stored under its display name and off
 * until enabled.
 */
package com.raldeno.core.codeguards

internal enum class CoreCodeGuards(
    override val guardName: String,
    override val description: String
) :
    ICodeGuard {
    HERMES_TOOL(
        "Hermes tool",
        "Tool that makes it easier to understand what's happening under our App's hood."
    ),
    ART("Android Request Tool", "Tool for inspecting and tweaking API calls.");

    override val enabledByDefault: Boolean = false
}
