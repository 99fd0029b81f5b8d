/*
 * Gson type token describing the cached map from preference codes to sets of values.
 */
package com.raldeno.data.repositories.user

import com.google.gson.reflect.TypeToken

class CachedUserPreferencesType : TypeToken<Map<String, Set<String>>>()
