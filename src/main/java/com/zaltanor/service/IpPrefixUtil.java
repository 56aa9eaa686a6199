/*
 * Static helper that wraps an address and a prefix length in an Android IpPrefix.
 */
package com.zaltanor.service;

import android.net.IpPrefix;

import java.net.InetAddress;

public abstract class IpPrefixUtil {
    public static IpPrefix toIpPrefix(InetAddress inetAddress, int prefixLength) {
        return new IpPrefix(inetAddress, prefixLength);
    }
}
