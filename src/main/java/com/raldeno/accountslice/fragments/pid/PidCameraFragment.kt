/*
 * Shared key for the PID camera success result; its value equals its name.
 */
package com.raldeno.accountslice.fragments.pid

const val PID_CAMERA_SUCCESS = "PID_CAMERA_SUCCESS"
