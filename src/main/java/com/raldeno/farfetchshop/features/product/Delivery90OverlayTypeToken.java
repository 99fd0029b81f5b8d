/*
 * Gson type token for the city-name to seconds map that show90MDOverlay reads back.
 */
package com.raldeno.farfetchshop.features.product;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class Delivery90OverlayTypeToken extends TypeToken<HashMap<String, Long>> { }
