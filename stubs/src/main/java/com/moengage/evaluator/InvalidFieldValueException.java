// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.evaluator;

public class InvalidFieldValueException extends Exception {
    public InvalidFieldValueException(String message) {
        super(message);
    }
}
