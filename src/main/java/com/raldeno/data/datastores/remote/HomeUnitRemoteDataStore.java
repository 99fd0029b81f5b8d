/*
 * Loads home page content from remote services: terms and conditions, the home units of a CMS
 * page, the products of a set and a product search. Each method turns its request object into one
 * remote call and reshapes the response, returning an RxJava 3 Single for the terms and RxJava 2
 * Singles for the rest. The lazily created shared instance held here is a HomeRemoteDataStore,
 * built under this class's lock with double-checked locking and rebuilt by refreshInstance.
 */
package com.raldeno.data.datastores.remote;

import com.raldeno.common.rx.CoreMediaRx;
import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.api.interfaces.SearchContentAPI;
import com.raldeno.contentapi.api.interfaces.SearchContentsAPI;
import com.raldeno.contentapi.models.bwcontents.CMSComponent;
import com.raldeno.contentapi.models.bwcontents.CMSContent;
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO;
import com.raldeno.contentapi.models.homepage.homeunits.HomeUnit;
import com.raldeno.data.requests.ContentSearchRequest;
import com.raldeno.data.requests.home.HomePageRequest;
import com.raldeno.data.requests.home.HomeUnitProductRequest;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.farfetchshop.rx.SetsRx;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.models.products.SetItem;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import lambdas.EmptyBrandsOnError;

public class HomeUnitRemoteDataStore {

    public static volatile HomeRemoteDataStore instance;

    /**
     * Later calls return the same object without locking until refreshInstance replaces it.
     */
    public static HomeRemoteDataStore getInstance() {
        HomeRemoteDataStore result = instance;
        if (result == null) {
            synchronized (HomeUnitRemoteDataStore.class) {
                result = instance;
                if (result == null) {
                    result = new HomeRemoteDataStore();
                    instance = result;
                }
            }
        }
        return result;
    }

    public static synchronized void refreshInstance() {
        instance = null;
        instance = getInstance();
    }

    public Single<TermsAndConditionsDTO> loadTermsAndConditions(ContentSearchRequest request) {
        // Asks for the VIEWS content type with the request's space, code, environment, language,
        // benefit, country and zone, passing null as the last argument; the response is then
        // mapped through EmptyBrandsOnError before it is emitted.
        return CoreMediaRx.INSTANCE
                .getCoreMediaPage(request.getSpaceCode(), request.getCode(),
                        request.getEnvironmentCode(), SearchContentAPI.ContentType.VIEWS,
                        request.getLanguageId(), request.getBenefitId(), request.getCountryCode(),
                        request.getContentZone(), null)
                .map(new EmptyBrandsOnError(6));
    }

    /** The home units of every content entry of the requested CMS page, in page order. */
    public io.reactivex.Single<List<HomeUnit>> loadHomePage(HomePageRequest request) {
        return RxUtils.executeCallToSingle(FFContentAPI.getInstance().getSearchContentsAPI()
                .searchContents(request.getSpaceCode(), request.getCode(), request.getEnvironmentCode(),
                        request.getContentZone(), request.getCountryName(), request.getLanguageId(),
                        request.getBenefitId(), SearchContentsAPI.ContentTypeCode.VIEWS))
                .map(page -> {
                    // Components that are not HomeUnit instances are dropped; a page with none
                    // yields an empty list rather than an error.
                    List<HomeUnit> units = new ArrayList<>();
                    for (CMSContent content : page.getCMSContentList()) {
                        for (CMSComponent component : content.getComponent()) {
                            if (component instanceof HomeUnit) {
                                units.add((HomeUnit) component);
                            }
                        }
                    }
                    return units;
                });
    }

    public io.reactivex.Single<List<ProductSummary>> loadSetProducts(HomeUnitProductRequest request) {
        // firstOrError takes only the first page the set stream emits and fails if the stream
        // completes without one.
        return SetsRx.getItemsFromSet(request.getSetId(), request.getPage(), request.getPageSize())
                .firstOrError()
                .map(page -> {
                    // Sized to the page's entry count; each entry is replaced by its product,
                    // keeping entry order, so a page of 20 set items yields 20 products.
                    List<ProductSummary> products = new ArrayList<>(page.getEntries().size());
                    for (SetItem item : page.getEntries()) {
                        products.add(item.getProduct());
                    }
                    return products;
                });
    }

    /** The query's term and filters; it carries no sort, so the service default applies. */
    public io.reactivex.Single<Search> searchProducts(HomeUnitProductRequest request) {
        // Page and page size come straight from the request, and the filters are taken from the
        // search query as a whole.
        return SearchRx.searchProductsSingle(request.getSearchQuery().getSearchedTerm(),
                request.getPage(), request.getPageSize(), null, null,
                request.getSearchQuery().getAllQueryFilters());
    }
}
