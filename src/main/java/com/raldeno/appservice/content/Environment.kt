/*
 * Enumerates the two environments, LIVE and PREVIEW, and no others.
 */
package com.raldeno.appservice.content

enum class Environment { LIVE, PREVIEW }
