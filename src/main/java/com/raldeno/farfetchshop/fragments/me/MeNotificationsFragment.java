/*
 * Shows notification settings and keeps the email newsletter switch in step with the user's
 * subscriptions. On view creation it initialises the presenter and loads subscriptions as an Rx
 * stream that begins with a loading result, binding the switch states on success. Toggling the
 * email switch sends a change request. A failed or false outcome flips the switch back without
 * triggering the listener again. Requests are registered through addDisposable, and removeError
 * retries the load.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.me.MeNotificationsPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.models.subscriptions.FFSubscriptions;
import com.raldeno.toolkit.rx.RxResult;

public class MeNotificationsFragment extends FFParentFragment<MeNotificationsPresenter>
    implements CompoundButton.OnCheckedChangeListener {

  public static final String TAG = "MeNotificationsFragment";

  private SwitchCompat emailNewsletterSwitch;
  private SwitchCompat pushNotificationsSwitch;

  public static MeNotificationsFragment newInstance() {
    return new MeNotificationsFragment();
  }

  @Override
  public int getResourceLayout() {
    return R.layout.fragment_me_notifications;
  }

  @Override
  public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    emailNewsletterSwitch = (SwitchCompat) view.findViewById(R.id.me_notification_setting_email_newsletter_row);

    // init runs before the first getSubscriptions call made just below.
    mDataSource.init();

    // The email switch is made visible only for a signed-in user; otherwise its visibility stays
    // as the layout sets it.
    if (FFAuthentication.getInstance().isSignIn()) {
      emailNewsletterSwitch.setVisibility(View.VISIBLE);
    }

    // Get subscriptions
    loadSubscriptions();
  }

  /**
   * startWith emits LOADING first, so the spinner shows at once and any later result turns it off.
   * SUCCESS binds the data, and ERROR goes to the presenter as a full-screen error, which
   * removeError later retries.
   */
  public void loadSubscriptions() {
    addDisposable(
        mDataSource.getSubscriptions()
            .compose(applyTransformationAndBind())
            .startWith(RxResult.loading())
            .subscribe(
                result -> {
                  showMainLoading(result.status == RxResult.Status.LOADING);
                  switch (result.status) {
                    case SUCCESS:
                      bindSubscriptions((FFSubscriptions) result.data);
                      break;
                    case ERROR:
                      mDataSource.onFullScreenError(result.requestError);
                      break;
                    default:
                      break;
                  }
                }));
  }

  @Override
  public void removeError() {
    super.removeError();
    loadSubscriptions();
  }

  /**
   * Only the email switch's id triggers an update; any other button is ignored.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (buttonView.getId() == R.id.me_notification_setting_email_newsletter_row) {
      updateEmailSubscription(buttonView, isChecked);
    }
  }

  /**
   * A null result leaves the switches as they are. Each switch gets its state before the listener
   * is attached, so on the first bind setChecked does not call onCheckedChanged and send a
   * request. The email switch is bound only when the user is signed in.
   */
  private void bindSubscriptions(FFSubscriptions subscriptions) {
    if (subscriptions == null) return;

    if (pushNotificationsSwitch != null) {
      pushNotificationsSwitch.setChecked(subscriptions.hasPushSubscription());
      pushNotificationsSwitch.setOnCheckedChangeListener(this);
    }

    if (FFAuthentication.getInstance().isSignIn()) {
      if (emailNewsletterSwitch != null) {
        emailNewsletterSwitch.setChecked(subscriptions.hasEmailSubscription());
        emailNewsletterSwitch.setOnCheckedChangeListener(this);
      }
    }
  }

  private void updateEmailSubscription(final CompoundButton buttonView, final boolean isChecked) {
    addDisposable(
        mDataSource
            .changeEmailSubscription(isChecked)
            .compose(applyTransformationAndBind())
            .startWith(RxResult.loading())
            .subscribe(result -> handleEmailSubscriptionResult(buttonView, isChecked, result)));
  }

  /**
   * For example, the user turns the switch on (isChecked true). If the request errors, the error
   * goes to the presenter and the switch is set back to false. A SUCCESS with false does the same
   * and adds a retry snack bar, while null data leaves the switch on.
   */
  private void handleEmailSubscriptionResult(CompoundButton buttonView, boolean isChecked,
                                             RxResult<Boolean> result) {
    showMainLoading(result.status == RxResult.Status.LOADING);

    switch (result.status) {
      case SUCCESS:
        if (result.data != null) {
          boolean hasSubscription = result.data;

          if (!hasSubscription) {
            revertCheckedSilently(buttonView, !isChecked);
            showSnackBar(R.string.generic_please_try_again_error, 1);
          }
        }
        break;
      case ERROR:
        mDataSource.onError(result.requestError);
        revertCheckedSilently(buttonView, !isChecked);
        break;
      default:
        break;
    }
  }

  /**
   * Detaching the listener around setChecked keeps the revert from reaching onCheckedChanged and
   * sending another change request.
   */
  private void revertCheckedSilently(CompoundButton button, boolean revertValue) {
    button.setOnCheckedChangeListener(null);
    button.setChecked(revertValue);
    button.setOnCheckedChangeListener(this);
  }
}
