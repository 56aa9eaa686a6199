/*
 * Reply listing port strings; the JSON key matches the property name.
 */
package com.zaltanor.app.network.model.response

data class ObfsXrayPortsResponse(
    val ports: List<String>
) : BaseResponse()
