/*
 * Lets TrackingState stand for the State type nested in FFTrackViewAspect.
 */
package com.raldeno.core.tracking

typealias TrackingState = FFTrackViewAspect.State
