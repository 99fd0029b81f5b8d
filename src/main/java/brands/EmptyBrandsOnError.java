/*
 * Wraps guest registration as a reactive step: apply sends the request through the SDK's user API
 * and returns the call as a Single of the registered user. That matches the function shape
 * RxJava's flatMap accepts.
 */
package brands;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.login.guestUser.GuestUserRegisterRequestDTO;
import com.raldeno.sdk.models.login.user.UserDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/** Sends the guest sign-up request and emits the registered guest user. */
public final class EmptyBrandsOnError implements Function<GuestUserRegisterRequestDTO, SingleSource<UserDTO>> {

    public EmptyBrandsOnError(@SuppressWarnings("unused") int step) {
    }

    @Override
    public SingleSource<UserDTO> apply(GuestUserRegisterRequestDTO request) {
        return RxUtils.executeCallToSingle(FFSdk.INSTANCE.getUserAPI().registerGuestUser(request));
    }
}
