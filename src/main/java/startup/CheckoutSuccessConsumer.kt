package startup

import android.os.Bundle
import com.raldeno.checkout.ui.CheckoutActivity
import com.raldeno.checkout.ui.splash.CheckoutSplashFragment
import com.raldeno.checkout.ui.summary.CheckoutSummaryPerformanceData
import com.raldeno.core.utils.fragments.FragOperation
import io.reactivex.rxjava3.functions.Consumer

/**
 * Once the checkout dependencies are set up, opens the splash screen, unless the screens are being
 * restored; when the set-up failed, the checkout closes.
 */
internal class CheckoutSuccessConsumer(
    private val activity: CheckoutActivity,
    private val savedInstanceState: Bundle?,
    private val performanceData: CheckoutSummaryPerformanceData
) : Consumer<Boolean> {
    override fun accept(initialized: Boolean) {
        if (!initialized) {
            activity.finishCheckoutWithError(null)
            return
        }
        if (savedInstanceState != null) return
        val splash = CheckoutSplashFragment.newInstance(
            activity.bagId,
            activity.checkoutSessionValidationCallback,
            performanceData
        )
        activity.executeFragOperation(FragOperation(FragOperation.OP.REPLACE_CLEAR_BACK_STACK, splash, CheckoutActivity.fragmentTag))
    }
}
