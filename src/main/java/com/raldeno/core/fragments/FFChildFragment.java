/*
 * Child fragment that passes its navigation, loading, keyboard and snack bar requests up to the
 * enclosing parent fragment. onAttach captures the parent when it implements FFFragmentCallback
 * and onDetach clears it. Every forwarding method null-checks getFragmentCallBack, so while no
 * such parent is attached those calls are dropped. A second composite holds RxJava 2 subscriptions
 * next to the RxJava 3 one inherited from FFBaseFragment, and both are cleared when the view is
 * destroyed.
 */
package com.raldeno.core.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldeno.core.datasources.FFBaseDataSource;
import com.raldeno.core.utils.fragments.FragOperation;

import transformers.RxResultDualTransformer;

/**
 * Common ChildFragment. This class provide a common structure to all the {@link FFChildFragment}
 */
public abstract class FFChildFragment<T extends FFBaseDataSource> extends FFBaseFragment<T> implements FFFragmentCallback {

    /**
     * Set in onAttach only for a parent implementing FFFragmentCallback and nulled in onDetach. It
     * is public, so outside code can also assign it.
     */
    public FFFragmentCallback parentCallback;

    /** The parent fragment as its callback, set and cleared together with parentCallback. */
    protected FFFragmentCallback mParent;

    /** Glide requests bound to this fragment's lifecycle, set in onCreate. */
    protected com.bumptech.glide.RequestManager mGlideRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after FFBaseFragment.onCreate, so the data source, tracking and image loader
        // already exist.
        mGlideRequest = com.bumptech.glide.Glide.with(this);
    }

    /** RxJava 2 subscriptions of the older screens, cleared with the view like the others. */
    private final io.reactivex.disposables.CompositeDisposable legacyDisposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * This is an overload, not an override. The RxJava 2 Disposable type selects this method,
     * while RxJava 3 disposables still go to the inherited composite.
     */
    public boolean addDisposable(io.reactivex.disposables.Disposable disposable) {
        return legacyDisposables.add(disposable);
    }

    @Override
    public <S> RxResultDualTransformer<S> applyTransformationAndBind() {
        return new RxResultDualTransformer<>(2);
    }

    @Override
    public void onDestroyView() {
        // super runs first, detaching the data source, clearing the RxJava 3 composite and
        // unregistering from EventBus. Only then are the RxJava 2 subscriptions cleared.
        super.onDestroyView();
        legacyDisposables.clear();
    }

    @Override
    public void finishActivityWithResult(Bundle bundle) {
        if (getFragmentCallBack() != null) getFragmentCallBack().finishActivityWithResult(bundle);
    }

    /**
     * Empty body: error text is neither shown nor forwarded to the parent, unlike snack bars.
     */
    @Override
    public void showError(int errorText) {

    }

    @Override
    public void showSnackBar(String message,int duration) {
        if (getFragmentCallBack() != null)
            getFragmentCallBack().showSnackBar(message, duration);
    }

    @Override
    public void showError(String errorText) {

    }

    @Override
    public void finishActivityWithResult(int returnCode) {
        if (getFragmentCallBack() != null)
            getFragmentCallBack().finishActivityWithResult(returnCode);
    }

    @Override
    public void showSnackBar(int message,int duration) {
        if (getFragmentCallBack() != null)
            getFragmentCallBack().showSnackBar(message, duration);
    }

    @Override
    public void finishActivityWithResult(int requestCode, Intent data) {
        if (getFragmentCallBack() != null)
            getFragmentCallBack().finishActivityWithResult(requestCode, data);
    }

    @Override
    public void showSnackBar(String message, int duration, View view) {
        if (getFragmentCallBack() != null)
            getFragmentCallBack().showSnackBar(message, duration, view);
    }

    @Override
    public void showSnackBar(int message, int duration, View view) {
        if (getFragmentCallBack() != null)
            getFragmentCallBack().showSnackBar(message, duration, view);
    }

    @Override
    public void dismissNotification() {
        if (getFragmentCallBack() != null) getFragmentCallBack().dismissNotification();
    }

    @Nullable
    public FFFragmentCallback getFragmentCallBack() {
        // Both branches yield parentCallback, so the result is null exactly when no
        // FFFragmentCallback parent is attached.
        if (parentCallback == null) {
            return null;
        } else {
            return this.parentCallback;
        }
    }

    @Override
    public void executeFragOperation(FragOperation fragOperation) {
        if (getFragmentCallBack() != null) getFragmentCallBack().executeFragOperation(fragOperation);
    }
    @Override
    public Fragment getCallbackFragment() {
        // Returns null with no parent callback. When the parent is itself an FFChildFragment, the
        // request climbs one more level.
        if (getFragmentCallBack() != null) {
            return getFragmentCallBack().getCallbackFragment();
        } else return null;
    }

    @Override
    public boolean hasOwnTracking() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();

        // A parent that is not an FFFragmentCallback leaves both fields as they were. So does a
        // null parent, for a fragment hosted directly by an activity.
        if (parentFragment instanceof FFFragmentCallback) {
            parentCallback = (FFFragmentCallback) parentFragment;
            mParent = parentCallback;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach, so calls made once detached fall through the null checks.
        parentCallback = null;
        mParent = null;
    }

    @Override
    public void openActivity(Class clazz, @Nullable Bundle extras, int requestCode) {
        if (getFragmentCallBack() != null)
            getFragmentCallBack().openActivity(clazz, extras, requestCode);
    }

    @Override
    public void openBrowser(String url) {
        if (getFragmentCallBack() != null) getFragmentCallBack().openBrowser(url);
    }

    @Override
    public void removeError() {

    }

    @Override
    public void showErrorScreen(String errorMessage) {
        if (getFragmentCallBack() != null) getFragmentCallBack().showErrorScreen(errorMessage);
    }

    @Override
    public void showKeyBoard(boolean visible) {
        if (getFragmentCallBack() != null) getFragmentCallBack().showKeyBoard(visible);
    }

    @Override
    public void showMainLoading(boolean visible) {
        if (getFragmentCallBack() != null) getFragmentCallBack().showMainLoading(visible);
    }

    /**
     * Overrides Fragment.startActivity without calling super, so with no parent callback the
     * intent is never started.
     */
    @Override
    public void startActivity(Intent intent) {
        if (getFragmentCallBack() != null) getFragmentCallBack().startActivity(intent);
    }
}
