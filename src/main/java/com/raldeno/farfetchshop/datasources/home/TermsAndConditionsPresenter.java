package com.raldeno.farfetchshop.datasources.home;

import com.raldeno.contentapi.models.bwcontents.TermsAndConditions;
import com.raldeno.data.DataResponse;
import com.raldeno.data.repositories.home.HomeUnitRepository;
import com.raldeno.data.repositories.home.HomeUnitRepositoryProvider;
import com.raldeno.data.requests.home.TermsConditionsRequest;
import com.raldeno.domain.usecase.CountryZoneUseCase;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.BenefitsRepository;

import io.reactivex.Observable;

/**
 * Loads terms and conditions content for the current country.
 */
public class TermsAndConditionsPresenter extends BaseDataSource {

    /**
     * Benefits, preview setting, language and country are read once, when the instance is created.
     * Later changes need a new instance to take effect.
     */
    private final CountryZoneUseCase countryZoneUseCase = CountryZoneUseCase.create();

    private final HomeUnitRepository homeUnitRepository = HomeUnitRepositoryProvider.provide();

    private final String userBenefits = BenefitsRepository.getInstance().getUserBenefitsString();

    private final boolean previewCmsEnabled = SettingsManager.getInstance().isPreviewCmsEnabled();

    private final String appLanguage = LocalizationManager.getInstance().getAppLanguage();

    private final String countryCode = LocalizationManager.getInstance().getCountryCode();

    @SuppressWarnings("ConstantConditions")
    public Observable<TermsAndConditions> loadTermsAndConditions(int gender) {
        // When the zone is -1, the filter drops it and the observable completes without emitting
        // and without any request.
        return countryZoneUseCase.getContentZone(countryCode)
                    // -1 means the content zone was not found
                    .filter(contentZone -> contentZone != -1)
                    .flatMap(contentZone -> {

                        // Only gender comes from the caller. Every other value comes from the
                        // fields captured at construction.
                        TermsConditionsRequest termsConditionsRequest = buildTermsRequest(gender, appLanguage, contentZone, countryCode, userBenefits, previewCmsEnabled);

                        return homeUnitRepository.getTermsAndConditions(termsConditionsRequest)
                                .map(DataResponse::getData)
                                .toObservable();
                    });
    }

    /**
     * benefitId receives the user benefits string. The preview setting chooses the preview
     * environment instead of live.
     */
    private TermsConditionsRequest buildTermsRequest(int gender, String appLanguage, int contentZone, String countryCode, String benefitId, boolean previewCmsEnabled) {
        return new TermsConditionsRequest.Builder()
                .withSpaceCode("china_app")
                .withEnvironmentCode(previewCmsEnabled ? "preview" : "live")
                .withCode("terms-and-conditions")
                .withCountryName(countryCode)
                .withContentZone(contentZone)
                .withGenderId(gender)
                .withBenefitId(benefitId)
                .withLanguageId(appLanguage)
                .build();
    }
}
