package com.zaltanor.service

import android.net.IpPrefix
import android.os.Build

import androidx.annotation.RequiresApi

import io.nekohasekai.libbox.RoutePrefix

import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Converts a libbox [RoutePrefix] into an Android [IpPrefix].
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Throws(UnknownHostException::class)
fun RoutePrefix.toIpPrefix(): IpPrefix {
    // A literal IP address is parsed without a lookup. Text that resolves to no address raises
    // UnknownHostException.
    return IpPrefix(InetAddress.getByName(address()), prefix())
}
