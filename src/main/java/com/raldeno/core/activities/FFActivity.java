/*
 * Base activity that runs fragment navigation inside one container view and holds operations back
 * while the fragment state must not change. executeFragOperation first calls initFragOperation,
 * which queues the operation whenever mAllowTransactions is false. onCreate and onPostResume set
 * that flag to true, onPause and onSaveInstanceState set it to false, and onPostResume replays the
 * queue. After each operation, the fragment then found in the container is stored weakly as the
 * primary fragment. Launches for a result store their callback in mOnResultCallback and go through
 * activityLauncher, which the constructor registers.
 */
package com.raldeno.core.activities;

import callbacks.ActivityResultReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Transition;

import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.NavigationActivityCallback;
import com.raldeno.core.OnResultCallback;
import com.raldeno.core.R;
import com.raldeno.core.transitions.FFFade;
import com.raldeno.core.utils.fragments.FragOperation;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.Queue;

public abstract class FFActivity extends AppCompatActivity implements FFActivityCallback, NavigationActivityCallback {

    /**
     * First-in, first-out queue of operations that arrived while transactions were blocked.
     * onPostResume drains it.
     */
    protected final Queue<FragOperation> mPendingTransactions;
    /**
     * Primary Fragment of the Activity, the Fragment that was current after the last fragment operation.
     */
    public WeakReference primaryFragment;
    /**
     * False from construction until onCreate, and again between onPause or onSaveInstanceState and
     * the next onPostResume.
     */
    protected boolean mAllowTransactions;
    /**
     * Fragment Container ID
     */
    public final int fragmentContainerId = R.id.ff_fragment_container;
    /**
     * Predictive back listener, disabled by default; forwards to {@link #onBackPressed()}.
     */
    public OnBackPressedCallback predictiveBackListener;
    /**
     * Nav Callback
     */
    public OnResultCallback mOnResultCallback;
    /**
     * Activity Launcher
     */
    public ActivityResultLauncher<Intent> activityLauncher;

    public FFActivity() {
        this.mPendingTransactions = new ArrayDeque<>();
        this.mAllowTransactions = false;
        // The callback is created disabled, so the dispatcher skips it until something enables it.
        // Once enabled, it routes every back gesture to onBackPressed.
        predictiveBackListener = new OnBackPressedCallback(false) {
            @Override
            public final void handleOnBackPressed() {
                FFActivity.this.onBackPressed();
            }
        };
        mOnResultCallback = null;
        // The result launcher is registered in the constructor because registerForActivityResult
        // must be called before the activity reaches the STARTED state.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultReceiver(this, 17));

    }

    /**
     * Removes all fragment from the stack until root.
     */
    public void clearBackStack() {
        // A null tag together with the inclusive flag pops every entry, which leaves only the
        // fragments that were never added to the back stack.
        clearBackStack(null);
    }

    @Override
    public void finishActivityWithResult(int result) {
        setResult(result);
        // Finishing after the transition lets any shared-element return transition play before the
        // activity closes.
        supportFinishAfterTransition();
    }

    @Override
    public void openActivity(Class activity, Bundle extras) {
        // Passing 0 as the flags means setFlags clears every intent flag.
        openActivity(activity, extras, 0);
    }

    /**
     * Removes all fragments from the stack up to and including the one with the given tag.
     *
     * @param tag The tag of the Fragment.
     */
    public void clearBackStack(String tag) {
        // The immediate pop runs synchronously, so the back stack has already changed when this
        // returns.
        getSupportFragmentManager().popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void openActivity(Class activity, Bundle extras, int flags) {
        final Intent intent = new Intent(this, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(flags);
        startActivity(intent);
    }

    @Override
    public void finishActivityWithResult(int result, Intent data) {
        if (data == null) {
            setResult(result);
        } else {
            setResult(result, data);
        }
        supportFinishAfterTransition();
    }


    public void closeKeyboard() {
        // With nothing focused there is no window token to hide the keyboard from, so the method
        // does nothing.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Override in case you need to handle Exceptions.
     *
     * @param exc Exc
     */

    public void delegateException(Exception exc) {
        // Override in case you need to handle Exceptions
    }

    @Override
    public boolean executeFragOperation(FragOperation operation) {
        // initFragOperation returns false for a null operation, for a layout with no container
        // view, or when it queued the operation for later. In each case nothing runs now.
        boolean success = initFragOperation(operation);

        if (success != true) {
            return false;
        }

        // Avoid a transition without any fragment for the default transitions
        if (operation.fragment == null) {
            if (FragOperation.OP.POP_LAST != operation.op && FragOperation.OP.POP != operation.op) {
                return false;
            }
        }

        Fragment currentFragment;

        int containerId = this.fragmentContainerId;
        switch (operation.op) {
            // The back stack is emptied first and the replace is not added to it, so the new
            // fragment becomes the root.
            case REPLACE_CLEAR_BACK_STACK: {
                success = true;
                clearBackStack();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setReorderingAllowed(operation.allowReordering);
                fragmentTransaction.setCustomAnimations(operation.enterAnim, operation.exitAnim);
                fragmentTransaction.replace(containerId, operation.fragment, operation.tag);
                fragmentTransaction.setReorderingAllowed(true);
                fragmentTransaction.commit();
            }
            break;
            case REPLACE: {
                // Replaces the current fragment without touching or adding to the back stack.
                success = true;
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setReorderingAllowed(operation.allowReordering);
                fragmentTransaction.setCustomAnimations(operation.enterAnim, operation.exitAnim);
                fragmentTransaction.replace(containerId, operation.fragment, operation.tag);
                fragmentTransaction.commit();
            }
            break;
            case POP: {
                // A flags value of -1 is turned into an inclusive pop by popBackStackByTag.
                success = this.popBackStackByTag(operation.flags, operation.tag);
                break;
            }
            case POP_LAST: {
                success = true;
                // With no fragment in the container there is no fragment manager to pop from, so
                // the operation fails.
                if (getCurrentFragment() == null) {
                    success = false;
                    break;
                }

                // With nothing left on the current fragment's back stack, the activity finishes instead.
                if (!getCurrentFragment().getParentFragmentManager().popBackStackImmediate()) {
                    finishAfterTransition();
                }
                break;
            }

            case ADD: {
                // A value of zero or less means no custom animation was given, because animation
                // resource ids are positive.
                if (operation.enterAnim <= 0 && operation.exitAnim <= 0) {
                    // No custom animations: use the fragment transitions or the default animations
                    String tag = operation.tag;
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    currentFragment = getCurrentFragment();
                    if (currentFragment != null) {
                        // getEnterTransition returns Object, so it is cast to the androidx
                        // Transition type this code works with.
                        Transition targetTransition = (Transition) operation.fragment.getEnterTransition();
                        // There are three cases. If the new fragment has an enter transition and
                        // the current one has no exit transition, the current one gets fades. If
                        // both have transitions, nothing changes. If the new fragment has none,
                        // the default slide animations are used.
                        if (targetTransition != null && currentFragment.getExitTransition() == null) {
                            currentFragment.setExitTransition(new FFFade(2));
                            currentFragment.setReenterTransition(new FFFade(1));
                        } else if (targetTransition == null) {
                            fragmentTransaction.setCustomAnimations(R.anim.frag_enter, R.anim.frag_exit, R.anim.frag_pop_enter, R.anim.frag_pop_exit);
                        }
                        // The current fragment is hidden, not removed, so it keeps its view and
                        // state, and popping the entry shows it again.
                        fragmentTransaction.hide(currentFragment);
                    }

                    fragmentTransaction.setReorderingAllowed(operation.allowReordering);
                    fragmentTransaction.add(containerId, operation.fragment, tag);
                    // With an empty or null tag the add is not put on the back stack, so back
                    // navigation and POP_LAST cannot undo it.
                    if (!TextUtils.isEmpty(tag)) {
                        fragmentTransaction.addToBackStack(tag);
                    }
                    fragmentTransaction.commit();
                    success = true;
                    break;
                }
                String tagx = operation.tag;
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // All four animations are set so that popping this entry plays popEnterAnim and
                // popExitAnim.
                fragmentTransaction.setCustomAnimations(operation.enterAnim, operation.exitAnim, operation.popEnterAnim, operation.popExitAnim);
                fragmentTransaction.setReorderingAllowed(operation.allowReordering);
                fragmentTransaction.add(containerId, operation.fragment, tagx);
                if (!TextUtils.isEmpty(tagx)) {
                    fragmentTransaction.addToBackStack(tagx);
                }
                fragmentTransaction.commit();
                success = true;
                break;
            }
            case REPLACE_WITH_BACK_STACK: {
                // This follows the same transition rules as ADD. The current fragment is not
                // hidden because replace removes it from the container.
                if (operation.enterAnim <= 0 && operation.exitAnim <= 0) {
                    // No custom animations: use the fragment transitions or the default animations
                    success = true;
                    String tagx = operation.tag;
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    currentFragment = getCurrentFragment();
                    if (currentFragment != null) {
                        Transition targetTransition = (Transition) operation.fragment.getEnterTransition();
                        if (targetTransition != null && currentFragment.getExitTransition() == null) {
                            currentFragment.setExitTransition(new FFFade(2));
                            currentFragment.setReenterTransition(new FFFade(1));
                        } else if (targetTransition == null) {
                            fragmentTransaction.setCustomAnimations(R.anim.frag_enter, R.anim.frag_exit, R.anim.frag_pop_enter, R.anim.frag_pop_exit);
                        }
                    }
                    fragmentTransaction.setReorderingAllowed(operation.allowReordering);
                    fragmentTransaction.replace(containerId, operation.fragment, tagx);
                    if (!TextUtils.isEmpty(tagx)) {
                        fragmentTransaction.addToBackStack(tagx);
                    }
                    fragmentTransaction.commit();
                    break;
                }
                String tagx = operation.tag;
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(operation.enterAnim, operation.exitAnim, operation.popEnterAnim, operation.popExitAnim);
                fragmentTransaction.setReorderingAllowed(operation.allowReordering);
                fragmentTransaction.replace(containerId, operation.fragment, tagx);
                if (!TextUtils.isEmpty(tagx)) {
                    fragmentTransaction.addToBackStack(tagx);
                }
                fragmentTransaction.commit();
                success = true;
                break;
            }
            default:
                // Any operation type without a case here reports failure, but the primary fragment
                // is still refreshed below.
                success = false;
                break;
        }

        // Plain commit runs later, so after ADD or REPLACE this lookup may still find the fragment
        // from before the commit. The immediate pops are already applied.
        currentFragment = getCurrentFragment();

        if (currentFragment != null) {
            setPrimaryFragment(currentFragment);
        }

        return success;
    }

    public final boolean popBackStackByTag(int flag, @Nullable String tag) {
        // -1 is turned into flag 1, which is FragmentManager.POP_BACK_STACK_INCLUSIVE. With tag
        // "detail", flag 0 pops the entries above "detail" and keeps it, while flag 1 also pops
        // "detail" itself.
        return flag != -1 ? getSupportFragmentManager().popBackStackImmediate(tag, flag) : popBackStackByTag(1, tag);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void finishActivity() {
        supportFinishAfterTransition();
    }

    @Override
    public void finishActivityWithExtras(Bundle bundle) {
        // RESULT_OK is always sent with a non-null intent, even when the bundle is null.
        Intent i = new Intent();
        if (bundle != null) {
            i.putExtras(bundle);
        }
        setResult(RESULT_OK, i);
        supportFinishAfterTransition();
    }


    /**
     * Sets right-to-left or left-to-right from the locale, for example right-to-left for an Arabic
     * locale. It then applies that to the resources and to the decor view so views already on
     * screen lay out again.
     */
    public void forceLayoutDirection(Locale locale) {
        Configuration configuration = getResources().getConfiguration();
        configuration.setLayoutDirection(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        getWindow().getDecorView().setLayoutDirection(configuration.getLayoutDirection());
    }

    /**
     * Gets the current visible Fragment from the fragment container.
     *
     * @return The Fragment inside it
     */
    public Fragment getCurrentFragment() {
        // findFragmentById returns the most recently added fragment in the container. After an ADD
        // that is the new fragment, not the ones hidden below it.
        return getSupportFragmentManager().findFragmentById(fragmentContainerId);
    }

    /**
     * Return the primary fragment that was set by {@link #setPrimaryFragment(Fragment)}.
     *
     * @return The fragment if {@link #setPrimaryFragment(Fragment)} has been called on this activity
     * previously or {@code null} otherwise.
     */
    @Nullable
    public Fragment getPrimaryFragment() {
        // The weak reference may have been cleared, so this can return null even after
        // setPrimaryFragment was called.
        if (this.primaryFragment == null) {
            return null;
        } else {
            return (Fragment) this.primaryFragment.get();
        }
    }

    public boolean initFragOperation(FragOperation operation) {
        if (operation == null) {
            return false;
        }

        // Without a container view the operation is rejected and is not queued, so it is lost
        // rather than replayed.
        View view = findViewById(fragmentContainerId);
        if (view == null) {
            return false;
        }

        // Callers get false here even though the operation will still run on the next
        // onPostResume.
        if (!mAllowTransactions) {
            mPendingTransactions.add(operation);
            return false;
        }

        // The loading indicator and the keyboard are cleared only for operations that will
        // actually run now.
        showMainLoading(false);
        closeKeyboard();
        return true;
    }

    @Override
    public boolean isLastVisibleFragment(Fragment fragment) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(fragmentContainerId);
        // The isAdded check rejects a fragment that is still the container's last entry but is no
        // longer attached.
        return currentFragment != null && currentFragment == fragment && fragment.isAdded();
    }

    @NonNull
    @Override
    public FragmentActivity navGetActivity() {
        return this;
    }

    @Override
    public void navGoToActivity(@NonNull Intent intent) {
        // The new activity is started before this one finishes, so it takes this activity's place
        // instead of stacking on top of it.
        startActivity(intent);
        finish();
    }

    @Override
    public void navLaunchActivityForResult(@NonNull Intent config, @NonNull OnResultCallback callback) {
        // Only one callback is kept. A second launch before the first result arrives replaces the
        // first callback.
        mOnResultCallback = callback;
        activityLauncher.launch(config);
    }

    @Override
    public void navSelectBottomBar(int position) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, predictiveBackListener);
        // Transactions are allowed only after super.onCreate, because that is where saved
        // fragments are restored.
        this.mAllowTransactions = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // Blocking transactions before the pause completes sends any later operations to the
        // queue.
        this.mAllowTransactions = false;
        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // The flag is raised first so that the replayed operations run instead of being queued
        // again. The framework's own pending transactions are flushed before the queued ones.
        this.mAllowTransactions = true;

        try {
            getSupportFragmentManager().executePendingTransactions();

            if (mPendingTransactions.size() > 0) {
                while (mPendingTransactions.size() > 0) {
                    // poll removes each operation before it runs, so an operation that fails is
                    // dropped rather than retried. An exception stops the loop and leaves the
                    // remaining operations queued until the next resume.
                    executeFragOperation(mPendingTransactions.poll());
                }
            }
        } catch (Exception exc) {
            delegateException(exc);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Committing after the state is saved throws IllegalStateException, so later operations
        // are queued instead.
        mAllowTransactions = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // The keyboard is kept hidden when the window is shown again after the stop.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onStop();
    }


    @Override
    public void openBrowser(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // NEW_TASK opens the browser in its own task rather than on this activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Sets the primary fragment of the Activity.
     *
     * @param fragment The primary Fragment to be set in this Activity.
     */
    public void setPrimaryFragment(Fragment fragment) {
        // A weak reference keeps this activity from holding a fragment alive after the fragment
        // manager drops it.
        primaryFragment = new WeakReference(fragment);
    }

    @Override
    public boolean showBottomBar(boolean show) {
        // Always reports that no bottom bar was shown; subclasses that have one override this.
        return false;
    }
}
