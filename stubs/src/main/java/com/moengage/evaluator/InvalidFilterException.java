// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.evaluator;

public class InvalidFilterException extends Exception {
    public InvalidFilterException(String message) {
        super(message);
    }
}
