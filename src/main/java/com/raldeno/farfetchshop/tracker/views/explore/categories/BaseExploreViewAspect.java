/*
 * Shared base for the explore category screen aspects: it passes the screen name "Categories Index
 * View" up to BaseTrackViewAspect and turns field names taken from a collect annotation into
 * tracker attributes. collectFields is the entry point. For any category-type field it reads the
 * intercepted call's arguments, looked up by key through the method's parameter annotations, plus
 * a depth value read from the join point. It writes them all under one tracker id through
 * mTrackingManager. The lifecycle methods here do nothing and return null; the subclasses override
 * them with their own pointcuts.
 */
package com.raldeno.farfetchshop.tracker.views.explore.categories;

import android.text.TextUtils;

import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.features.explore.categories.ExploreCategoriesGenderFragment;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.farfetchshop.utils.GenderUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public class BaseExploreViewAspect extends BaseTrackViewAspect {

    protected BaseExploreViewAspect() {
        super("Categories Index View");
    }

    private static final String FIELD_CATEGORY = "Category";
    private static final String FIELD_F90_CATEGORY = "F90 Category";

    private static final String FIELD_SUB_CATEGORIES = "Sub Categories";
    private static final String FIELD_SALES_CATEGORIES = "Sales Category";
    private static final String FIELD_EXCLUSIVE_SUB_CATEGORY = "Exclusive Sub Category";

    /**
     * This one string serves three roles: a field name in collectFields, the parameter key looked
     * up in addExclusiveAttribute, and the attribute name that is written.
     */
    private static final String FIELD_IS_EXCLUSIVE = "isExclusive";

    /**
     * Does nothing here, so tracker data is kept after a send; both subclasses override this to
     * clear the data for the id.
     */
    @Override
    protected void clearResetAfterSend(int trackId) {
    }

    @Override
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return null;
    }

    private void addDepthAttribute(int trackId, JoinPoint joinPoint) {
        // The depth value must be a non-null Integer, because it is unboxed before being
        // formatted; for example, 2 is recorded as "2".
        int depth = (Integer) TrackerHelper.getFieldValue("depth", joinPoint);
        mTrackingManager.addAttribute(trackId, "depth", String.valueOf(depth));
    }

    private void addGenderAttribute(int trackId, JoinPoint joinPoint, Method method) {
        Integer genderValue = (Integer) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "gender");
        // If GenderUtils gives null for the id, no gender attribute is written at all.
        String gender = GenderUtils.getGenderFromId(genderValue);

        if (gender != null) {
            mTrackingManager.addAttribute(trackId, "gender", gender);
        }
    }

    private void addExclusiveAttribute(int trackId, JoinPoint joinPoint, Method method) {
        // The argument must be a non-null Boolean, because it is unboxed; it is recorded as "true"
        // or "false".
        boolean isExclusive = (Boolean) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), FIELD_IS_EXCLUSIVE);
        mTrackingManager.addAttribute(trackId, FIELD_IS_EXCLUSIVE, String.valueOf(isExclusive));
    }

    private void addCategoryIdAttribute(int trackId, JoinPoint joinPoint, Method method) {
        ShopMenuCategory category = (ShopMenuCategory) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "shopMenuCategory");
        ExploreCategoriesGenderFragment.CategoryType categoryType =
                (ExploreCategoriesGenderFragment.CategoryType) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "Category Type");

        // Only the CATEGORY type records the real id, and in that case the category argument must
        // be non-null. Any other type, or a null type, records "n/a".
        if (categoryType == ExploreCategoriesGenderFragment.CategoryType.CATEGORY) {
            mTrackingManager.addAttribute(trackId, "categoryID", category.getId());
        } else {
            mTrackingManager.addAttribute(trackId, "categoryID", "n/a");
        }
    }

    private void addModuleTypeAttribute(int trackId, JoinPoint joinPoint, Method method) {
        ShopMenuCategory category = (ShopMenuCategory) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "shopMenuCategory");

        ExploreCategoriesGenderFragment.CategoryType categoryType =
                (ExploreCategoriesGenderFragment.CategoryType) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "Category Type");

        // Unlike categoryID, moduleType has no fallback: it is written only for the CATEGORY type
        // with a non-empty label, and otherwise it is left out.
        if (categoryType != null && categoryType == ExploreCategoriesGenderFragment.CategoryType.CATEGORY) {
            if (category != null && !TextUtils.isEmpty(category.getLabel())) {
                mTrackingManager.addAttribute(trackId, "moduleType", category.getLabel());
            }
        }
    }


    /**
     * Field names are handled in array order. Each of the five category names adds gender,
     * moduleType, categoryID, depth and isExclusive, in that order. Unknown names are ignored, and
     * a repeated category name adds the same set again. For example, {"Category", "isExclusive"}
     * first writes isExclusive from the argument, then writes "true" under the same key.
     */
    public void collectFields(int trackerId, JoinPoint joinPoint, Method method, String[] fields) {
        for (String field : fields) {
            switch (field) {
                case FIELD_CATEGORY:
                case FIELD_F90_CATEGORY:
                case FIELD_SUB_CATEGORIES:
                case FIELD_SALES_CATEGORIES:
                case FIELD_EXCLUSIVE_SUB_CATEGORY:
                    addGenderAttribute(trackerId, joinPoint, method);
                    addModuleTypeAttribute(trackerId, joinPoint, method);
                    addCategoryIdAttribute(trackerId, joinPoint, method);
                    addDepthAttribute(trackerId, joinPoint);
                    addExclusiveAttribute(trackerId, joinPoint, method);
                    break;

                case FIELD_IS_EXCLUSIVE:
                    mTrackingManager.addAttribute(trackerId, "isExclusive", "true");
                    break;
            }
        }
    }

    /**
     * Like the other lifecycle methods in this class, it returns null without calling proceed;
     * only the subclass overrides carry pointcuts.
     */
    @Override
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return null;
    }

    @Override
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return null;
    }

    @Override
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return null;
    }


    @Override
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return null;
    }
}
