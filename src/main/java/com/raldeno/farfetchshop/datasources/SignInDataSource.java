/*
 * Signs a user in through `AuthenticationDataSource`, with a minimum length of 3. A failure with
 * HTTP status 400, whether direct or wrapped in a `OneReject` from a combined promise, shows the
 * log-in error message; every other failure goes to the inherited handler.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.AuthenticationCallback;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.multiple.OneReject;

public class SignInDataSource extends AuthenticationDataSource<AuthenticationCallback> {

  @Override
  public int getMinimumLength() {
    return 3;
  }

  @Override
  protected void handleFailure(Object object) {
    if (object != null && mUICallback != null) {
      // Loading is turned off before the error is checked, and again only when both the failure
      // object and the callback are non-null. A 400 stops here without reaching the superclass.
      mUICallback.setLoading(false);

      if (object instanceof RequestError && ((RequestError) object).getCode() == 400) {
        mUICallback.showMessage(R.string.log_in_error, -1);
        return;
      } else if (object instanceof OneReject) {
        if (((OneReject) object).getReject() != null) {
          Object error = ((OneReject) object).getReject();
          if (error instanceof RequestError && ((RequestError) error).getCode() == 400) {
            mUICallback.showMessage(R.string.log_in_error, -1);
            return;
          }
        }
      }
    }

    // Also reached when the object or the callback is null, and for any non-400 error.
    super.handleFailure(object);
  }
}
