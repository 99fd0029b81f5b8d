/*
 * Serializable abstract base extended by both request classes, so either can be passed as a
 * ContentRequest.
 */
package com.raldeno.data.requests

import java.io.Serializable

abstract class ContentRequest : Serializable
