package com.zaltanor.app.network.model.response.dns

class DigDnsResponse : DnsResponse() {
    inner class DigHeader {
        private val NO_ERROR = "NOERROR"

        private var rcode: String? = null
        /**
         * Success only when rcode is exactly NOERROR. A missing header or rcode counts as failure.
         */
        fun isSuccessful(): Boolean = rcode == NO_ERROR
    }

    private var header: DigHeader? = null

    // Evaluated on access, after the header has been filled in by deserialization
    private val successful: Boolean
        get() = header?.isSuccessful() ?: false

    override fun isSuccessful(): Boolean = successful
}
