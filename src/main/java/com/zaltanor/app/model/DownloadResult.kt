/*
 * Enumerates three download outcomes: one success and two distinct failure kinds.
 */
package com.zaltanor.app.model

enum class DownloadResult {
    SUCCESS, FAILURE_CONTINUE, FAILURE_LOGOUT
}
