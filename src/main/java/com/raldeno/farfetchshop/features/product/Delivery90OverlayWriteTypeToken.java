/*
 * Gson type token for the city-name to seconds map that updateOverlayTime rewrites.
 */
package com.raldeno.farfetchshop.features.product;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class Delivery90OverlayWriteTypeToken extends TypeToken<HashMap<String, Long>> { }
