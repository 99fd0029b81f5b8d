/*
 * Extension helpers for activities and the application: finding a navigation controller, naming
 * the current process, testing for the main process, and ending every process of the app.
 */
package com.raldeno.pandakit.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.umeng.analytics.MobclickAgent
import kotlin.system.exitProcess

fun FragmentActivity.findNavHostController(@IdRes id: Int): NavController {
    // Throws if no fragment has this id or if it is not a NavHostFragment.
    return (supportFragmentManager.findFragmentById(id) as NavHostFragment).navController
}

val Application.currentProcessName: String?
    get() {
        // From API 28 the platform reports the name directly. Older releases search the running
        // processes for this pid, giving null if none matches or the service is unavailable.
        return if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else {
            val pid = android.os.Process.myPid()
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            (manager?.runningAppProcesses ?: emptyList()).firstOrNull { it.pid == pid }?.processName
        }
    }

val Application.isMainProcess: Boolean
    get() {
        // A null name from a failed lookup counts as not the main process.
        return currentProcessName == packageName
    }

fun FragmentActivity.killAppProcess() {
    // Lets the Umeng analytics SDK save its data before the processes die.
    MobclickAgent.onKillProcess(this)
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val procList = manager.runningAppProcesses
    // Other processes are killed first, because killing this process ends the loop.
    for (i in procList) {
        if (i.pid != android.os.Process.myPid()) {
            android.os.Process.killProcess(i.pid)
        }
    }
    android.os.Process.killProcess(android.os.Process.myPid())
    // Ends the process if the kill call returns.
    exitProcess(0)
}
