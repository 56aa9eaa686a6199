package com.zaltanor.app.network.model.response

/**
 * Answer of the wg and awg endpoints: the config template and the offered ports. A missing
 * template arrives as null.
 */
data class WireguardConfigResponse(
    val template: String?,
    val ports: List<String>
) : BaseResponse()
