// Stand-in for the app's rxdogtag2.RxDogTagWrapper helper (not in the served rxdogtag artifact); not the original code.
package rxdogtag2;

/** Installs RxDogTag with its default configuration. */
public final class RxDogTagWrapper {
    private RxDogTagWrapper() {}

    public static void install() { RxDogTag.install(); }
}
