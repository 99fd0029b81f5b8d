/*
 * Supplies the designer screen's queries and data. It builds the default search query and seeds
 * RefineDesignersManager with it, derives per-designer queries from the query the manager
 * currently holds, and fetches all designers for a query's gender and price-type filters. Fetched
 * brands are grouped into sections, saved in the refine manager, then converted into legacy
 * SectionRecyclerModel rows for the list. The manager comes from getInstance and is read and
 * written by several methods here, so every call to getDefaultSearchQuery reseeds the state that
 * getDesignerSearchQuery reads.
 */
package com.raldeno.farfetchshop.features.explore.designers;

import com.raldeno.domain.usecase.designers.GetDesignersUseCase;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.features.explore.ExploreHelper;
import com.raldeno.farfetchshop.features.explore.designers.refine.RefineDesignersManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.SectionRecyclerModel;
import com.raldeno.farfetchshop.models.SectionRecyclerUIModel;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.products.Brand;
import com.raldeno.mappers.legacy.LegacyModelMappers;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExploreDesignersPresenter extends BaseDataSource {
    private final GetDesignersUseCase designersUseCase;
    private final SettingsManager settingsManager;
    private final RefineDesignersManager refineManager;


    public ExploreDesignersPresenter() {
        designersUseCase = GetDesignersUseCase.create();
        settingsManager =  SettingsManager.getInstance();
        refineManager = RefineDesignersManager.getInstance();
    }

    /**
     * A gender of -1 means none was given and falls back to the app setting; e.g. gender -1 with
     * application gender 2 builds the query with 2, while any other value, including 0, is used as
     * is.
     */
    public FFSearchQuery getDefaultSearchQuery(Constants.AppPage page, int gender) {
        int applicationGender = settingsManager.getApplicationGender();
        if(gender == -1) {
            gender = applicationGender;
        }

        FFSearchQuery query = new FFSearchQuery(gender, page);
        // Adds the page's sale price filters under the price-type key.
        query.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getSearchSalesPriceFiltersForPage(page));
        // Seeds the refine manager with a data-layer copy of this query, so later designer queries
        // build on it.
        refineManager.init(LegacyModelMappers.asDTO(query, com.raldeno.data.model.search.FFSearchQuery.class));

        return query;
    }

    public FFSearchQuery getDesignerSearchQuery(Brand item) {
        return LegacyModelMappers.asDTO(ExploreHelper.createDesignerSearchQuery(item.getId(), item.isExclusive(), refineManager.getCurrentQuery()), FFSearchQuery.class);
    }


    /**
     * Rebuilds rows from the sectioned designers that searchForDesigners last saved.
     */
    public List<SectionRecyclerModel<Brand>> getDesigners() {
        return toSectionModels(refineManager.getDesigners());
    }

    private static List<SectionRecyclerModel<Brand>> toSectionModels(List<SectionRecyclerUIModel<com.raldeno.domainmodels.brand.Brand>> items) {
        List<SectionRecyclerModel<Brand>> models = new ArrayList<>();
        for (SectionRecyclerUIModel<com.raldeno.domainmodels.brand.Brand> item : items) {
            // An item becomes a section header when it is marked as one or has no content;
            // otherwise its domain brand is mapped to the legacy Brand and labelled with its name.
            models.add(item.isSection() || item.getContent() == null ? SectionRecyclerModel.createSection(item.getSection())
                    : SectionRecyclerModel.createContent(LegacyModelMappers.asDTO(item.getContent(), Brand.class), item.getContent().getName()));
        }
        return models;
    }

    public Observable<List<SectionRecyclerModel<Brand>>> searchForDesigners(FFSearchQuery searchQuery) {
        // Only the gender and price-type filter values are forwarded; other filters in the query
        // are not sent to the use case.
        Map<String, List<String>> filterMap = new HashMap<>();
        filterMap.put(FFSearchQuery.GENDER, FFFilterValue.fromValues(searchQuery.getFilterValues(FFSearchQuery.GENDER)));
        filterMap.put(FFSearchQuery.PRICE_TYPE, FFFilterValue.fromValues(searchQuery.getFilterValues(FFSearchQuery.PRICE_TYPE)));

        GetDesignersUseCase.Query query = new GetDesignersUseCase.Query(1, 10000, filterMap);

        // Sectioning and mapping run on the computation scheduler; the sectioned list is saved
        // before conversion so getDesigners can rebuild rows later, and the RxJava 3 stream
        // reaches the returned RxJava 2 Observable through a buffered Flowable.
        return Observable.fromPublisher(this.designersUseCase.execute(query).observeOn(Schedulers.computation())
                .map(ExploreHelper::createBrandsSectionedList).doOnNext(refineManager::saveDesigners)
                .map(ExploreDesignersPresenter::toSectionModels).toFlowable(BackpressureStrategy.BUFFER));
    }
}
