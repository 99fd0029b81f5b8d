/*
 * Utility holder for the API package; it currently declares no members.
 */
package com.raldeno.marketingapi.api;

public class ApiUtils {
}
