/*
 * Holds processSearchResults' arguments in its state array and, when the Certona aspect proceeds,
 * unpacks them in order (source, page count, total, products, search result, join point) to call
 * processSearchResultsBody.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.sdk.models.search.Search;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseProductsListDataSource$AjcClosure3 extends AroundClosure {
    public BaseProductsListDataSource$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseProductsListDataSource.processSearchResultsBody((BaseProductsListDataSource) state[0],
                Conversions.intValue(state[1]), Conversions.intValue(state[2]), (List) state[3], (Search) state[4],
                (JoinPoint) state[5]);
        return null;
    }
}
