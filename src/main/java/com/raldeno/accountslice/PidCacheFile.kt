/*
 * Keeps a "pid" folder under the app's external cache directory: createPidFile hands out
 * timestamp-named .jpg paths inside it, and clear deletes the folder with all its contents.
 */
package com.raldeno.accountslice

import com.raldeno.appkit.common.appConfig
import java.io.File

object PidCacheFile {
    private const val PID_FOLDER_NAME = "pid"
    private val pidFolder by lazy {
        File(appConfig.context.externalCacheDir,PID_FOLDER_NAME)
    }

    fun clear(){
        if(pidCacheFolder.exists()){
            pidCacheFolder.deleteRecursively()
        }
    }

    /**
     * 返回缓存目录下一个以当前时间命名的 PID 文件，必要时先创建目录。
     * @return PID 文件（尚未创建）
     */
    fun createPidFile(): File {
        if (!pidCacheFolder.exists()) {
            pidCacheFolder.mkdir()
        }

        // Only a path is built and the file is not created, so two calls in the same millisecond
        // get the same name.
        return File(pidCacheFolder,"pid-${System.currentTimeMillis()}.jpg")
    }

    val pidCacheFolder: File
        get() = pidFolder
}
