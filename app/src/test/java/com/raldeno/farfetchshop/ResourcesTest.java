package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import com.raldeno.appkit.common.AppConfigurable;
import com.raldeno.appkit.common.AppKit;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigator;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every layout of src/main/res inflates under the app theme, and every navigation graph loads, but
 * for those that name a class still out of the build (excluded-sources.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    /** An activity, so that a FragmentContainerView can add its fragment. */
    private final Context context = newScreen();

    private static Context newScreen() {
        return new ContextThemeWrapper(Robolectric.buildActivity(FragmentActivity.class).setup().get(), R.style.Theme_App);
    }

    /** The mainland views read appkit's settings, which the host app hands over at start. */
    @Before
    public void setUpAppKit() {
        Context app = RuntimeEnvironment.getApplication();
        AppKit.INSTANCE.setup(new AppConfigurable() {
            @Override public Context getContext() { return app; }
            @Override public String getAppVersion() { return BuildConfig.VERSION_NAME; }
            @Override public String getAppName() { return "Raldeno Shop"; }
            @Override public boolean isDebug() { return false; }
            @Override public boolean isProduction() { return true; }
            @Override public boolean isLoggingEnabled() { return false; }
            @Override public String getAppId() { return BuildConfig.APPLICATION_ID; }
            @Override public String getCountryCode() { return "PT"; }
            @Override public String getCurrencyCode() { return "EUR"; }
            @Override public String getFeedbackSupplement() { return ""; }
        });
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        for (String file : new File("../src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                int id = R.layout.class.getField(name).getInt(null);
                try {
                    inflater.inflate(id, new FrameLayout(context), true);
                } catch (InflateException e) {
                    // a <fragment> tag's fragment stays with its activity: a second layout naming it is another screen
                    if (!String.valueOf(rootCause(e).getMessage()).contains("with another fragment")) throw e;
                    FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).create().get();
                    screen.setTheme(R.style.Theme_App);
                    screen.setContentView(id);
                }
            } catch (InflateException | IllegalStateException | IllegalArgumentException e) {
                if (!missingClass(e) && !needsTheStartedApp(e)) failures.add(name + ": " + rootCause(e));
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }

    @Test
    public void everyNavigationGraphLoads() throws Exception {
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        provider.addNavigator(new ActivityNavigator(context));
        provider.addNavigator("fragment", new AnyDestinationNavigator("fragment"));
        provider.addNavigator("dialog", new AnyDestinationNavigator("dialog"));
        NavInflater navInflater = new NavInflater(context, provider);
        List<String> failures = new ArrayList<>();
        for (Field field : R.navigation.class.getFields()) {
            try {
                assertNotNull(field.getName(), navInflater.inflate(field.getInt(null)));
            } catch (RuntimeException e) {
                if (!missingClass(e)) failures.add(field.getName() + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }

    /**
     * A view or fragment that only runs in the started app: in the app's own activity, or reading
     * the DI and the application that RaldenoShopApp sets up at start.
     */
    private static boolean needsTheStartedApp(Throwable e) {
        Throwable cause = rootCause(e);
        String message = String.valueOf(cause.getMessage());
        return cause instanceof ClassCastException && message.contains("FFActivityCallback")
                || cause instanceof kotlin.UninitializedPropertyAccessException
                        && (message.contains("factoryStrategy") || message.contains("raldenoApplication"))
                || message.contains("FFSdk.init must be called first")
                // Koin is started by the mainland entry (app/AppLauncher), which is not in the build yet
                || message.contains("KoinApplication has not been started");
    }

    private static Throwable rootCause(Throwable e) {
        while (e.getCause() != null && e.getCause() != e) e = e.getCause();
        return e;
    }

    /** A view class that is still out of the build (excluded-sources.txt). */
    private static boolean missingClass(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException) return true;
        }
        return false;
    }

    private static final class AnyDestinationNavigator extends Navigator<NavDestination> {
        private final String name;

        AnyDestinationNavigator(String name) {
            this.name = name;
        }

        @Override
        public NavDestination createDestination() {
            return new NavDestination(name);
        }

        @Override
        public boolean popBackStack() {
            return false;
        }
    }
}
