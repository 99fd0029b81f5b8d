// Stand-in for the checkout module's AppCompatDelegate wrapper (not part of any served artifact); not the original code.
package androidx.appcompat.app;

/** Forwarding delegate used by the checkout activities. */
public class CheckoutContextWrappingDelegate extends BaseContextWrappingDelegate {
    public CheckoutContextWrappingDelegate(AppCompatDelegate superDelegate) { super(superDelegate); }
}
