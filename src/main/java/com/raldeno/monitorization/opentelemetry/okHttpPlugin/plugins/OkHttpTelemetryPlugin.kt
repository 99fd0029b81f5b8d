/*
 * A Byte Buddy build plugin that rewrites okhttp3.OkHttpClient at build time, inlining
 * OkHttpTelemetryAdvice into its constructors so that each client built from a Builder runs that
 * advice.
 */
package com.raldeno.monitorization.opentelemetry.okHttpPlugin.plugins

import com.raldeno.monitorization.opentelemetry.okHttpPlugin.advices.OkHttpTelemetryAdvice

import java.io.IOException

import net.bytebuddy.asm.Advice
import net.bytebuddy.build.Plugin
import net.bytebuddy.description.method.MethodDescription
import net.bytebuddy.description.type.TypeDescription
import net.bytebuddy.dynamic.ClassFileLocator
import net.bytebuddy.dynamic.DynamicType
import net.bytebuddy.matcher.ElementMatchers

import okhttp3.OkHttpClient

class OkHttpTelemetryPlugin : Plugin {
    override fun matches(target: TypeDescription): Boolean {
        // The name must match exactly, so subclasses and all other types pass through unchanged.
        return target.typeName == "okhttp3.OkHttpClient"
    }

    override fun apply(
        builder: DynamicType.Builder<*>,
        typeDescription: TypeDescription,
        classFileLocator: ClassFileLocator
    ): DynamicType.Builder<*> {
        // Only constructors whose single parameter is an OkHttpClient.Builder are advised.
        val interceptedBuilder = builder.visit(
            Advice.to(OkHttpTelemetryAdvice::class.java)
                .on(ElementMatchers.isConstructor<MethodDescription>().and(ElementMatchers.takesArguments<MethodDescription>(OkHttpClient.Builder::class.java)))
        )
        return interceptedBuilder
    }

    /**
     * The plugin holds no resources, so there is nothing to release.
     */
    @Throws(IOException::class)
    override fun close() {
        // No action needed
    }
}
