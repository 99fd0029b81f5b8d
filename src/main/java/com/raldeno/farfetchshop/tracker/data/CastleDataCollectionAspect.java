/*
 * Around advice that lets an annotated method run, then sends an FFTracking event named by its
 * CastleDataCollection value; for the user identify and reset events it attaches the current
 * user's id, email and name. The static block creates the single instance handed out by aspectOf,
 * and the two pointcuts pick annotated method and constructor executions.
 */
package com.raldeno.farfetchshop.tracker.data;

import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.sdk.models.login.user.User;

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

@Aspect
public class CastleDataCollectionAspect {

    private static Throwable ajc$initFailureCause;
    public static CastleDataCollectionAspect ajc$perSingletonInstance = null;

    static {
        try {
            ajc$perSingletonInstance = new CastleDataCollectionAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    public static CastleDataCollectionAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.data.CastleDataCollectionAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

	@SuppressWarnings("unchecked")
	@Around("methodAnnotatedWithCastleDataCollection() || constructAnnotatedWithCastleDataCollection()")
	public Object trackCastleDataCollectionAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
		// The annotated method runs before anything is tracked, so user data is read after it has,
		// for example, signed a user in or out; its exceptions propagate with no event sent.
		final Object result = joinPoint.proceed();

		Signature signature = joinPoint.getSignature();
		// Constructor executions do not have a MethodSignature, so for them only the original code
		// runs.
		final Method method = signature instanceof MethodSignature
				? ((MethodSignature) signature).getMethod() : null;
		if (method != null) {
			CastleDataCollection ann = method.getAnnotation(CastleDataCollection.class);

			String eventName = ann.value();

			Map<String, String> data = new HashMap<>();

			switch (eventName) {
				case "Identify User":
				case "Reset User":
					final User user = UserRepository.getInstance().getUser();
					// With no user loaded the event is still sent, with an empty map;
					// String.valueOf turns a null email or name into "null".
					if (user != null) {
						data.put("id", String.valueOf(user.getId()));
						data.put("email", String.valueOf(user.getEmail()));
						data.put("name", String.valueOf(user.getName()));
					}

					break;
			}

			FFTracking.trackEvent(eventName, data, 0d, null);
		}
		return result;
	}

	@Pointcut("execution(@com.raldeno.farfetchshop.tracker.data.CastleDataCollection *.new(..))")
	public void constructAnnotatedWithCastleDataCollection() {
	}

	@Pointcut("execution(@com.raldeno.farfetchshop.tracker.data.CastleDataCollection * *(..))")
	public void methodAnnotatedWithCastleDataCollection() {
	}
}
