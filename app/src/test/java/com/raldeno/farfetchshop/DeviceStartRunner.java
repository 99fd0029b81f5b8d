package com.raldeno.farfetchshop;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the device starts an app: the manifest's content providers (Firebase's init provider,
 * androidx.startup's WorkManager and lifecycle initialisers) are created before Application.onCreate, on a
 * device that has an ANDROID_ID (which the app's tracking set-up reads; Robolectric leaves it unset).
 */
public class DeviceStartRunner extends RobolectricTestRunner {
    public DeviceStartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        AndroidSandbox sandbox = super.getSandbox(method);
        Object environment = sandbox.getTestEnvironment();
        try {
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sandbox;
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader device = sandbox.getRobolectricClassLoader();
        device.loadClass("android.provider.Settings$Secure")
                .getMethod("putString", device.loadClass("android.content.ContentResolver"), String.class, String.class)
                .invoke(null, null, "android_id", "0123456789abcdef");
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
