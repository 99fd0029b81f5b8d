/*
 * Around advice that runs a method annotated with ErrorCollection, then, for the splash-screen and
 * networking error events, picks that call's error argument, flattens it into string fields and
 * sends them through FFTracking. putErrorDetails unwraps a OneReject and handles CmsError and
 * RequestError, while small helpers turn null, empty or -1 values into "N/A" and serialize error
 * bodies with Gson. An event is sent only when at least one field was collected.
 */
package com.raldeno.farfetchshop.tracker.error;

import android.text.TextUtils;

import com.raldeno.cms.CmsError;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.helpers.NetworkingHelper;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.http.ErrorBody;
import com.raldeno.toolkit.http.RequestError;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.jdeferred.multiple.OneReject;

@Aspect
@Instrumented
public class ErrorCollectionAspect {

    private static Throwable ajc$initFailureCause;
    public static ErrorCollectionAspect ajc$perSingletonInstance = null;

    static {
        try {
            ajc$perSingletonInstance = new ErrorCollectionAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    public static ErrorCollectionAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.error.ErrorCollectionAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

	@SuppressWarnings("unchecked")
	@Around("methodAnnotatedWithErrorCollection() || constructAnnotatedWithErrorCollection()")
	public Object trackErrorAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
		// The method runs first and its result is returned as is; an exception from it skips
		// tracking.
		final Object result = joinPoint.proceed();

		Signature signature = joinPoint.getSignature();
		final Method method = signature instanceof MethodSignature
				? ((MethodSignature) signature).getMethod() : null;
		if (method != null) {
			ErrorCollection ann = method.getAnnotation(ErrorCollection.class);

			String eventName = ann.value();

			Map<String, String> data = new HashMap<>();
			Object errorData;

			switch (eventName) {

				case "Splash Screen Error":
					// TrackerHelper.getMethodParamValue receives the parameter annotations, the
					// actual arguments and the key "error"; the value it returns goes to
					// putErrorDetails, which ignores null.
					errorData = TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "error");
					putErrorDetails(errorData, data);
					break;

				case "App Networking Error":
					errorData = TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "LOG_ERROR_OBJECT");
					putErrorDetails(errorData, data);
					break;
			}

			// Unlisted event names, a null error, or an error of another type all leave the map
			// empty, so nothing is sent.
			if (!data.isEmpty()) {
				FFTracking.trackEvent(eventName, data, 0d, null);
			}
		}

		return result;
	}

	private void putErrorDetails(Object error, Map<String, String> storeMap) {
		if (error != null) {
			// A OneReject carries the actual rejection value; unwrapping it lets the type checks
			// below see the CmsError or RequestError.
			if (error instanceof OneReject) {
				error = ((OneReject) error).getReject();
			}

			if (error instanceof CmsError) {
				CmsError cmsError = (CmsError) error;

				storeMap.put("errorType", cmsError.getType().name());
				// A code of -1 is reported as "N/A"; any other code, such as 404, is kept as its
				// decimal text.
				storeMap.put("errorCode", replaceMinusOneWithNA(String.valueOf(cmsError.getCode())));
				storeMap.put("errorMsg", orNotAvailable(cmsError.getMessage()));
			} else if (error instanceof RequestError) {
				RequestError requestError = (RequestError) error;

				storeMap.put("errorType", requestError.getType().name());
				storeMap.put("errorCode", replaceMinusOneWithNA(String.valueOf(requestError.getCode())));
				String requestMsg = orNotAvailable(requestError.getMsg());
				storeMap.put("errorMsg", requestMsg == null ? "null" : requestMsg);
				storeMap.put("errorSuccessBody", orNotAvailable(requestError.getBody()));
				storeMap.put("errorErrorBody", errorBodyToString(requestError.getErrorsBody()));
				storeMap.put("errorExceptionDetailMsg", throwableMessage(requestError.getException()));
				// Connectivity is checked when the advice runs after the method, not when the
				// request failed.
				storeMap.put("errorNetworkConnected", String.valueOf(NetworkingHelper.isNetworkAvailable(RaldenoShopApp.getContext())));
				storeMap.put("errorUrl", orNotAvailable(requestError.getUrl()));
			}
		}
	}

	private String errorBodyToString(ErrorBody errorBody) {
		return (errorBody != null) ? GsonProvider.getInstance().toJson(errorBody) : "N/A";
	}

	/**
	 * Falls back to "N/A" both for a missing throwable and for one whose message is null or empty.
	 */
	private String throwableMessage(Throwable throwable) {
		String result = "N/A";
		if (throwable != null) {
			String tempMsg = throwable.getMessage();
			if (!TextUtils.isEmpty(tempMsg)) {
				result = tempMsg;
			}
		}
		return result;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so both become "N/A".
	 */
	private String orNotAvailable(String string) {
		return TextUtils.isEmpty(string) ? "N/A" : string;
	}

	/**
	 * Matches execution of any annotated constructor; such executions lack a MethodSignature, so
	 * the advice tracks nothing for them.
	 */
	@Pointcut("execution(@com.raldeno.farfetchshop.tracker.error.ErrorCollection *.new(..))")
	public void constructAnnotatedWithErrorCollection() {
	}

	@Pointcut("execution(@com.raldeno.farfetchshop.tracker.error.ErrorCollection * *(..))")
	public void methodAnnotatedWithErrorCollection() {
	}

	private String replaceMinusOneWithNA(String errorCode) {
		String returnString = errorCode;
		// Compares the text form, so only the exact string "-1" is replaced.
		if (errorCode.equalsIgnoreCase("-1")) {
			returnString = "N/A";
		}
		return returnString;
	}
}
