package com.zaltanor.app.network.model.response.dns

import com.zaltanor.app.network.model.response.BaseResponse

/**
 * Answer of obfs/t2s: the tun2socks settings. Property names are the JSON keys.
 */
data class Tun2SocksResponse(
    val enableIPv6: Boolean,
    val mtu: Int,
    val dns1: String,
    val dns2: String
) : BaseResponse()
