package com.raldeno.pandakit.analytics

import androidx.fragment.app.Fragment
import com.raldeno.pandakit.navigations.ParentIdParameterized
import org.aspectj.lang.JoinPoint

/** A page whose opening parameter carries the parent ids of omni tracking. */
interface ParentIdRecorder {
    val parentIdParameterized: ParentIdParameterized?
}

/** Hands [viewId] on, as parentId, to the pages the join point's [ParentIdRecorder] opens. */
fun initializeParentId(joinPoint: JoinPoint, viewId: String) {
    (joinPoint.target as? ParentIdRecorder ?: joinPoint.`this` as? ParentIdRecorder)
        ?.parentIdParameterized?.parentId = viewId
}

/** See [initializeParentId]. */
@JvmName("initializeParentIdOf")
fun JoinPoint.initializeParentId(viewId: String) = initializeParentId(this, viewId)

/** [data] with the page's parent id (the opener's view id), when this page records one. */
fun Fragment.withParentIds(data: Map<String, Any?>): Map<String, Any?> =
    (this as? ParentIdRecorder)?.parentIdParameterized?.previousParentId
        ?.let { data + ("parentId" to it) } ?: data
