package com.raldeno.pandakit.utils

import com.raldeno.socialsdk.model.MiniProgramShare

private const val REF_TOKEN_PARAM = "refToken"

/** A copy of [shareMessage] whose path and fallback url carry [referralToken]; the base fields are not copied. */
fun appendReferral(shareMessage: MiniProgramShare, referralToken: String): MiniProgramShare = MiniProgramShare(
    userName = shareMessage.userName,
    path = shareMessage.path.withRefToken(referralToken),
    fallbackUrl = shareMessage.fallbackUrl.withRefToken(referralToken),
)

private fun String.withRefToken(token: String): String =
    "$this${if ('?' in this) '&' else '?'}$REF_TOKEN_PARAM=$token"
