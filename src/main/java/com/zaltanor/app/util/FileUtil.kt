package com.zaltanor.app.util

import java.io.File

object FileUtil {
    /**
     * Writes text to dir/fileName as UTF-8, replacing any previous content.
     */
    fun writeToFile(dir: File, fileName: String, content: String) {
        File(dir, fileName).writeText(content)
    }
}
