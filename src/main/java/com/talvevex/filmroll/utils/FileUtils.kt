package com.talvevex.filmroll.utils

import java.io.File

object FileUtils {

    /**
     * Deletes the file, or the folder together with everything inside it. Returns whether the file
     * or folder itself was removed.
     */
    fun deleteDirectoryFiles(file: File): Boolean {
        if (file.isDirectory) {
            // Children go first because File.delete fails on a folder that is not empty. A null
            // listing skips straight to the delete.
            file.listFiles()?.forEach { deleteDirectoryFiles(it) }
        }
        return file.delete()
    }
}
