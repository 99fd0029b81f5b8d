/*
 * Logs errors and event descriptions passed as arguments to methods or constructors annotated with
 * LogThis. After the wrapped call returns, the advice gathers the parameter annotations and
 * argument values and asks TrackerHelper for the arguments keyed by LOG_ERROR_OBJECT and
 * LOG_EVENT_OBJECT. A RequestError or CmsError is formatted into one ERROR line tagged with the
 * caller's simple class name; failing that, an EventDescription is logged at DEBUG. The public
 * static forwarders at the end let outside code reach the private formatters by passing an aspect
 * instance.
 */
package com.raldeno.farfetchshop.tracker.logging;

import com.raldeno.cms.CmsError;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.events.EventDescription;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.toolkit.http.RequestError;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.ConstructorSignature;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class LogAspect {

    /**
     * Keys handed to TrackerHelper.getMethodParamValue to select the error argument and the event
     * argument of the advised call.
     */
    public static final String LOG_ERROR_OBJECT = "LOG_ERROR_OBJECT";
    public static final String LOG_EVENT_OBJECT = "LOG_EVENT_OBJECT";

    public static LogAspect ajc$perSingletonInstance = null;
    /**
     * Cause kept when creating the singleton fails in the static block; aspectOf passes it to
     * NoAspectBoundException.
     */
    private static Throwable initFailure;

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            initFailure = e;
        }
    }

    @Pointcut("execution(@com.raldeno.farfetchshop.tracker.logging.LogThis * *(..))")
    public void methodAnnotatedWithLog() {
    }

    @Pointcut("execution(@com.raldeno.farfetchshop.tracker.logging.LogThis *.new(..))")
    public void constructAnnotatedWithLog() {
    }

    @Around("methodAnnotatedWithLog() || constructAnnotatedWithLog()")
    public Object LogAdvice(ProceedingJoinPoint joinPoint) throws Throwable {

        // The source is taken before proceeding; a call with no target object falls back to the
        // signature's declaring type, whose simple name becomes the error log tag.
        Object caller = joinPoint.getTarget();
        Class origin = caller != null ? caller.getClass() : joinPoint.getSignature().getDeclaringType();

        // The wrapped call runs first, so its result is returned unchanged and an exception from
        // it skips all logging.
        Object object = joinPoint.proceed();

        Annotation[][] allParameterAnnotations;
        // Constructors and methods expose parameter annotations through different signature types,
        // so each branch fetches the per-parameter array from the matching reflective object.
        if (joinPoint.getSignature() instanceof ConstructorSignature) {
            allParameterAnnotations = ((ConstructorSignature) joinPoint.getSignature()).getConstructor().getParameterAnnotations();
        } else {
            Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
            if (method == null) {
                return object;
            }

            allParameterAnnotations = method.getParameterAnnotations();
        }
        // Argument values line up by index with the outer array of parameter annotations.
        Object[] allParameterValues = joinPoint.getArgs();
        Object sdkErrorObject = TrackerHelper.getMethodParamValue(allParameterAnnotations, allParameterValues, LOG_ERROR_OBJECT);
        Object eventDescriptionObject = TrackerHelper.getMethodParamValue(allParameterAnnotations, allParameterValues, LOG_EVENT_OBJECT);

        // An error argument takes precedence, so an event in the same call is not logged; an error
        // of any type other than RequestError or CmsError produces no output.
        if (sdkErrorObject != null) {
            if (sdkErrorObject instanceof RequestError) {
                RequestError sdkError = (RequestError) sdkErrorObject;
                logSdkError(origin.getSimpleName(), sdkError);
            } else if (sdkErrorObject instanceof CmsError) {
                CmsError sdkError = (CmsError) sdkErrorObject;
                logCmsError(origin.getSimpleName(), sdkError);
            }
        } else if (eventDescriptionObject != null) {
            // The event argument must be an EventDescription; any other type makes this cast throw
            // after the wrapped call has already run.
            EventDescription eventDescription = (EventDescription) eventDescriptionObject;
            AppLogger.getInstance().log(LogLevel.DEBUG, LogAspect.class, eventDescription.getEventDescription());
        }

        return object;
    }

    /**
     * Builds one line such as "FFSdkError: Type: null Msg: timeout Code: empty", printing null
     * fields as null; a null location or error instead logs a complaint under LogAspect.
     */
    private void logSdkError(String errorLocation, RequestError sdkError) {

        if (errorLocation == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, LogAspect.class, "errorLocation null! Error!");
            return;
        }

        if (sdkError == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, LogAspect.class, "sdkError null! Error!");
            return;
        }

        StringBuilder logMessageBuilder = new StringBuilder();

        //Error type:
        logMessageBuilder.append("FFSdkError: ");
        logMessageBuilder.append("Type: ");
        logMessageBuilder.append(sdkError.getType() != null ? sdkError.getType() : "null");

        //Error msg:
        logMessageBuilder.append(" ");
        logMessageBuilder.append("Msg: ");
        logMessageBuilder.append(sdkError.getMsg() != null ? sdkError.getMsg() : "null");

        //Error code:
        logMessageBuilder.append(" ");
        logMessageBuilder.append("Code: ");
        // The ternary yields a boxed int or a string, so a code of 404 appends 404 while 0 or
        // below appends empty.
        logMessageBuilder.append(sdkError.getCode() > 0 ? sdkError.getCode() : "empty");

        AppLogger.getInstance().log(LogLevel.ERROR, errorLocation, logMessageBuilder.toString());
    }

    /**
     * Same layout as logSdkError with a CmsError prefix and the text from getMessage, for example
     * "CmsError: Type: null Msg: null Code: 500".
     */
    private void logCmsError(String errorLocation, CmsError cmsError) {

        if (errorLocation == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, LogAspect.class, "errorLocation null! Error!");
            return;
        }

        if (cmsError == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, LogAspect.class, "cmsError null! Error!");
            return;
        }

        StringBuilder logMessageBuilder = new StringBuilder();

        //Error type:
        logMessageBuilder.append("CmsError: ");
        logMessageBuilder.append("Type: ");
        logMessageBuilder.append(cmsError.getType() != null ? cmsError.getType() : "null");

        //Error msg:
        logMessageBuilder.append(" ");
        logMessageBuilder.append("Msg: ");
        logMessageBuilder.append(cmsError.getMessage() != null ? cmsError.getMessage() : "null");

        //Error code:
        logMessageBuilder.append(" ");
        logMessageBuilder.append("Code: ");
        logMessageBuilder.append(cmsError.getCode() > 0 ? cmsError.getCode() : "empty");

        AppLogger.getInstance().log(LogLevel.ERROR, errorLocation, logMessageBuilder.toString());
    }

    /**
     * Returns the instance built at class load, or throws NoAspectBoundException carrying the
     * stored cause when that failed.
     */
    public static LogAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.logging.LogAspect", initFailure);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static void initInstance() {
        ajc$perSingletonInstance = new LogAspect();
    }

    /** Accessors the woven code calls for the private log methods. */
    public static void ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logSdkError(LogAspect aspect, String errorLocation, RequestError sdkError) {
        aspect.logSdkError(errorLocation, sdkError);
    }

    public static void ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logCmsError(LogAspect aspect, String errorLocation, CmsError cmsError) {
        aspect.logCmsError(errorLocation, cmsError);
    }

    /**
     * logRequestError and the RequestError overload of logError reach logSdkError; the CmsError
     * forms reach logCmsError.
     */
    public static void logRequestError(LogAspect aspect, String errorLocation, RequestError sdkError) {
        aspect.logSdkError(errorLocation, sdkError);
    }

    public static void logCmsError(LogAspect aspect, String errorLocation, CmsError cmsError) {
        aspect.logCmsError(errorLocation, cmsError);
    }

    /**
     * The logError overload is chosen at compile time by the declared type of the error argument.
     */
    public static void logError(LogAspect aspect, String errorLocation, RequestError sdkError) {
        aspect.logSdkError(errorLocation, sdkError);
    }

    public static void logError(LogAspect aspect, String errorLocation, CmsError cmsError) {
        aspect.logCmsError(errorLocation, cmsError);
    }
}
