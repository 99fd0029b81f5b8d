/*
 * Loads terms-and-conditions content for the current country's content zone and a given gender.
 * The country code, language, user benefits string and preview flag are read once when the
 * instance is created, so later changes to them do not reach this instance. loadTermsAndConditions
 * resolves the content zone, builds the request with buildTermsRequest and returns the response
 * data.
 */
package com.raldeno.farfetchshop.datasources.home;

import com.raldeno.contentapi.api.interfaces.SearchContentAPI;
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO;
import com.raldeno.data.DataResponse;
import com.raldeno.data.repositories.home.HomeUnitRepository;
import com.raldeno.data.repositories.home.HomeUnitRepositoryProvider;
import com.raldeno.data.requests.ContentSearchRequest;
import com.raldeno.domain.usecase.CountryZoneUseCase;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.BenefitsRepository;

import io.reactivex.rxjava3.core.Observable;

public class TermsAndConditionsPresenter extends BaseDataSource {

    private final CountryZoneUseCase countryZoneUseCase = CountryZoneUseCase.create();

    private final HomeUnitRepository homeUnitRepository = HomeUnitRepositoryProvider.provide();

    private final String userBenefits = BenefitsRepository.getInstance().getUserBenefitsString();

    private final boolean previewCmsEnabled = SettingsManager.getInstance().isPreviewCmsEnabled();

    private final String appLanguage = LocalizationManager.getInstance().getAppLanguage();

    private final String countryCode = LocalizationManager.getInstance().getCountryCode();

    @SuppressWarnings("ConstantConditions")
    public Observable<TermsAndConditionsDTO> loadTermsAndConditions(int gender) {
        // When the zone lookup gives -1 the filter drops it, so the returned Observable completes
        // without emitting anything.
        return countryZoneUseCase.getContentZone(countryCode)
                    // -1 means the content zone was not found
                    .filter(contentZone -> contentZone != -1)
                    .flatMap(contentZone -> {

                        ContentSearchRequest termsConditionsRequest = buildTermsRequest(gender, appLanguage, contentZone, countryCode, userBenefits, previewCmsEnabled);

                        return homeUnitRepository.getTermsAndConditions(termsConditionsRequest)
                                .map(DataResponse::getData)
                                .toObservable();
                    });
    }

    private ContentSearchRequest buildTermsRequest(int gender, String appLanguage, int contentZone, String countryCode, String benefitId, boolean previewCmsEnabled) {
        // The preview flag selects the PREVIEW environment instead of LIVE, and the user benefits
        // string is sent as benefitId.
        return new ContentSearchRequest(SearchContentAPI.SpaceCode.MOBILE_APP, "terms-and-conditions",
                previewCmsEnabled ? SearchContentAPI.Environment.PREVIEW : SearchContentAPI.Environment.LIVE,
                null, gender, countryCode, contentZone, appLanguage, benefitId);
    }
}
