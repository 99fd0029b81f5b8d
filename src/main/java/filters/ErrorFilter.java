package filters;

import io.reactivex.rxjava3.functions.Predicate;

import java.util.NoSuchElementException;

/**
 * Accepts the error a successful call without a body ends with (a Single of Void has no item), so
 * the caller can complete instead of failing.
 */
public final class ErrorFilter implements Predicate<Throwable> {

    public ErrorFilter(@SuppressWarnings("unused") int step) {
    }

    @Override
    public boolean test(Throwable error) {
        return error instanceof NoSuchElementException;
    }
}
