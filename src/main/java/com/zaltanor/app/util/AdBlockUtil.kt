/*
 * Chooses a custom DNS server from the three stored blocking flags for ads, trackers and malware.
 * These flags form one of eight combinations. Each of the seven combinations with at least one
 * flag set reads its own string preference key.
 */
package com.zaltanor.app.util

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdBlockUtil @Inject constructor(
    private val prefsManager: PrefsManager
) {
    fun readCustomDnsServer(): String? {
        val isBlockAds = prefsManager.getBoolean("block_ads_enabled", false)
        val isBlockTrackers = prefsManager.getBoolean("block_trackers_enabled", false)
        val isBlockMalware = prefsManager.getBoolean("block_malware_enabled", false)

        // For example, ads and malware on with trackers off matches only the ad-malware branch and
        // returns dns_ad_malware_block. With all three flags off, only the else branch matches and
        // the result is null.
        return when {
            isBlockAds && !isBlockTrackers && !isBlockMalware -> {
                prefsManager.getString("dns_ad_block")
            }

            isBlockAds && isBlockTrackers && !isBlockMalware -> {
                prefsManager.getString("dns_ad_tracker_block")
            }

            !isBlockAds && isBlockTrackers && !isBlockMalware -> {
                prefsManager.getString("dns_tracker_block")
            }

            !isBlockAds && isBlockTrackers && isBlockMalware -> {
                prefsManager.getString("dns_tracker_malware_block")
            }

            isBlockAds && !isBlockTrackers && isBlockMalware -> {
                prefsManager.getString("dns_ad_malware_block")
            }

            !isBlockAds && !isBlockTrackers && isBlockMalware -> {
                prefsManager.getString("dns_malware_block")
            }

            isBlockAds && isBlockTrackers && isBlockMalware -> {
                prefsManager.getString("dns_ad_tracker_malware_block")
            }

            else -> null
        }
    }

}
