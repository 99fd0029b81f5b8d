package com.raldeno.core.fragments;

import transformers.RxResultTransformer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.raldeno.core.activities.FFActivity;
import com.raldeno.core.datasources.FFBaseDataSource;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.images.ImageLoader;
import com.raldeno.core.images.ImageManager;
import com.raldeno.toolkit.rx.RxResult;

import de.greenrobot.event.EventBus;

import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Common FragmentBase. This class provide a common structure to all the {@link FFBaseFragment} and
 * a {@link #mCompositeDisposable} to clear all the tasks when the fragment {@link
 * Fragment#onDestroyView()}
 */
public abstract class FFBaseFragment<T extends FFBaseDataSource> extends Fragment implements FFBaseCallback {

    /**
     * Created in onCreate. The add, delete, remove and clear helpers need onCreate to have run
     * first.
     */
    protected CompositeDisposable mCompositeDisposable;

    protected ImageLoader mImageLoader;

    public T mDataSource;

    /**
     * Method that return {@link CompositeDisposable#add(Disposable)} result
     *
     * @param disposable {@link Disposable}
     * @return boolean
     */
    public boolean addDisposable(Disposable disposable) {
        return mCompositeDisposable.add(disposable);
    }

    /**
     * Common transformer that maps the emissions into {@link RxResult}
     */
    @Deprecated
    public <S> ObservableTransformer<S, RxResult<S>> applyTransformationAndBind() {
        return new RxResultTransformer<>(2);
    }

    /**
     * Clear all the local {@link CompositeDisposable}
     */
    public void clearCompositeDisposable() {
        mCompositeDisposable.clear();
    }

    /**
     * Method that return {@link CompositeDisposable#delete(Disposable)} result
     *
     * @param disposable {@link Disposable}
     * @return boolean
     */
    public boolean deleteDisposable(Disposable disposable) {
        return mCompositeDisposable.delete(disposable);
    }

    public T getDataSource() {
        return mDataSource;
    }

    @Override
    public Object getEnterTransition() {
        // While FragmentUtils.sDisableFragmentAnimations is set, every transition getter returns
        // null, so no transition plays.
        return FragmentUtils.sDisableFragmentAnimations ? null : super.getEnterTransition();
    }

    @Nullable
    @Override
    public Object getExitTransition() {
        return FragmentUtils.sDisableFragmentAnimations ? null : super.getExitTransition();
    }

    /**
     * Method to get the {@link Fragment} TAG.
     */
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public Object getReenterTransition() {
        return FragmentUtils.sDisableFragmentAnimations ? null : super.getReenterTransition();
    }

    @Nullable
    @Override
    public Object getReturnTransition() {
        return FragmentUtils.sDisableFragmentAnimations ? null : super.getReturnTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to child fragments. Null, detached and removing children are
        // skipped.
        List<Fragment> childs = getChildFragmentManager().getFragments();
        if (!childs.isEmpty()) {
            for (Fragment f : childs) {
                if (f != null && !f.isDetached() && !f.isRemoving()) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Obtained through ViewModelProvider, so the same data source survives configuration
            // changes of this fragment.
            mDataSource = provideDataSource();
            mCompositeDisposable = new CompositeDisposable();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        mImageLoader = ImageManager.with(this);

        // Guarded by isRegistered because EventBus throws when the same subscriber registers
        // twice.
        if (registerToEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Tracking is built on each onCreate and, when not null, observes this fragment's
        // lifecycle.
        mDataSource.setTracking(mDataSource.initTracking());
        if (mDataSource.getTracking() != null) {
            getLifecycle().addObserver(mDataSource.getTracking());
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the UI callback and clears the data source's subscriptions before the view goes.
        // onViewCreated reattaches them.
        if (mDataSource != null) {
            mDataSource.detachUC();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (registerToEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onForceSignOut() {
        if (getActivity() != null && getActivity() instanceof FFActivity) {
            ((FFActivity) getActivity()).clearStackAndRedirectHome();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a data source kept across a back-stack return gets a new
        // callback and container.
        mDataSource.attachUC(this);
        if (registerToEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Method that return the {@link FFBaseDataSource} container for the tasks executed from this
     * {@link Fragment}
     */
    @SuppressWarnings("unchecked")
    public T provideDataSource() throws IllegalAccessException, InstantiationException {
        // The direct superclass must be parameterized with the data source class as its first
        // argument. A raw superclass fails this cast.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        return (T) new ViewModelProvider(this).get(clazz);
    }

    /**
     * Method that return if the Fragment will be register as an {@link EventBus#register(Object)}
     *
     * @return boolean
     */
    public boolean registerToEventBus() {
        // Return false to stay off EventBus. onDestroyView reads the same value to unregister, so
        // it must not change over the fragment's life.
        return true;
    }

    /**
     * Method that return {@link CompositeDisposable#remove(Disposable)} result
     *
     * @param disposable {@link Disposable}
     * @return boolean
     */
    public boolean removeDisposable(Disposable disposable) {
        return mCompositeDisposable.remove(disposable);
    }
}
