package com.raldeno.pandakit.inappmessage

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Keeps which page marked with InAppMessagePage is on screen, so in-app messages show on it. */
@Aspect
class InAppMessagePageAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: InAppMessagePageAspect? = null

        @JvmStatic
        fun aspectOf(): InAppMessagePageAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.pandakit.inappmessage.InAppMessagePageAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = InAppMessagePageAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /** Name of the in-app message page on screen, or null when none is. */
    var currentPage: String? = null
        private set

    fun onPageResume(joinPoint: JoinPoint) {
        val page = joinPoint.`this`?.javaClass?.getAnnotation(InAppMessagePage::class.java) ?: return
        currentPage = page.name.ifEmpty { joinPoint.`this`.javaClass.simpleName }
    }

    fun onPagePause(joinPoint: JoinPoint) {
        currentPage = null
    }
}
