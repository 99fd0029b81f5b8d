package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.branding.ds.cards.DSHomeProductCard;
import com.raldeno.farfetchshop.core.AuthenticationActivity;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.start.StartActivity;

import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * On a phone of 360 x 740 dp a first-time shopper starts the app from the launcher and walks in by touch:
 * the welcome's Get started and the highlights' close, then each tab of the bottom bar and one way in from each
 * (home's first product card to its product page, the shop tab's search, the wishlist tab, the me tab's Sign in to
 * the sign-in screen). Each touch is a real finger down and up at the centre of the control, sent through the window:
 * a control that is 0 px, off the window, under the shown bottom bar or covered by another view fails the walk.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-mdpi")
public class ScreenWalkTest extends StartedApp {
    @Test
    public void shopperWalksIntoEachTabByTouch() throws InterruptedException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        touch(start, await("the welcome's Get started", () -> start.findViewById(R.id.welcome_get_started)));
        touch(start, await("the highlights' close", () -> start.findViewById(R.id.close_image_view)));
        Intent next = await("the start's hand-over to home", () -> shadowOf(start).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);

        // Home: the first product card opens the product's page, whose size picker is the shopper's next control.
        touch(main, await("a product card on home", () -> ListingJobTest.find(main.findViewById(R.id.home_rv), DSHomeProductCard.class, null)));
        View sizePicker = await("the product page", () -> shown(host, R.id.productFragment, R.id.selectSizePicker));
        reachable(main, sizePicker);

        // Shop: the tab, then its search.
        touch(main, main.findViewById(R.id.exploreNavFragment));
        touch(main, await("the shop tab's search", () -> shown(host, R.id.exploreNavFragment, com.raldeno.branding.R.id.searchButton)));
        reachable(main, await("the search screen's field", () -> shown(host, R.id.searchFragment, R.id.exploreSearchInput)));

        // Wishlist: the tab.
        touch(main, main.findViewById(R.id.wishlistNavFragment));
        await("the wishlist tab", () -> shown(host, R.id.wishlistNavFragment, R.id.pager_wishlist));

        // Me: the tab, then its Sign in opens the sign-in screen.
        touch(main, main.findViewById(R.id.meNavFragment));
        ViewGroup signInBox = await("the me tab's sign-in box", () -> shown(host, R.id.meNavFragment, R.id.sign_in_view_compose));
        SemanticsNode signIn = await("the me tab's Sign in", () -> signInBox.getChildCount() == 0 ? null
                : ProductShareContactJobTest.find(((RootForTest) signInBox.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode(), main.getString(R.string.sign_in_container_sign_in)));
        touch(main, signInBox, signIn.getBoundsInWindow());
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the me tab's Sign in opens nothing", opened);
        assertEquals(AuthenticationActivity.class.getName(), opened.intent.getComponent().getClassName());
        AuthenticationActivity signInScreen = Robolectric.buildActivity(AuthenticationActivity.class, opened.intent).setup().get();
        reachable(signInScreen, await("the sign-in screen's email", () -> signInScreen.findViewById(R.id.emailEditText)));
        reachable(signInScreen, signInScreen.findViewById(R.id.loginButton));
    }

    /** A finger down and up at the centre of the control, through the activity's window; fails if the control cannot be reached there. */
    private static void touch(Activity activity, View control) {
        reachable(activity, control);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        touchAt(activity, at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
    }

    /** A finger down and up at the centre of an element (its bounds in the window) that a Compose view draws. */
    private static void touch(Activity activity, View compose, androidx.compose.ui.geometry.Rect element) {
        assertTrue(name(compose) + " is not shown", compose.isShown());
        assertTrue("the element is " + element, element.getWidth() > 0 && element.getHeight() > 0);
        float x = (element.getLeft() + element.getRight()) / 2, y = (element.getTop() + element.getBottom()) / 2;
        assertInside(activity, compose, x, y);
        touchAt(activity, x, y);
    }

    private static void touchAt(Activity activity, float x, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        activity.dispatchTouchEvent(press);
        activity.dispatchTouchEvent(lift);
        press.recycle();
        lift.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The control is shown, has a size, and its centre lies in the window and outside a shown bottom bar (unless it is in the bar). */
    private static void reachable(Activity activity, View control) {
        assertNotNull("no such control", control);
        String name = name(control);
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " is " + control.getWidth() + " x " + control.getHeight() + " px", control.getWidth() > 0 && control.getHeight() > 0);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        assertInside(activity, control, at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
    }

    private static void assertInside(Activity activity, View control, float x, float y) {
        String name = name(control);
        View window = activity.getWindow().getDecorView();
        assertTrue(name + "'s centre " + x + "," + y + " is off the window " + window.getWidth() + " x " + window.getHeight(),
                x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        View bar = activity.findViewById(R.id.bottomNavigation);
        if (bar == null || !bar.isShown()) return;
        for (View v = control; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == bar) return;
        int[] b = new int[2];
        bar.getLocationInWindow(b);
        assertFalse(name + "'s centre " + x + "," + y + " is under the bottom navigation bar (from y " + b[1] + ")",
                x >= b[0] && x < b[0] + bar.getWidth() && y >= b[1] && y < b[1] + bar.getHeight());
    }

    private static String name(View control) {
        return control.getId() == View.NO_ID ? control.getClass().getSimpleName() : control.getResources().getResourceEntryName(control.getId());
    }

    /** Lets the main looper run (data loads off it) until the thing is there (a view: shown); a minute at most. */
    private static <T> T await(String what, Supplier<T> thing) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = thing.get();
            if (found != null && (!(found instanceof View) || ((View) found).isShown())) {
                shadowOf(Looper.getMainLooper()).idle();
                return found;
            }
        }
        throw new AssertionError(what + " never appeared");
    }

    /** The view of the current destination, if that is the destination named; else null. */
    private static <V extends View> V shown(NavHostFragment host, int destination, int id) {
        Fragment top = host.getChildFragmentManager().getPrimaryNavigationFragment();
        if (host.getNavController().getCurrentDestination().getId() != destination || top == null || top.getView() == null) return null;
        return top.requireView().findViewById(id);
    }
}
