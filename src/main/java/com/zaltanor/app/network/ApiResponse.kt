package com.zaltanor.app.network

data class ApiResponse(
    val statusCode: Int,
    val message: String, // Для ошибки или статуса
    val body: ByteArray,
    val proto: String
) {
    // Compare the body by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiResponse) return false
        return statusCode == other.statusCode && message == other.message &&
            body.contentEquals(other.body) && proto == other.proto
    }

    /**
     * Uses the body's content hash, not the array identity, so that equal responses hash the same.
     */
    override fun hashCode(): Int {
        return arrayOf(statusCode, message, body.contentHashCode(), proto).contentHashCode()
    }
}
