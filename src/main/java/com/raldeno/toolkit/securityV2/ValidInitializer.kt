package com.raldeno.toolkit.securityV2

/** Whether the running app is the one [AuthenticApplication.applicationId] names, with a readable signing certificate. */
internal class ValidInitializer(private val application: AuthenticApplication) : () -> Boolean {
    override fun invoke(): Boolean =
        application.context.packageName == application.applicationId && application.lazyCertificate.value != null
}
