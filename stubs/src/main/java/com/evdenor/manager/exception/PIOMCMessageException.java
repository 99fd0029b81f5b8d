// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager.exception;

public class PIOMCMessageException extends Exception {
    public PIOMCMessageException(String message) { super(message); }
}
