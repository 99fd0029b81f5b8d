/*
 * Turns each product into one category: its categories come from the domain model, the first at
 * currentDeep is emitted, else the first at neededDeep, and when neither depth has any the stream
 * fails with NoSuchElementException.
 */
package com.raldeno.farfetchshop.utils;

import com.raldeno.domainmodels.category.Category;
import com.raldeno.mappers.product.ProductMapperKt;
import com.raldeno.sdk.models.products.ProductDTO;

import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

/** Maps a product to its first category at {@code currentDeep}, falling back to {@code neededDeep}. */
public class CategoryByDeepTransformer implements ObservableTransformer<ProductDTO, Category> {

    private final int currentDeep;
    private final int neededDeep;

    public CategoryByDeepTransformer(int currentDeep, int neededDeep) {
        this.currentDeep = currentDeep;
        this.neededDeep = neededDeep;
    }

    @Override
    public ObservableSource<Category> apply(Observable<ProductDTO> upstream) {
        // flatMap lets one product end the stream with an error instead of a value; later products
        // are then not mapped.
        return upstream.flatMap(productDTO -> {
            List<Category> categories = ProductMapperKt.toDomain(productDTO).getCategories();
            List<Category> atDeep = ProductUtils.getCategoryByDeep(categories, currentDeep);
            if (atDeep == null || atDeep.isEmpty()) {
                atDeep = ProductUtils.getCategoryByDeep(categories, neededDeep);
            }
            if (atDeep == null || atDeep.isEmpty()) {
                return Observable.error(new NoSuchElementException("No category at deep " + currentDeep));
            }
            // Only the first category at the chosen depth is used; others at that depth are
            // ignored.
            return Observable.just(atDeep.get(0));
        });
    }
}
