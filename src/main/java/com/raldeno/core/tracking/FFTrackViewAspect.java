package com.raldeno.core.tracking;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raldeno.core.fragments.FFFragment;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Base aspect that turns fragment lifecycle calls into screen tracking. Subclasses bind the
 * pointcuts and decide how data is sent.
 */
@Aspect
public abstract class FFTrackViewAspect {

    public enum State {
        CREATE,
        START,
        RESUME,
        PAUSE,
        STOP,
        HIDDEN,
        DESTROY
    }

    // Android Lifecycle methods signature to call our custom method
    protected static final String ON_STOP_METHOD = ".onStop(..))";
    /**
     * The doubled closing parenthesis means each suffix is meant to end a pointcut expression that
     * opens one extra bracket before it.
     */
    protected static final String ON_RESUME_METHOD = ".onResume(..))";
    protected static final String ON_VIEW_CREATED_METHOD = ".onViewCreated(..))";
    protected static final String ON_DESTROY_VIEW_METHOD = ".onDestroyView(..))";
    protected static final String ON_HIDDEN_CHANGED_METHOD = ".onHiddenChanged(..))";

    protected final TrackingViewManager mTrackingManager;
    @Nullable
    private String screenTag;
    @Nullable
    private String screenName = null;

    /**
     * Every aspect shares the one TrackingViewManager, so each sees data stored by the others.
     */
    protected FFTrackViewAspect(String screenName) {
        this.screenName = screenName;
        mTrackingManager = TrackingViewManager.getInstance();
    }

    /**
     * Proceeds with the intercepted method, then starts collecting its fields in background.
     */
    @CallSuper
    protected Object collectEventAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // The intercepted method runs first, so collection sees the state it leaves. If it throws,
        // the exception propagates and no collection starts.
        Object result = proceedingJoinPoint.proceed();
        Method method = proceedingJoinPoint.getSignature() instanceof MethodSignature
                ? ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod() : null;

        if (method != null) {
            // Collection runs on the io scheduler, and onErrorComplete swallows its errors, so
            // tracking failures never reach the intercepted call.
            Completable.fromAction(() -> startFieldCollect(getCallerId(proceedingJoinPoint), method, proceedingJoinPoint))
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete()
                    .subscribe();
        }
        return result;
    }

    protected int getCallerId(JoinPoint joinPoint) {
        final Object caller = joinPoint.getThis();
        // Only FFFragment callers get their own id. Every other caller shares -1.
        if (caller instanceof FFFragment)
            return caller.hashCode();

        return -1;
    }

    /**
     * Sends the collected tracking information
     *
     * @param callerId - Id of the caller the data was requested for; the data may come from the last one when the caller has none.
     */
    protected abstract void sendTrackData(final TrackData trackData, final int callerId);


    /**
     * Used to start collect the fields in the beggining of a method (the event that we picked)
     *
     * @param callerId           - Caller id from getCallerId(joinPoint)
     * @param methodAnnotatedEvt - Start collecting information from this event
     * @param joinPoint          - Join point of the intercepted method
     */
    protected abstract void startFieldCollect(int callerId, @NonNull Method methodAnnotatedEvt, JoinPoint joinPoint);

    /**
     * Used to start collect the fields in the beggining of a method (the event that we picked)
     *
     * @param callerId           - Caller id from getCallerId(joinPoint)
     * @param methodAnnotatedEvt - Start collecting information from this event
     * @param joinPoint          - Join point of the intercepted method
     */
    protected abstract void startFieldCollect(int callerId, @NonNull Method methodAnnotatedEvt, ProceedingJoinPoint joinPoint);
    /**
     * Clear reset after data is sent
     */
    protected abstract void clearResetAfterSend(int callerId);

    protected Object handleTrackState(State stateCollect, ProceedingJoinPoint joinPoint) throws Throwable {
        boolean waitHiddenChange = false;
        // Caller id associated to the (fragment/activity)
        int callerId = getCallerId(joinPoint);

        // CREATE has no break: after starting the collect it falls into the RESUME steps, so the
        // state recorded is CREATE.
        switch (stateCollect) {
            case DESTROY:
                // DESTROY drops the caller's data and proceeds at once, skipping the send check
                // below.
                mTrackingManager.removeTrackerData(callerId);
                return joinPoint.proceed();
            case CREATE:
                mTrackingManager.startDataCollect(callerId, screenName, screenTag, System.currentTimeMillis());
            case RESUME:
                // If data exists then the state is not removed, then it's possible to start the collect again
                if (mTrackingManager.getTrackState(callerId) == State.STOP) {
                    mTrackingManager.restartDataCollect(callerId, screenName, screenTag, System.currentTimeMillis());
                }
                // Track State of fragment
                mTrackingManager.setFragmentState(stateCollect, callerId);
                break;

            case STOP:
                TrackScreenData trackScreenData = mTrackingManager.getTrackDataWithFallback(callerId);
                // If there is data, and fragment is hidden then we must wait till hide change is called.
                waitHiddenChange = !(trackScreenData == null ||
                        trackScreenData.getState() != State.HIDDEN ||
                        !trackScreenData.isHidden());
                mTrackingManager.setFragmentState(stateCollect, callerId);
                break;

            case HIDDEN:
                // Hidden changed can be called in a fragment not visible and own to repeated attatched fragments config
                Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
                Annotation[][] annotations = method.getParameterAnnotations();
                // Null means no parameter carries TrackParam(HIDDEN_CHANGE); setFragmentState
                // stores that as not hidden.
                Boolean hiddenParamValue = (Boolean) TrackerHelper.getMethodParamValue(annotations, joinPoint.getArgs(), TrackerAttributes.HIDDEN_CHANGE);
                // Save information about visibility of fragment
                mTrackingManager.setFragmentState(stateCollect, callerId, hiddenParamValue);
                // If fragment is activated, then the screen times must be re-stablished
                if (hiddenParamValue != null && !hiddenParamValue) {
                    mTrackingManager.restartDataCollect(callerId,
                            screenName,
                            screenTag,
                            System.currentTimeMillis());
                }
                break;
        }

        // If caller still have data to send, then proceed
        if (!waitHiddenChange && mTrackingManager.shouldSendData(callerId)) {
            proceedWithSendData(callerId);
        }
        return joinPoint.proceed();
    }

    /**
     * Trigger when a caller need to send data,
     * 1º Get collected data from caller id if it exists
     * 2º If there is data, stop the collect and send it
     *
     * @param callerId - Screen Id from caller
     */
    public void proceedWithSendData(final int callerId) {
        // When callerId has no entry, the data comes from the most recently added caller.
        // stopDataCollect looks up callerId only, so such data is sent without an elapsed time.
        TrackScreenData toBeSentData = null;

        TrackScreenData collectData = mTrackingManager.getTrackDataWithFallback(callerId);
        if (collectData != null) {
            toBeSentData = collectData;
        }
        if (toBeSentData != null) {
            // The elapsed time is stamped before sending so that it is part of the payload.
            mTrackingManager.stopDataCollect(callerId);
            sendTrackData(toBeSentData, callerId);
        }
    }

    /**
     * Applies only to collects started or restarted after this call.
     */
    protected void setScreenTag(@NonNull final String newTag) {
        screenTag = newTag;
    }

    @CallSuper
    protected void collectEventAdvice(JoinPoint joinPoint) {
        Method method = joinPoint.getSignature() instanceof MethodSignature
                ? ((MethodSignature) joinPoint.getSignature()).getMethod() : null;

        if (method != null) {
            Completable.fromAction(() -> startFieldCollect(getCallerId(joinPoint), method, joinPoint))
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete()
                    .subscribe();
        }
    }

    /**
     * Subclasses bind these to the lifecycle pointcuts and normally delegate to handleTrackState
     * with the matching State.
     */
    public abstract Object onCreateViewAdvice(final ProceedingJoinPoint proceedingJoinPoint) throws Throwable;

    public abstract Object onStopAdvice(final ProceedingJoinPoint proceedingJoinPoint) throws Throwable;

    public abstract Object onResumeAdvice(final ProceedingJoinPoint proceedingJoinPoint) throws Throwable;

    public abstract Object onHiddenChangeAdvice(final ProceedingJoinPoint proceedingJoinPoint) throws Throwable;

    public abstract Object onDestroyViewAdvice(final ProceedingJoinPoint proceedingJoinPoint) throws Throwable;
}
