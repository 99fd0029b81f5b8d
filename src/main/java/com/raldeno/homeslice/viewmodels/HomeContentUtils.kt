package com.raldeno.homeslice.viewmodels

import android.net.Uri
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.recommendation.SearchTermRecommendation

/** The deep link with [gender] as its gender query, replacing any gender it carries. */
internal fun String.appendCurGender(gender: GenderType): String {
    val uri = Uri.parse(this)
    val builder = uri.buildUpon().clearQuery()
    uri.queryParameterNames.filter { it != "gender" }.forEach { name ->
        uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
    }
    return builder.appendQueryParameter("gender", gender.key).build().toString()
}

/** Whether the signed-in user has not shopped with us before. */
internal fun isNewUser(): Boolean = accountRepo.user?.isReturnUser != true

/** The first search term recommended for the home page's current gender. */
internal val SearchTermRecommendation.term: String?
    get() = when (HomeViewModel.currGender) {
        GenderType.MAN -> men
        GenderType.KID -> kids
        else -> women
    }?.items?.firstOrNull()?.name
