/*
 * Caps how many editorial posts a hero editorial module keeps.
 */
package com.raldeno.contentapi.apiclient.deserializers.homemodules

const val MAX_POST = 4
