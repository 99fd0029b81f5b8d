/*
 * Generic base class with no members, which the request builders extend passing their own type.
 */
package com.raldeno.data.requests.home;

public abstract class SearchContentsBaseBuilder<T> {
}
