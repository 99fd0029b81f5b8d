/*
 * Fetches one page of brands from the brands repository for the given page, page size and filters,
 * and emits that page's entries sorted by name. The repository result is turned into an
 * Observable, so a subscriber gets the sorted list and then completion.
 */
package com.raldeno.domain.usecase.designers;

import android.support.annotation.VisibleForTesting;

import com.raldeno.data.repositories.brands.BrandsRepository;
import com.raldeno.domain.usecase.SingleUseCase;
import com.raldeno.domainmodels.brand.Brand;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GetDesignersUseCase implements SingleUseCase<GetDesignersUseCase.Query, List<Brand>> {

    private final BrandsRepository repository;

    @VisibleForTesting
    public GetDesignersUseCase(BrandsRepository repository) {
        this.repository = repository;
    }

    /**
     * Wires the use case to the repository's shared instance; the public constructor accepts any
     * repository instead.
     */
    public static GetDesignersUseCase create() {
        return new GetDesignersUseCase(BrandsRepository.Companion.getInstance());
    }

    @Override
    public Observable<List<Brand>> execute(final Query params) {
        return repository
                .getBrands(params.page, params.pageSize, params.filters)
                .map(result -> {
                    List<Brand> designers = result.getEntries();
                    // Sorts the entry list in place with String.compareTo, so the order is
                    // case-sensitive: "Zeta" comes before "alpha" because uppercase letters sort
                    // first.
                    Collections.sort(designers, (brand1, brand2) -> brand1.getName().compareTo(brand2.getName()));
                    return designers;
                }).toObservable();
    }

    public static final class Query {
        final int page;
        final int pageSize;
        final Map<String, List<String>> filters;

        public Query(int page, int pageSize, Map<String, List<String>> filters) {
            this.page = page;
            this.pageSize = pageSize;
            this.filters = filters;
        }
    }
}
