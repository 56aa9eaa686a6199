/*
 * Holds shared string keys, a notification ID, domain values and build-flavor checks used across
 * the app. isStoreFlavor is true for both the store and storeTv flavors, and isApkFlavor only for
 * apk. Any other flavor value makes both checks false.
 */
package com.zaltanor.app.util

import com.zaltanor.app.BuildConfig

const val TEXT_MESSAGE = "textMessage"
const val TITLE = "title"
const val TEXT = "text"
const val SUPPORT_MESSAGE = "supportMessage"
const val URL = "url"
const val EVENT = "event"
const val USER_NOTIFICATION_ID = 100

const val DOMAIN = "domain"

const val LOGOUT = "logout"

const val UPDATE_URLS = "update_urls"
const val UPDATE_DOMAIN = "update_domain"
const val REFRESH_SUBSCRIPTION = "refresh_subscription"
const val REFRESH_LOCATIONS = "refresh_locations"
const val STOP_VPN = "stop_vpn"

const val OPEN_PAYMENTS = "open_payments"

const val PAID_TILL = "paid_till"

const val TAG = "WireGuard/TunnelManager"

private const val FlavorStore = "store"
private const val FlavorStoreTv = "storeTv"
private const val FlavorApk = "apk"

fun isStoreFlavor(): Boolean = BuildConfig.FLAVOR == FlavorStore || BuildConfig.FLAVOR == FlavorStoreTv

fun isApkFlavor(): Boolean = BuildConfig.FLAVOR == FlavorApk

const val DOMAIN_NAME = "vpn-gateway.example"
const val UPDATE_HASH = "c3ab3a0d9ed3c8b060c183dd79c4db1e"
