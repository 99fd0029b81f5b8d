/*
 * Tracks the product screen for analytics by weaving around ProductFragment lifecycle callbacks
 * and around any method or constructor marked with ProductViewCollect. Lifecycle advice passes a
 * state and the join point to the shared base-class handling, and collect advice goes through the
 * base collectEventAdvice. The startFieldCollect override pulls the product and variant from the
 * fragment's presenter. It writes product-level attributes first, then one attribute for each name
 * listed in the annotation. All attributes are keyed by tracker id and stored through the
 * inherited mTrackingManager, and clearResetAfterSend removes the per-action keys again.
 */
package com.raldeno.farfetchshop.tracker.views.productview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.datasources.products.ProductPresenter;
import com.raldeno.farfetchshop.events.WishlistItemChangeEvent;
import com.raldeno.farfetchshop.fragments.products.ProductFragment;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.sdk.models.products.Category;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.ProductVariant;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ProductViewAspect extends BaseTrackViewAspect {

    /**
     * Created once in the static initializer; stays null if construction threw, which makes
     * aspectOf throw and hasAspect return false.
     */
    public static ProductViewAspect singletonInstance = null;
    /**
     * Cause attached to the NoAspectBoundException that aspectOf throws when no instance exists.
     */
    private static Throwable staticInitError;

    // Singleton aspect instance; a failure is kept and reported by aspectOf()
    static {
        try {
            createAspectInstance();
        } catch (Throwable throwable) {
            staticInitError = throwable;
        }
    }

    /**
     * Passes the "Product View" label to the base aspect; the screen tag is the fragment's class
     * name written as a literal string.
     */
    public ProductViewAspect() {
        super("Product View");
        setScreenTag("ProductFragment");
    }

    private static void createAspectInstance() {
        singletonInstance = new ProductViewAspect();
    }

    /**
     * Accessor AspectJ expects on an aspect class; instead of returning null it throws, with the
     * stored initialization error as cause.
     */
    public static ProductViewAspect aspectOf() {
        if (singletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.productview.ProductViewAspect", staticInitError);
        } else {
            return singletonInstance;
        }
    }

    public static boolean hasAspect() {
        return singletonInstance != null;
    }

    /**
     * Removes only these four per-action keys; product attributes such as itemId and brandName,
     * and collected keys not listed here, stay on the tracker.
     */
    @Override
    protected void clearResetAfterSend(int trackerId) {
        mTrackingManager.removeAttributes(trackerId, "addedToBag",
        "shippingAndReturnsViewed", "sizeModel", "shopTheLook");
    }

    /**
     * Named after onCreateView, but the pointcut matches onViewCreated; the result of the base
     * handler is returned as the advised method's result.
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.products.ProductFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.products.ProductFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.products.ProductFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.products.ProductFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.products.ProductFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    @Around("execution(@ProductViewCollect * *(..)) || execution(@ProductViewCollect *.new(..))")
    public Object productViewCollectEventAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.collectEventAdvice(joinPoint);
    }

    @Override
    protected void startFieldCollect(int trackerId, @NonNull Method method, ProceedingJoinPoint joinPoint) {
        // A method without the annotation yields no attributes at all.
        ProductViewCollect collectAnnotation = method.getAnnotation(ProductViewCollect.class);
        if (collectAnnotation == null) return;

        ProductPresenter productPresenter = null;
        // Only a ProductFragment target supplies a presenter; for any other annotated class
        // productPresenter stays null and nothing is collected.
        if (joinPoint.getThis() instanceof ProductFragment) {
            productPresenter = ((ProductFragment) joinPoint.getThis()).getDataSource();
        }

        if (productPresenter != null) {
            Product product = productPresenter.getProduct();
            // With no product there is nothing to describe, so neither product nor collect
            // attributes are written.
            if (product == null || TextUtils.isEmpty(String.valueOf(product.getId()))) return;

            // The variant may be null; addProductAttributes then skips retailPrice.
            ProductVariant productVariant = productPresenter.getProductVariant();

            addProductAttributes(trackerId, joinPoint, product, productVariant);
            // Product attributes are added before the per-action fields named in the annotation.
            addCollectAttributes(trackerId, joinPoint, method, collectAnnotation.value());
        }
    }

    /**
     * Writes the attributes shared by every product event: itemId, brandName, currencyCode,
     * F90Item and isExclusive are always written, the other keys only when their value is present.
     */
    private void addProductAttributes(int trackerId, ProceedingJoinPoint joinPoint, @NonNull Product product, @Nullable ProductVariant productVariant) {
        mTrackingManager.addAttribute(trackerId, "itemId", String.valueOf(product.getId()));
        mTrackingManager.addAttribute(trackerId, "brandName", String.valueOf(product.getBrand().getName()));

        List<Category> categories = product.getCategories();
        if (categories != null && !categories.isEmpty()) {
            // Only the first category in the list is reported.
            mTrackingManager.addAttribute(trackerId, "mainCategoryId", String.valueOf(categories.get(0).getId()));
        }

        // The currency code is a fixed literal, not read from the product or variant.
        mTrackingManager.addAttribute(trackerId, "currencyCode", "GBP");
        // String.valueOf turns a missing value into the text "null", so this key is written even
        // when TrackerHelper finds nothing, unlike source below.
        String itemType =  String.valueOf(TrackerHelper.getFieldValue("F90Item", joinPoint));
        mTrackingManager.addAttribute(trackerId, "F90Item", itemType);

        String source = (String) TrackerHelper.getFieldValue("source", joinPoint);

        // TextUtils.isEmpty covers both null and "", so an absent or blank source adds no key.
        if (!TextUtils.isEmpty(source)) {
            mTrackingManager.addAttribute(trackerId, "source", source);
        }

        if (productVariant != null) {
            mTrackingManager.addAttribute(trackerId, "retailPrice", String.valueOf(productVariant.getPrice().getPriceInclTaxes()));
        }

        // Any non-null value is converted with String.valueOf, so a number or enum is sent as its
        // text.
        Object viewgender = TrackerHelper.getFieldValue("viewGender", joinPoint);
        if(viewgender != null){
            mTrackingManager.addAttribute(trackerId, "viewGender", String.valueOf(viewgender));
        }


        // A null flag is treated as false, so an unknown exclusivity is sent as "false".
        Boolean isExclusive = product.getBrand().isExclusive();
        if(isExclusive == null){
            isExclusive = false;
        }
        mTrackingManager.addAttribute(trackerId, "isExclusive", String.valueOf(isExclusive));
    }

    /**
     * Handles each name in the annotation's array in order, and a name with no matching case is
     * ignored. Flag cases such as addedToBag record "true" only because the annotated method ran.
     */
    private void addCollectAttributes(int trackerId, ProceedingJoinPoint joinPoint, Method method, String[] collectFields) {
        for (String field : collectFields) {
            switch (field) {
                case "addedToBag":
                    mTrackingManager.addAttribute(trackerId, "addedToBag", String.valueOf(true));
                    break;
                case "addedToWishlist":
                    WishlistItemChangeEvent wishlistChangeEvent = (WishlistItemChangeEvent)
                        TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "addedToWishlist");
                    if (wishlistChangeEvent != null) {
                        mTrackingManager.addAttribute(trackerId,
                            "addedToWishlist",
                            String.valueOf(WishlistManager.getInstance().isOnWishlist(wishlistChangeEvent.getProductId())));
                    }
                    break;

                case "sizeModel":
                    Bundle sizeModelBundle = (Bundle)
                        TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "sizeModel");
                    if (sizeModelBundle != null) {
                        mTrackingManager.addAttribute(trackerId, "sizeModel", sizeModelBundle.getString("Name"));

                        // For example, a bundle with Delivery90M set to true yields
                        // F90SizeUnavailable "false"; without that key only sizeModel is written.
                        if (sizeModelBundle.containsKey("Delivery90M")) {
                            mTrackingManager.addAttribute(trackerId, "F90SizeUnavailable", String.valueOf(!sizeModelBundle.getBoolean("Delivery90M")));
                        }
                    }
                    break;

                case "shippingAndReturnsViewed":
                    mTrackingManager.addAttribute(trackerId, "shippingAndReturnsViewed", String.valueOf(true));
                    break;

                case "checkLocationShipInfo":
                    mTrackingManager.addAttribute(trackerId, "checkLocationShipInfo", String.valueOf(true));
                    break;

                case "shopTheLook":
                    int shopTheLookItemId = (Integer)
                        TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "shopTheLook");
                    // An argument of -1 is skipped; any other id, e.g. 42, is sent as "42".
                    if (shopTheLookItemId != -1) {
                        mTrackingManager.addAttribute(trackerId, "shopTheLook", String.valueOf(shopTheLookItemId));
                    }
                    break;
            }
        }
    }
}
