/*
 * Three error outcomes a caller can act on: force sign-out, retry or none.
 */
package com.raldeno.core.models;

public enum FFErrorState
{
    FORCE_SIGN_OUT,
    RETRY,
    NONE
}
