/*
 * Tracks the bag screen by binding BagFragment lifecycle callbacks to track states and gathering
 * bag attributes from methods marked with BagViewCollect. startFieldCollect turns each listed
 * event name into a code and writes attributes into mTrackingManager under the caller's track data
 * id. Quantity and size changes wait in itemUpdates until a bagItemUpdated event for the same item
 * confirms them, and only then are they counted. Because clearResetAfterSend keeps the data, the
 * counters keep growing across sends. A single instance is created when the class loads, and
 * aspectOf hands it out.
 */
package com.raldeno.farfetchshop.tracker.views.bagview;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.models.ui.bag.FFBag;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.sdk.models.checkout.Bag;
import com.raldeno.sdk.models.checkout.BagItem;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class BagViewAspect extends BaseTrackViewAspect {

    /**
     * Holds pending changes keyed by bag item id until bagItemUpdated arrives. A second change to
     * the same item before then replaces the first.
     */
    private final SparseArray<BagItemUpdateModelHelper> itemUpdates = new SparseArray<>();

    public BagViewAspect() {
        super("Shopping Bag View");
        setScreenTag("BagFragment");
    }

    /**
     * Keeps the failure from the static block so aspectOf can pass it on as the cause.
     */
    private static Throwable initError = null;

    public static BagViewAspect ajc$perSingletonInstance = null;


    static {

        // A failing constructor is caught so class loading still succeeds. Every later aspectOf
        // call then throws NoAspectBoundException.
        try {

            createSingleton();

        } catch (Throwable t) {

            initError = t;
        }
    }


    private static void createSingleton() {
        ajc$perSingletonInstance = new BagViewAspect();
    }


    public static BagViewAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.bagview.BagViewAspect", initError);
        }
        return ajc$perSingletonInstance;
    }


    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }


    /**
     * Matches annotated methods; the next pointcut covers annotated constructors, and both lead to
     * bagViewCollectEventAdvice.
     */
    @Pointcut("execution(@BagViewCollect * *(..))")
    public void bagViewCollect() {
    }


    @Pointcut("execution(@BagViewCollect *.new(..))")
    public void newBagViewCollect() {
    }


    @Around("bagViewCollect() || newBagViewCollect()")
    public Object bagViewCollectEventAdvice(final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.collectEventAdvice(joinPoint);
    }


    /**
     * Each lifecycle advice pairs one BagFragment callback with a State and leaves the handling to
     * handleTrackState.
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.bag.BagFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(State.CREATE, joinPoint);
    }


    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.bag.BagFragment.onResume(..))")
    public Object onResumeAdvice(final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(State.RESUME, joinPoint);
    }


    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.bag.BagFragment.onStop(..))")
    public Object onStopAdvice(final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(State.STOP, joinPoint);
    }


    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.bag.BagFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(State.DESTROY, joinPoint);
    }


    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.bag.BagFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(State.HIDDEN, joinPoint);
    }


    @Override
    protected void startFieldCollect(int trackDataId, @NonNull Method theMethod, ProceedingJoinPoint joinPoint) {

        BagViewCollect trackCollect = theMethod.getAnnotation(BagViewCollect.class);

        // A method without BagViewCollect adds no attributes at all.
        if (trackCollect != null) {

            String[] events = trackCollect.value();
            // The value is read from a field named source on the joined object. A null or empty
            // value leaves any earlier source attribute as it was.
            String sourceValue = (String) TrackerHelper.getFieldValue("source", joinPoint);

            if (!TextUtils.isEmpty(sourceValue)) {
                mTrackingManager.addAttribute(trackDataId, "source", sourceValue);
            }

            // One annotation can list several events, and each is applied in turn to the same
            // track data id.
            for (String event : events) {

                // An unknown name keeps the code -1 and matches no case below.
                int progressState = -1;

                switch (event) {

                    case "bagReadyToConsume": {
                        progressState = 0;
                        break;
                    }
                    case "movedToWishlist": {
                        progressState = 1;
                        break;
                    }
                    case "bagItemQuantityUpdate": {
                        progressState = 2;
                        break;
                    }
                    case "bagItemSizeUpdate": {
                        progressState = 3;
                        break;
                    }
                    case "bagItemUpdated": {
                        progressState = 4;
                        break;
                    }
                }

                switch (progressState) {

                    case 0: {

                        FFBag bag = (FFBag) TrackerHelper.getMethodParamValue(theMethod.getParameterAnnotations(),
                                joinPoint.getArgs(), "bagReadyToConsume");

                        if (bag != null) {

                            Bag model = bag.getBag();

                            if (model != null) {

                                mTrackingManager.addAttribute(trackDataId, "bagTotal", "" + model.getBagSummary().getGrandTotal());

                                // Sums quantities, not lines: items with quantities 1 and 3 give a
                                // quantity of 4.
                                int totalItemsAmount = 0;
                                for (BagItem item : model.getItems()) {
                                    totalItemsAmount += item.getQuantity();
                                }

                                mTrackingManager.addAttribute(trackDataId, "quantity", "" + totalItemsAmount);
                                mTrackingManager.addAttribute(trackDataId, "currencyCode", "GBP");
                            }
                        }
                        break;
                    }

                    case 1: {

                        // The stored count is read back and raised by one, so three calls leave it
                        // at 3.
                        int itemAmount = getTrackedIntValue(trackDataId, "movedToWishlist");
                        mTrackingManager.addAttribute(trackDataId, "movedToWishlist", String.valueOf(itemAmount + 1));

                        break;
                    }

                    case 2: {

                        BagItem item = (BagItem) TrackerHelper.getMethodParamValue(theMethod.getParameterAnnotations(),
                                joinPoint.getArgs(), "bagItem");
                        int newQuantity = (Integer) TrackerHelper.getMethodParamValue(theMethod.getParameterAnnotations(),
                                joinPoint.getArgs(), "quantity");

                        if (item != null) {

                            BagItemUpdateModelHelper updateModelHelper = new BagItemUpdateModelHelper();
                            updateModelHelper.setUpdateType("bagItemQuantityUpdate");
                            // For example, a change from 2 to 5 stores 3, and a change from 5 to 2
                            // stores -3.
                            updateModelHelper.setQuantityDifference(newQuantity - item.getQuantity()); // calculate quantity difference
                            // Only recorded here; it counts toward the attributes once
                            // bagItemUpdated arrives for this item id.
                            itemUpdates.put(item.getId(), updateModelHelper);
                        }

                        break;
                    }

                    case 3: {

                        BagItem item = (BagItem) TrackerHelper.getMethodParamValue(theMethod.getParameterAnnotations(),
                                joinPoint.getArgs(), "bagItem");

                        if (item != null) {

                            BagItemUpdateModelHelper updateModelHelper = new BagItemUpdateModelHelper();
                            updateModelHelper.setUpdateType("bagItemSizeUpdate");
                            // No amount is kept for a size change; once confirmed, it adds 1 to
                            // sizesChanged.
                            itemUpdates.put(item.getId(), updateModelHelper);
                        }

                        break;
                    }

                    case 4: {

                        int bagItemId = (Integer) TrackerHelper.getMethodParamValue(theMethod.getParameterAnnotations(),
                                joinPoint.getArgs(), "bagItemId");
                        // If no change is pending for this id, the update counts for nothing.
                        BagItemUpdateModelHelper updateModelHelper = itemUpdates.get(bagItemId);

                        if (updateModelHelper != null) {

                            switch (updateModelHelper.getUpdateType()) {

                                case "bagItemQuantityUpdate": {

                                    // Adds the signed difference to the running total, so updates
                                    // of +3 and then -1 leave it at 2.
                                    int newAmount = getTrackedIntValue(trackDataId, "totalQuantityChanged") + updateModelHelper.getQuantityDifference();
                                    mTrackingManager.addAttribute(trackDataId, "totalQuantityChanged", String.valueOf(newAmount));

                                    break;
                                }

                                case "bagItemSizeUpdate": {

                                    int newAmount = getTrackedIntValue(trackDataId, "sizesChanged") + 1;
                                    mTrackingManager.addAttribute(trackDataId, "sizesChanged", String.valueOf(newAmount));

                                    break;
                                }
                            }

                            // Removing the entry means a repeated bagItemUpdated for the same id
                            // is counted only once.
                            itemUpdates.remove(bagItemId);
                        }

                        break;
                    }
                }
            }
        }
    }


    /**
     * Reads a counter stored as text. A missing key or a null value reads as 0, and text that is
     * not an integer throws NumberFormatException.
     */
    private int getTrackedIntValue(int trackDataId, String key) {

        if (mTrackingManager.containsKey(trackDataId, key)) {

            CharSequence value = mTrackingManager.getTrackDataValue(trackDataId, key);

            if (value != null) {
                return Integer.valueOf(value.toString());
            }
        }

        return 0;
    }


    /**
     * Keeping the data lets movedToWishlist, totalQuantityChanged and sizesChanged keep growing
     * across several sends under the same id.
     */
    @Override
    protected void clearResetAfterSend(int trackDataId) {
        // never clear the data after an action
    }

}
