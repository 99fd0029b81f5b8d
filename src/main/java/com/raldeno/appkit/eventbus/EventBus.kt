package com.raldeno.appkit.eventbus

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/** Listeners grouped by the interface they implement; events are delivered on the main thread. */
object EventBus {
    private val listeners = ConcurrentHashMap<KClass<*>, CopyOnWriteArrayList<Any>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun <T : Any> register(type: KClass<T>, listener: T) {
        val list = listeners.getOrPut(type) { CopyOnWriteArrayList() }
        if (!list.contains(listener)) list.add(listener)
    }

    /** Removes [listener], or every listener of [type] when it is null. */
    fun <T : Any> unregister(type: KClass<T>, listener: T? = null) {
        if (listener == null) listeners.remove(type) else listeners[type]?.remove(listener)
    }

    /** Calls [action] on each listener of [type]. */
    fun <T : Any> post(type: KClass<T>, action: (T) -> Unit) {
        val deliver = {
            @Suppress("UNCHECKED_CAST")
            listeners[type]?.forEach { action(it as T) }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) deliver() else mainHandler.post { deliver() }
    }
}
