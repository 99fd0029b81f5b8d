/*
 * Fetches estimated delivery dates for a merchant and turns them into two parallel lists of
 * service-type date ranges. One list uses dates parsed by parseDateUseCase, and the other uses the
 * same strings parsed by trackingParseDateUseCase. A failed request is treated as a response with
 * no dates.
 */
package com.raldeno.domain.usecase.edd

import com.raldeno.data.repositories.alpha.AlphaRepository
import com.raldeno.domain.mappers.edd.EddRequestDTOMapper
import com.raldeno.domain.models.edd.EstimatedDeliveryDates
import com.raldeno.domain.models.edd.ServiceTypeDates
import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.domain.usecase.date.ParseDateUseCase
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.sdk.models.edd.EddDTO
import io.reactivex.rxjava3.core.Single

class GetEstimatedDeliveryDateUseCase(
    private val alphaRepository: AlphaRepository,
    private val parseDateUseCase: ParseDateUseCase,
    private val trackingParseDateUseCase: ParseDateUseCase
) : SimpleUseCase<Merchant, Single<EstimatedDeliveryDates>>() {
    override fun execute(query: Merchant): Single<EstimatedDeliveryDates> {
        val mapper = EddRequestDTOMapper()
        val uiDeliveryDates = arrayListOf<ServiceTypeDates>()
        val trackingDeliveryDates = arrayListOf<ServiceTypeDates>()
        return alphaRepository.getEstimatedDeliveryDates(mapper.map(query))
            .onErrorReturnItem(EddDTO()) // on error, continue with empty delivery dates
            .map {
                // Only the first estimated-delivery entry is read. If that list is null or empty,
                // both result lists stay empty.
                it.estimatedDeliveryDates?.firstOrNull()?.let { eddDate ->
                    eddDate.serviceTypes?.forEach { serviceType ->
                        val serviceId = serviceType.serviceTypeId ?: -1
                        val minDate = serviceType.dates?.minDate
                        val maxDate = serviceType.dates?.maxDate
                        // A service type missing either bound is skipped in both lists, so the two
                        // lists keep the same length and order.
                        if (!minDate.isNullOrEmpty() && !maxDate.isNullOrEmpty()) {
                            uiDeliveryDates.add(ServiceTypeDates(
                                serviceId,
                                parseDateUseCase.execute(minDate),
                                parseDateUseCase.execute(maxDate))
                            )
                            // This is the entry at the same index as the UI entry above, built
                            // from the same raw strings.
                            trackingDeliveryDates.add(ServiceTypeDates(
                                serviceId,
                                trackingParseDateUseCase.execute(minDate),
                                trackingParseDateUseCase.execute(maxDate))
                            )
                        }
                    }
                }
                EstimatedDeliveryDates(uiDeliveryDates, trackingDeliveryDates)
            }
    }

}
