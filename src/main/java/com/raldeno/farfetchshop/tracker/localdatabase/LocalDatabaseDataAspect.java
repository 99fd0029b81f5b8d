/*
 * Runs after methods carrying LocalDatabaseDataCollection and, for the gender-brand operation,
 * writes gender and brand pairs to the local database through the presenter of the fragment the
 * call ran on. The wrapped call runs first; if it throws, nothing is recorded, otherwise its
 * return value is handed back unchanged. A product page yields one pair from its loaded product,
 * while a listing pairs every gender filter value with every brand filter value of its original
 * search query. Each gender's inserts are followed by a deleteGenderBrandsForGender call, and
 * every database call is fire-and-forget with its errors swallowed.
 */
package com.raldeno.farfetchshop.tracker.localdatabase;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.database.entity.GenderBrand;
import com.raldeno.farfetchshop.datasources.listing.BaseProductsListPresenter;
import com.raldeno.farfetchshop.datasources.products.ProductPresenter;
import com.raldeno.farfetchshop.fragments.listing.BaseProductsListFragment;
import com.raldeno.farfetchshop.fragments.products.ProductFragment;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class LocalDatabaseDataAspect {

    private static Throwable ajc$initFailureCause;
    public static LocalDatabaseDataAspect ajc$perSingletonInstance = null;

    static {
        // A failure while creating the singleton is stored instead of thrown, so loading the class
        // never fails here; aspectOf later throws NoAspectBoundException with this cause.
        try {
            initInstance();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void initInstance() {
        ajc$perSingletonInstance = new LocalDatabaseDataAspect();
    }

    public static LocalDatabaseDataAspect aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.localdatabase.LocalDatabaseDataAspect", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Pointcut("execution(@com.raldeno.farfetchshop.tracker.localdatabase.LocalDatabaseDataCollection * *(..))")
    public void methodAnnotatedWithLocalDatabaseDataCollection() {
    }

    /**
     * Constructor executions match too, but their signature is not a MethodSignature, so the
     * advice returns early for them without recording anything.
     */
    @Pointcut("execution(@com.raldeno.farfetchshop.tracker.localdatabase.LocalDatabaseDataCollection *.new(..))")
    public void constructAnnotatedWithLocalDatabaseDataCollection() {
    }

    @Around("methodAnnotatedWithLocalDatabaseDataCollection() || constructAnnotatedWithLocalDatabaseDataCollection()")
    public Object trackLocalDatabaseDataCollectionAdvice(ProceedingJoinPoint joinPoint) throws Throwable {

        // Proceeding before any tracking means the recording reads the fragment's state as it
        // stands after the annotated call.
        Object object = joinPoint.proceed();

        Method method = joinPoint.getSignature() instanceof MethodSignature
                ? ((MethodSignature) joinPoint.getSignature()).getMethod() : null;

        if (method == null) {
            return object;
        }

        // Read by reflection from the executed method, which works because the annotation has
        // runtime retention.
        LocalDatabaseDataCollection trackAnnotation = method.getAnnotation(LocalDatabaseDataCollection.class);

        if (trackAnnotation == null) {
            return object;
        }

        String operation = trackAnnotation.operation();
        int calledFrom = trackAnnotation.calledFrom();


        // The annotation defaults, an empty operation and calledFrom -1, make the advice a
        // pass-through; only the operation localDatabaseInsertGenderBrands with an explicit
        // calledFrom does any work.
        if (!StringUtils.isNullOrEmpty(operation) && calledFrom != -1 && operation.equals("localDatabaseInsertGenderBrands")) {
            ProductPresenter productPresenter = null;
            BaseProductsListPresenter baseProductsListPresenter = null;

            // 0: product page, 1: product listing
            switch (calledFrom) {
                case 0:
                    // getThis is the object the annotated method ran on; if it is not a
                    // ProductFragment the presenter stays null and nothing is recorded.
                    if (joinPoint.getThis() instanceof ProductFragment) {
                        productPresenter = ((ProductFragment) joinPoint.getThis()).getDataSource();
                    }
                    if (productPresenter != null) {
                        Product product = productPresenter.getProduct();
                        if (product == null) {
                            break;
                        }
                        GenderBrand genderBrand = new GenderBrand();
                        genderBrand.setDate(new Date(System.currentTimeMillis()));
                        // GenderUtils maps the product's gender with -1 passed as the fallback,
                        // and this one id is used for both the inserted row and the deletion.
                        int gender = GenderUtils.getGender(product.getGender(), -1);
                        genderBrand.setGenderId(gender);
                        genderBrand.setBrandId(product.getBrand().getId());
                        // onErrorResumeNext turns a database error into an empty completion and
                        // the bare subscribe starts the work without keeping a disposable; insert
                        // and delete are separate subscriptions, so nothing here makes the delete
                        // wait for the insert.
                        productPresenter.insertGenderBrands(RaldenoShopApp.getContext(), genderBrand)
                                .onErrorResumeNext(Observable.empty())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe();
                        productPresenter.deleteGenderBrandsForGender(RaldenoShopApp.getContext(), gender, 10)
                                .onErrorResumeNext(Observable.empty())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe();
                        break;
                    }
                    break;
                case 1:
                    // The data source is cast to BaseProductsListPresenter, so a list fragment
                    // must return that presenter type for this branch.
                    if (joinPoint.getThis() instanceof BaseProductsListFragment) {
                        baseProductsListPresenter = (BaseProductsListPresenter) ((BaseProductsListFragment) joinPoint.getThis()).getDataSource();
                    }
                    if (baseProductsListPresenter != null) {
                        // Only the original search query is read, and a query lacking either the
                        // gender or the brands filter key records nothing.
                        FFSearchQuery ffSearchQuery = baseProductsListPresenter.getOriginalSearchQuery();
                        if (ffSearchQuery == null) {
                            break;
                        }
                        Map<String, List<FFFilterValue>> filters = ffSearchQuery.getFilters();
                        if (!filters.containsKey(FilterConstants.Keys.GENDER.toString()) || !filters.containsKey(FilterConstants.Keys.BRANDS.toString())) {
                            break;
                        }
                        List<FFFilterValue> genders = filters.get(FilterConstants.Keys.GENDER.toString());
                        List<FFFilterValue> brands = filters.get(FilterConstants.Keys.BRANDS.toString());
                        // Every gender is paired with every brand: genders ["0"] and brands ["12",
                        // "x"] insert the pair 0/12, log a DEBUG message for "x", then issue one
                        // deletion for gender 0.
                        for (FFFilterValue value : genders) {
                            for (FFFilterValue filterValue : brands) {
                                try {
                                    GenderBrand genderBrand = new GenderBrand();
                                    // Both query values must parse as integers; a
                                    // NumberFormatException skips only this pair and is logged, so
                                    // the loop goes on with the next brand.
                                    genderBrand.setGenderId(Integer.parseInt(value.getQueryValue()));
                                    genderBrand.setBrandId(Integer.parseInt(filterValue.getQueryValue()));
                                    genderBrand.setDate(new Date(System.currentTimeMillis()));
                                    baseProductsListPresenter.insertGenderBrands(RaldenoShopApp.getContext(), genderBrand)
                                            .onErrorResumeNext(Observable.empty())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe();
                                } catch (NumberFormatException e) {
                                    AppLogger.getInstance()
                                            .log(LogLevel.DEBUG, "LocalDatabaseDataAspect", String.format("%1$s%2$s", "On db insertion for gender brands:", e.getMessage()));
                                }
                            }
                            // Runs once per gender after all its pairs are submitted, with its own
                            // parse guard so an unparseable gender is logged rather than ending
                            // the loop.
                            try {
                                baseProductsListPresenter.deleteGenderBrandsForGender(RaldenoShopApp.getContext(), Integer.parseInt(value.getQueryValue()), 10)
                                        .onErrorResumeNext(Observable.empty())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe();
                            } catch (NumberFormatException e) {
                                AppLogger.getInstance()
                                        .log(LogLevel.DEBUG, "LocalDatabaseDataAspect", String.format("%1$s%2$s", "On db cleanup for gender brands:", e.getMessage()));
                            }
                        }
                        break;
                    }
                    break;
            }
        }
        return object;
    }
}
