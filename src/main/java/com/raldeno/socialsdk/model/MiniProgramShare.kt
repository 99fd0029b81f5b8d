package com.raldeno.socialsdk.model

/**
 * Opens the WeChat mini program [userName] at [path]; older clients open [fallbackUrl] instead.
 */
class MiniProgramShare(
    val userName: String? = null,
    val path: String,
    val fallbackUrl: String
) : ShareMessage()
