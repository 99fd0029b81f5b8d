package com.raldeno.cms;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CmsError {

    // Only the type is set here; code stays 0 and message stays null.
    public CmsError(Type type) {
        this.type = type;
    }

    public enum Type {
        //There was a network error
        NETWORK,
        //Couldn't parse the response
        PARSER,
        //The request wasn't successful
        HTTP,
        //Something else happened
        OTHER
    }

    private Type type;
    private int code;
    private String message;

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final Type getType() {
        return type;
    }

    @SuppressWarnings("unused")
    public CmsError(Type type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }
}
