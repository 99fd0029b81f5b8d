/*
 * Base bottom sheet that builds its data source by reflection from the subclass's type argument
 * and ties the data source's tracking to its lifecycle. It hands the data source a UI callback
 * only while a view exists, and keeps subscriptions that are cleared when the fragment is
 * destroyed. Results leave through triggerOnResult, which prefers OnResultListener over the
 * deprecated BottomSheetListener. A cancel is reported to OnCloseListener.
 */
package com.raldeno.core.fragments;

import transformers.RxResultTransformer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.raldeno.core.datasources.FFBaseDataSource;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.toolkit.rx.RxResult;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.ParameterizedType;

import kotlin.ReplaceWith;

/**
 * Common DialogFragmentBase. This class extends from {@link BottomSheetDialogFragment} and provide
 * a common structure to all the app {@link BottomSheetDialogFragment}s
 */
public class FFBottomSheetFragment<T extends FFBaseDataSource> extends BottomSheetDialogFragment {

    /**
     * Created in the constructor with newInstance rather than through ViewModelProvider as in
     * FFBaseFragment, so each fragment instance gets its own fresh data source.
     */
    protected T mDataSource;

    @Deprecated
    protected BottomSheetListener listener;
    protected OnResultListener resultListener;
    protected OnCloseListener closeListener;

    /**
     * Handed to the data source in onViewCreated, so setCallback must run before the view is
     * created; a later change reaches the data source only at the next onViewCreated.
     */
    public FFBaseCallback callback;

    /**
     * Created once with the fragment and cleared only in onDestroy, so subscriptions added here
     * outlive a destroyed and recreated view.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @SuppressWarnings("unchecked")
    public FFBottomSheetFragment() {
        try {
            // Reads T from the direct superclass. A subclass that does not parameterize
            // FFBottomSheetFragment fails this ParameterizedType cast with a ClassCastException,
            // which the catch below does not handle.
            Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];
            // T needs an accessible no-argument constructor. On either caught exception the stack
            // trace is only printed and mDataSource stays null.
            mDataSource = clazz.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method that return {@link CompositeDisposable#add(Disposable)} result
     *
     * @param disposable {@link Disposable}
     * @return boolean
     */
    public boolean addDisposable(Disposable disposable) {
        return compositeDisposable.add(disposable);
    }

    /**
     * Common transformer that maps the emissions into {@link RxResult}
     */
    public <S> ObservableTransformer<S, RxResult<S>> applyTransformationAndBind() {
        return new RxResultTransformer<>(3);
    }

    /**
     * Clear all the local {@link CompositeDisposable}
     */
    public void clearCompositeDisposable() {
        compositeDisposable.clear();
    }

    /**
     * Method that return {@link CompositeDisposable#delete(Disposable)} result
     *
     * @param disposable {@link Disposable}
     * @return boolean
     */
    public boolean deleteDisposable(Disposable disposable) {
        return compositeDisposable.delete(disposable);
    }

    /**
     * Apply an action when the Dialog is dismiss
     *
     * @param bundle {@link Bundle} object that return the selection results
     */

    public void dismiss(final Bundle bundle) {
        // Passes this::dismiss as the after-step, so the bundle is delivered first and the sheet
        // closes afterwards.
        triggerOnResult(bundle, this::dismiss);
    }

    public T getDataSource() {
        return mDataSource;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only a cancel reaches the close listener, not a plain dismiss. A null listener is
        // skipped.
        if (closeListener != null) closeListener.onClose(dialog);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTracking builds the tracking through the data source's provideTracking. Observing it
        // lets it follow this sheet's lifecycle; a null tracking is not observed.
        mDataSource.setTracking(mDataSource.initTracking());
        if (mDataSource.getTracking() != null) {
            getLifecycle().addObserver(mDataSource.getTracking());
        }
    }

    @Override
    public void onDestroy() {
        // clear disposes every added subscription but leaves the composite usable. That matters
        // because the field is final and never recreated.
        clearCompositeDisposable();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, clearing the data source's UI callback once the view is gone.
        mDataSource.setUICallback(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses setUICallback, not attachUC, so the data source's own compositeDisposable is not
        // created here. The value is null if setCallback was never called.
        mDataSource.setUICallback(callback);
    }

    /**
     * Method that return {@link CompositeDisposable#remove(Disposable)} result
     *
     * @param disposable {@link Disposable}
     * @return boolean
     */
    public boolean removeDisposable(Disposable disposable) {
        return compositeDisposable.remove(disposable);
    }

    public void setCallback(FFBaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Set up {@link BottomSheetListener}
     *
     * @param listener {@link BottomSheetListener}
     */
    @Deprecated
    @kotlin.Deprecated(message = "please, prefer use FFBottomSheetFragment.setOnResultListener method instead", replaceWith = @ReplaceWith(expression = "setOnResultListener(listener)", imports = "com.raldeno.core.fragments.FFBottomSheetFragment"))
    public void setListener(BottomSheetListener listener) {
        this.listener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Deprecated
    @kotlin.Deprecated(message = "please, prefer use resultListener.onResult instead", replaceWith = @ReplaceWith(expression = "resultListener.onResult(result)", imports = "com.raldeno.core.fragments.FFBottomSheetFragment"))
    public void triggerOnResult(Bundle outData, @Nullable Runnable onAfter) {
        // OnResultListener is checked first, then BottomSheetListener. Example: dismiss(bundle)
        // with only resultListener set delivers the bundle and then dismisses. With neither
        // listener set, it dismisses without delivering the bundle.
        if (resultListener != null) {
            resultListener.onResult(outData);
            if (onAfter != null) onAfter.run();
        } else {
            if (listener == null) {
                // Here the sheet closes even when onAfter is null. So triggerOnResult(outData)
                // closes the sheet only when no listener is set.
                dismiss();
            } else {
                listener.onResult(outData);
                if (onAfter != null) onAfter.run();
            }
        }
    }

    @Deprecated
    @kotlin.Deprecated(message = "Please, prefer use resultListener.onResult instead", replaceWith = @ReplaceWith(expression = "resultListener.onResult(result)", imports = "com.raldeno.core.fragments.FFBottomSheetFragment"))
    public void triggerOnResult(Bundle outData) {
        triggerOnResult(outData, null);
    }

    @Deprecated
    @kotlin.Deprecated(message = "please, prefer use OnResultListener interface instead", replaceWith = @ReplaceWith(expression = "OnResultListener", imports = "com.raldeno.core.fragments.FFBottomSheetFragment.OnResultListener"))
    public interface BottomSheetListener {

        /**
         * Trigger {@link Bundle} when {@link Dialog} it's dismiss
         *
         * @param data {@link Bundle}
         */
        void onResult(Bundle data);
    }

    public interface OnCloseListener {
        void onClose(DialogInterface dialog);
    }

    public interface OnResultListener {
        void onResult(Bundle data);
    }
}
