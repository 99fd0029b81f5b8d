package com.raldeno.farfetchshop;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;

/**
 * Robolectric as the device starts an app: the manifest's content providers (Firebase's init provider,
 * androidx.startup's WorkManager and lifecycle initialisers) are created before Application.onCreate.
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
}
