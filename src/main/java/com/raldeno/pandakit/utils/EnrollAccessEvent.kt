/*
 * Enrollment access callbacks, which do nothing unless an implementer overrides them.
 */
package com.raldeno.pandakit.utils

interface EnrollAccessEvent {
    fun onAccessBronzeOnboarding() {}
    fun onAccessEnrolled() {}
}
