package com.raldeno.farfetchshop.features.me

import com.raldeno.common.rx.GeographicRx
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.sdk.models.geographic.CountryDTO

/** Loads every available country on the calling thread and hands the outcome to [onResult]; [requester] is the asking presenter. */
fun LocalizationRepository.findAllByFilter(requester: Any, onResult: (Result<List<CountryDTO>>) -> Unit) =
    onResult(runCatching { GeographicRx.getAllCountries().blockingFirst() })
