package raldeno.com.certonasdk;

/**
 * Error value handed to callers. Only code and message can change after construction.
 */
public class CertonaSdkError {

    private final Type type;
    private int code;
    private String message;

    /**
     * Constructs a {@code CertonaSdkError} instance.
     *
     * @param type The {@link Type} of error to construct.
     */
    public CertonaSdkError(Type type) {

        this.type = type;
    }

    public CertonaSdkError(Type type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    /** @return A {@link Type Type} of error. */
    public final Type getType() {
        return type;
    }

    /** Enumeration of types of error that can be reported in a {@link CertonaSdkError}. */
    public enum Type {
        /**
         *  connection errors
         */
        NETWORK,
        /**
         * parsing errors
         */
        PARSER,
        /**
         *  response errors
         */
        HTTP,
        /**
         * other errors
         */
        OTHER
    }
}
