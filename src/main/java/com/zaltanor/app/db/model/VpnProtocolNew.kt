/*
 * Lists the VPN protocols with user-facing names and offers checks for kinds of protocol.
 */
package com.zaltanor.app.db.model

enum class VpnProtocolNew(val displayName: String) {
    OPENVPN("OpenVPN"),
    OPENCONNECT("OpenConnect"),
    WIREGUARD("RedLink"),
    AWG("RedLink Random"),
    TROJAN("RedLink TLS"),
    XRAY("RedLink TLS Plus"),
    AUTO("Auto");

    fun isWg(): Boolean = this == WIREGUARD

    fun isAwg(): Boolean = this == AWG

    /**
     * True only for WIREGUARD, AWG and XRAY; OPENVPN, OPENCONNECT, TROJAN and AUTO return false.
     */
    fun isProtocolWithPorts(): Boolean = this in listOf(WIREGUARD, AWG, XRAY)
}
