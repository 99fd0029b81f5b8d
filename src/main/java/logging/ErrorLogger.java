package logging;

import com.raldeno.common.logging.AppLogger;

import io.reactivex.rxjava3.functions.Consumer;

/** Logs a failed user call, tagged with its call site [code]; the error still goes downstream. */
public final class ErrorLogger implements Consumer<Throwable> {

    private final int code;

    public ErrorLogger(int code) {
        this.code = code;
    }

    @Override
    public void accept(Throwable error) {
        AppLogger.tag("UserRx").e(error, "Error " + code);
    }
}
