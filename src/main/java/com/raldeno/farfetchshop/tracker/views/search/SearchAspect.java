/*
 * Tracks the SearchFragment screen as "Search", passing its lifecycle callbacks with their state
 * to handleTrackState. Every method or constructor annotated with SearchCollect is wrapped in
 * Around advice that delegates to collectEventAdvice. startFieldCollect turns the annotation's
 * keys into search attributes for a uid: an entry type, a search term and, depending on the path,
 * a result count or suggestion details. Nothing is cleared after sending, so each keyword, recent,
 * popular or suggestion case clears the uid's earlier data before adding its own. Only the latest
 * search's attributes remain.
 */
package com.raldeno.farfetchshop.tracker.views.search;

import android.support.annotation.NonNull;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.models.FFPopularSearch;
import com.raldeno.farfetchshop.models.FFRecentSearch;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.views.ff.EditTextWithKeyboardListener;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.sdk.models.search.SearchSuggestion;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SearchAspect extends BaseTrackViewAspect {
    
    public static SearchAspect ajc$perSingletonInstance = null;
    
    /**
     * Returns the shared instance. If construction failed, it throws NoAspectBoundException
     * carrying the saved initialization failure.
     */
    public static SearchAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.search.SearchAspect", ajc$initFailureCause);
        }
        
        return ajc$perSingletonInstance;
    }
    
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
    
    private static Throwable ajc$initFailureCause;
    
    public SearchAspect() {
        super("Search");
        setScreenTag("SearchFragment");
    }
    
    static {
        // Catches construction failures so class loading completes, and hasAspect then reports
        // false.
        try {
            ajc$postClinit();
        } catch (Throwable ajc$initFailureCause) {
            SearchAspect.ajc$initFailureCause = ajc$initFailureCause;
        }
    }
    
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SearchAspect();
    }
    
    /**
     * As Around advice, the fragment callback runs only if handleTrackState proceeds this join
     * point, and the callback's result is whatever that call returns.
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.search.SearchFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.search.SearchFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.search.SearchFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.search.SearchFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }
    
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.search.SearchFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }
    
    @Override
    protected void clearResetAfterSend(int uid) {

    }
    
    @Override
    protected void startFieldCollect(int uid, @NonNull Method method, ProceedingJoinPoint joinPoint) {
        SearchCollect annotation = method.getAnnotation(SearchCollect.class);
        // Methods without SearchCollect contribute no attributes.
        if (annotation != null) {
            String[] values = annotation.value();
            // Keys are handled in array order. Each search case clears first, so an annotation
            // listing two search keys keeps only the attributes of the second.
            for (String value : values) {
                switch (value) {
                    // keywordSearch records nothing by itself. The query is read from a field when
                    // keywordSearchResult is collected.
                    case "keywordSearch":
                        break;
                    case "keywordSearchResult":
                        mTrackingManager.clearTrackerData(uid);
                        // Reads the Search from the argument tagged keywordSearchResult and the
                        // FFSearchQuery from the "keywordSearch" field. If that query is null, the
                        // uid ends up cleared with no attributes.
                        Search searchResult = (Search) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "keywordSearchResult");
                        FFSearchQuery searchQuery = (FFSearchQuery) TrackerHelper.getFieldValue("keywordSearch", joinPoint);
                        if (searchQuery != null) {
                            String searchTerm = searchQuery.getQuery();
                            // Falls back to the text of the "searchTerm" field when the query
                            // string is null or empty, as long as that field is an
                            // EditTextWithKeyboardListener. Otherwise the empty or null term is
                            // stored unchanged.
                            if (StringUtils.isNullOrEmpty(searchTerm)) {
                                Object object = TrackerHelper.getFieldValue("searchTerm", joinPoint);
                                if (object != null && object instanceof EditTextWithKeyboardListener) {
                                    searchTerm = String.valueOf(((EditTextWithKeyboardListener) object).getText());
                                }
                            }
                            mTrackingManager.addAttribute(uid, "searchTerm", searchTerm);
                            mTrackingManager.addAttribute(uid, "entryType", "keyword");
                            // searchResult is dereferenced without a null check, so a tagged
                            // Search argument must be present whenever the query field is set.
                            // Example: query "" with field text "boots" and 120 total products
                            // records searchTerm "boots", entryType "keyword" and results "120".
                            mTrackingManager.addAttribute(uid, "results", String.valueOf(searchResult.getProducts().getTotalItems()));
                        }
                        break;
                    case "recentSearch":
                        mTrackingManager.clearTrackerData(uid);
                        // An absent recent search still leaves the uid cleared with no attributes.
                        FFRecentSearch recent = (FFRecentSearch) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "recentSearch");
                        if (recent != null) {
                            mTrackingManager.addAttribute(uid, "entryType", "recent search");
                            // Prefers the stored query over the display value. When both are null,
                            // only entryType is recorded.
                            if (recent.getSearchQuery() != null) {
                                mTrackingManager.addAttribute(uid, "searchTerm", recent.getSearchQuery());
                            } else if (recent.getDisplayValue() != null) {
                                mTrackingManager.addAttribute(uid, "searchTerm", recent.getDisplayValue());
                            }
                        }
                        break;
                    case "popularSearch":
                        mTrackingManager.clearTrackerData(uid);
                        FFPopularSearch popularSearch = (FFPopularSearch) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "popularSearch");
                        if (popularSearch != null) {
                            mTrackingManager.addAttribute(uid, "entryType", "popularSearches");
                            // addAttribute is called even when getSearchTerm returns null.
                            mTrackingManager.addAttribute(uid, "searchTerm", popularSearch.getSearchTerm());
                        }
                        break;
                    case "suggestionSearch":
                        mTrackingManager.clearTrackerData(uid);
                        SearchSuggestion suggestion = (SearchSuggestion) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "suggestionSearch");
                        if (suggestion != null) {
                            mTrackingManager.addAttribute(uid, "entryType", "suggestion");
                            // The suggestion text is stored both as suggestionName and as
                            // searchTerm, so suggestion entries share the searchTerm key with the
                            // other entry types.
                            if (suggestion.getSuggestion() != null) {
                                mTrackingManager.addAttribute(uid, "suggestionName", suggestion.getSuggestion());
                                mTrackingManager.addAttribute(uid, "searchTerm", suggestion.getSuggestion());
                            }
                            if (suggestion.getType() != null) {
                                // Any suggestion type other than these three adds no
                                // suggestionType attribute.
                                switch (suggestion.getType()) {
                                    case BRAND:
                                        mTrackingManager.addAttribute(uid, "suggestionType", "designers");
                                        break;
                                    case MERCHANT:
                                        mTrackingManager.addAttribute(uid, "suggestionType", "boutiques");
                                        break;
                                    case CATEGORY:
                                        mTrackingManager.addAttribute(uid, "suggestionType", "categories");
                                        break;
                                }
                            }
                        }
                        break;
                }
            }
        }
    }
    
    /**
     * As Around advice, the value collectEventAdvice returns replaces the annotated method's
     * result. The method itself runs only if that call proceeds the join point.
     */
    @Around("execution(@SearchCollect * *(..)) || execution(@SearchCollect *.new(..))")
    public Object searchCollectEventAdvice(final ProceedingJoinPoint joinPoint) throws Throwable {
        return super.collectEventAdvice(joinPoint);
    }
}
