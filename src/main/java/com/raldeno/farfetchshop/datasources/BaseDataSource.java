/*
 * Shared base for screen data sources. It turns request failures into UI feedback and tracks an
 * error state that a later retry acts on. onError and onFullScreenError choose between a snackbar
 * and a full-screen error and set mErrorState to NONE, RETRY or FORCE_SIGN_OUT; onRetryClicked
 * then either runs a forced sign-out or clears the error. Tracking is built through
 * provideTracking hooks that subclasses override, after initTracking has set the global tracker
 * id. The class also refreshes the singleton remote data stores and repositories, and keeps only a
 * weak reference to the view that snackbars anchor to.
 */
package com.raldeno.farfetchshop.datasources;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.session.Session;
import com.raldeno.cms.CmsError;
import com.raldeno.core.datasources.FFBaseDataSource;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.models.FFErrorState;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.data.datastores.remote.CountryZoneRemoteDataStore;
import com.raldeno.data.datastores.remote.GeographicApiRemoteDataStore;
import com.raldeno.data.datastores.remote.HomeUnitRemoteDataStore;
import com.raldeno.data.datastores.remote.ProductsListRemoteDataStore;
import com.raldeno.data.datastores.remote.SearchRepositoryRemoteDataStore;
import com.raldeno.data.datastores.remote.TenantRemoteDataStore;
import com.raldeno.data.repositories.contentZone.CountryZoneRepositoryImpl;
import com.raldeno.data.repositories.geographic.GeographicApiRepositoryImpl;
import com.raldeno.data.repositories.home.HomeUnitRepositoryImpl;
import com.raldeno.data.repositories.listing.ProductsListRepositoryImpl;
import com.raldeno.data.repositories.search.SearchRepositoryImpl;
import com.raldeno.data.repositories.tenant.TenantRepositoryImpl;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.database.entity.GenderBrand;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.repository.GenderBrandRepository;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.error.ErrorCollection;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.tracking.FFTracker;
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BaseDataSource<C extends FFBaseCallback, T extends TrackingFragment> extends FFBaseDataSource<C, T> {
    /**
     * Written by onError, onFullScreenError and the sign-out result, and read by onRetryClicked:
     * FORCE_SIGN_OUT makes the next retry sign the user out instead of just clearing the error.
     */
    public FFErrorState mErrorState = FFErrorState.NONE;
    /**
     * Held weakly so that this data source does not keep a detached view alive.
     */
    @Nullable
    private WeakReference<View> snackBarAnchorRef;

    /**
     * Resolves the string through the application context from RaldenoShopApp, passing formatArgs
     * on to Context.getString for formatted resources.
     */
    @Deprecated
    @NonNull
    protected final String getString(@StringRes int strRef, Object... formatArgs) {
        return RaldenoShopApp.getContext().getString(strRef, formatArgs);
    }

    /**
     * Subclass hook for screens on the support lifecycle; the default builds no tracking, so
     * initTracking returns null unless it is overridden.
     */
    protected T provideTracking(Lifecycle lifecycle) {
        return null;
    }

    /** The same hook for screens on the AndroidX lifecycle. */
    protected T provideTracking(androidx.lifecycle.Lifecycle lifecycle) {
        return null;
    }

    /**
     * Default without a lifecycle; onDispatch does nothing while getTracking() yields null.
     */
    @Override
    public T provideTracking() {
        return null;
    }

    /** The gender filter values of a tab (women, men, kids): its gender, plus unisex except for kids. */
    public List<Integer> getGenderForTabPosition(int tabPosition) {
        int gender = GenderUtils.getGenderForTab(tabPosition);
        // If GenderUtils returns 3, the result is just [3]; any other value g gives [g, 2], for
        // example 0 gives [0, 2]. Neither list can be resized: singletonList is immutable and
        // Arrays.asList is fixed-size.
        return gender == 3 ? Collections.singletonList(gender) : Arrays.asList(gender, 2);
    }

    /**
     * Builds the base URL, a country part and the section, appending the section verbatim with no
     * separator added.
     */
    public String getUrlForSection(String section) {
        String url = "https://secure.shop.example";

        String countryPartUrl;

        // The UK uses a fixed "/uk" rather than its country code, and the US has no country part
        // at all.
        if (LocalizationManager.getInstance().isUnitedKingdom()) {
            countryPartUrl = "/uk";
        } else if (LocalizationManager.getInstance().isUnitedStates()) {
            countryPartUrl = "";
        } else {
            // Get current country
            countryPartUrl = "/" + LocalizationManager.getInstance().getCountryCode();
        }

        // Example: country code "fr" and section "/about" give the base URL followed by
        // "/fr/about"; in the US the same section yields the base URL followed by "/about".
        return url + countryPartUrl + section;
    }

    /**
     * Both gender-brand methods only hand back the repository's Observable for this context, and
     * do nothing else here.
     */
    @NonNull
    public Observable<long[]> insertGenderBrands(@NonNull Context context, @NonNull GenderBrand... genderBrands) {
        return GenderBrandRepository.getInstance(context).insertGenderBrands(genderBrands);
    }

    @NonNull
    public Observable<Integer> deleteGenderBrandsForGender(@NonNull Context context, int genderId, int sessionId) {
        return GenderBrandRepository.getInstance(context).deleteGenderBrandsForGender(genderId, sessionId);
    }

    /**
     * Sets the global tracker id before calling the hook, so any tracking the subclass builds runs
     * under that id.
     */
    public T initTracking(Lifecycle lifecycle) {
        FFTracker.INSTANCE.setTrackerId(2);
        return provideTracking(lifecycle);
    }

    public T initTracking(androidx.lifecycle.Lifecycle lifecycle) {
        FFTracker.INSTANCE.setTrackerId(2);
        return provideTracking(lifecycle);
    }

    /** The screen the user leaves this one for, set before the tracking is dispatched. */
    @Nullable
    protected String mNavigateAway;

    public void setNavigateAway(@Nullable String navigateAway) {
        mNavigateAway = navigateAway;
    }

    /** Sends this screen's tracking, when it has any. */
    public void onDispatch() {
        if (getTracking() != null) {
            getTracking().dispatch();
        }
    }

    /**
     * Only dispatchers that extend BaseTrackingDispatcher are told about visibility changes; other
     * tracking types ignore them.
     */
    public void onHidden(boolean hidden) {
        if (mTracking instanceof BaseTrackingDispatcher) {
            ((BaseTrackingDispatcher) mTracking).onHidden(hidden);
        }
    }

    /**
     * Returns true when the retry was consumed by starting a forced sign-out. Otherwise it resets
     * the state to NONE, removes the error view and returns false, so the caller can reload.
     */
    public boolean onRetryClicked() {
        if (mErrorState == FFErrorState.FORCE_SIGN_OUT) {
            handleForceSignOut();
            return true;
        } else {
            mErrorState = FFErrorState.NONE;
            mUICallback.removeError();
            return false;
        }
    }

    /**
     * The branches run in order: unauthorized RequestError, network RequestError, network
     * CmsError, then a generic snackbar. A RequestError of any other type therefore shows the
     * generic snackbar and leaves mErrorState unchanged.
     */
    @ErrorCollection("App Networking Error")
    @Override
    public void onError(@TrackParam("LOG_ERROR_OBJECT") @Nullable Object error) {
        if (mUICallback == null) {
            return;
        }

        mUICallback.showMainLoading(false);
        // A null error still gets feedback, the generic retry snackbar, instead of being dropped.
        if (error == null) {
            mUICallback.showSnackBar(R.string.generic_please_try_again_error, 1, getSnackBarAnchorView());
            return;
        }

        if (error instanceof RequestError) {
            RequestError requestError = (RequestError) error;

            // A missing type counts as OTHER, so it can match neither the NETWORK branch nor cause
            // a null comparison.
            RequestError.Type requestErrorType = requestError.getType() != null ? requestError.getType() : RequestError.Type.OTHER;
            // The auth check comes before the type check, so an unauthorized code wins even on a
            // network-type error, and it shows a full-screen error rather than a snackbar.
            if (isUnauthorizedErrorCode(requestError.getCode())) {
                mErrorState = FFErrorState.FORCE_SIGN_OUT;
                if (requestError.getMsg() != null) {
                    mUICallback.showError(requestError.getMsg());
                } else {
                    mUICallback.showError(R.string.ffcheckout_generic_please_try_again_error);
                }

                return;
            } else if (requestErrorType == RequestError.Type.NETWORK) {
                mErrorState = FFErrorState.RETRY;
                mUICallback.showSnackBar(com.raldeno.farfetchshop.R.string.error_connection_try_again, 1, getSnackBarAnchorView());
                return;
            }
        }

        // CmsError has no auth branch: only its NETWORK type sets RETRY, and every other type
        // falls through to the generic snackbar.
        if (error instanceof CmsError) {

            CmsError cmsError = (CmsError) error;

            CmsError.Type cmsErrorType = cmsError.getType() != null ? cmsError.getType() : CmsError.Type.OTHER;

            if (cmsErrorType == CmsError.Type.NETWORK) {
                mErrorState = FFErrorState.RETRY;
                mUICallback.showSnackBar(com.raldeno.farfetchshop.R.string.error_connection_try_again, 1, getSnackBarAnchorView());
                return;
            }
        }

        // if error is not something relevant
        mUICallback.showSnackBar(R.string.generic_please_try_again_error, 1, getSnackBarAnchorView());
    }

    /**
     * Always shows errorMsg as a full-screen error; the state only changes when the code is
     * unauthorized, and any other error keeps the previous mErrorState.
     */
    @ErrorCollection("App Networking Error")
    @Override
    public void onFullScreenError(@TrackParam("LOG_ERROR_OBJECT") @Nullable RequestError error, String errorMsg) {
        if (mUICallback == null) {
            return;
        }

        mUICallback.showMainLoading(false);
        if (error != null && isUnauthorizedErrorCode(error.getCode())) {
            mErrorState = FFErrorState.FORCE_SIGN_OUT;
        }

        mUICallback.showError(errorMsg);
    }

    /**
     * Uses the generic retry message when the caller has none.
     */
    @Override
    public void onFullScreenError(RequestError error) {
        onFullScreenError(error, getString(R.string.generic_please_try_again_error));
    }

    /**
     * Unlike onError, this starts the sign-out at once without setting FORCE_SIGN_OUT or waiting
     * for a retry. It does nothing when no UI callback is attached.
     */
    public void shouldProceedWithErrorHandling(int code) {
        if (mUICallback == null) {
            return;
        }

        if (isUnauthorizedErrorCode(code)) {
            handleForceSignOut();
        }
    }
    
    // Refreshes the shared remote data store and repository instances.
    public void refreshDataRepositories() {
        // Recreates the remote data stores first and the repositories second; UserRepository is
        // refreshed only on the repository side.
        refreshRemoteDataStores();
        refreshRepositories();
    }

    // ***** PRIVATE ***** //
    private void handleForceSignOut() {
        // Shows the loading indicator for the duration of the sign-out; every result path hides it
        // again.
        mUICallback.showMainLoading(true);
        // The Completable becomes a Single of true on completion and false on any error, so a
        // failure never reaches subscribe as an error and is handled in doOnSuccess on the main
        // thread.
        forceSignOut()
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(hasSucceeded -> {
                    // The screen may have detached while sign-out ran, so the callback is checked
                    // again here.
                    if (mUICallback != null) {
                        mUICallback.showMainLoading(false);
                        if (hasSucceeded) {
                            mErrorState = FFErrorState.NONE;
                            mUICallback.removeError();
                            mUICallback.onForceSignOut();
                        } else {
                            // A failed sign-out goes back through onError as a 401 RequestError.
                            // If isUnauthorizedErrorCode accepts 401, the state stays
                            // FORCE_SIGN_OUT and the next retry tries the sign-out again.
                            onError(new RequestError("", 401, null));
                        }
                    }
                }).subscribe();
    }

    /**
     * Logs only whether a session exists before asking UserRepository to sign out with the current
     * country code.
     */
    private Completable forceSignOut() {
        Session session = FFAuthentication.getInstance().getSession();
        AppLogger.getInstance().log(LogLevel.ERROR, "FORCE_SIGN_OUT ", session != null ? "session present" : "session null");
        return UserRepository.getInstance().signOut(true, LocalizationManager.getInstance().getCountryCode());
    }

    private void refreshRemoteDataStores() {
        CountryZoneRemoteDataStore.refreshInstance();
        GeographicApiRemoteDataStore.refreshInstance();
        HomeUnitRemoteDataStore.refreshInstance();
        ProductsListRemoteDataStore.refreshInstance();
        SearchRepositoryRemoteDataStore.refreshInstance();
        TenantRemoteDataStore.refreshInstance();
    }

    private void refreshRepositories() {
        CountryZoneRepositoryImpl.refreshInstance();
        GeographicApiRepositoryImpl.refreshInstance();
        HomeUnitRepositoryImpl.refreshInstance();
        ProductsListRepositoryImpl.refreshInstance();
        SearchRepositoryImpl.refreshInstance();
        TenantRepositoryImpl.refreshInstance();
        UserRepository.refreshInstance();
    }

    /**
     * Null when no anchor was set or the view has already been garbage-collected.
     */
    protected View getSnackBarAnchorView() {
        return snackBarAnchorRef != null ? snackBarAnchorRef.get() : null;
    }

    /**
     * Passing null stores an empty reference, so getSnackBarAnchorView then returns null.
     */
    public void setSnackBarAnchorView(@Nullable View snackBarAnchorView) {
        this.snackBarAnchorRef = new WeakReference<>(snackBarAnchorView);
    }

}
