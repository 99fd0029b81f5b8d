/*
 * Recursive file helpers. One empties a directory tree, and the other sums the lengths of all
 * files under a path.
 */
package com.raldeno.pandakit.utils

import java.io.File

fun File.deleteSubFolderFiles(deleteSelf: Boolean) {
    if (isDirectory) {
        listFiles()?.forEach {
            if (it.isDirectory) {
                it.deleteSubFolderFiles(true)
            } else {
                it.delete()
            }
        }
        // The directory is deleted only if listing it again shows it empty, so a child that failed
        // to delete keeps it in place.
        if (deleteSelf) {
            val files = listFiles()
            if (files == null || files.isEmpty()) {
                delete()
            }
        }
    }
}

val File.size: Long
    get() {
        return if (isDirectory) {
            var sum = 0L
            listFiles()?.forEach {
                sum += it.size
            }
            sum
        } else {
            length()
        }
    }
