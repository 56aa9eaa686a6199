/*
 * Stores and reads the app's persistent settings in one injected SharedPreferences, using Gson
 * only to turn the cached translations into JSON and back. The companion holds the key names. The
 * typed setters each open a fresh editor and apply one change, while reset and the API domain
 * methods batch several changes into one editor. Locale, translations and the API domain and IP
 * are derived from stored strings, with fallbacks for missing or blank values. reset wipes
 * everything except a fixed set of keys, and migrateToTranslationsIfNeeded removes legacy text
 * keys once, guarded by a stored flag.
 */
package com.zaltanor.app.util

import android.content.SharedPreferences
import android.os.Build
import com.google.gson.Gson
import com.zaltanor.app.network.model.response.Translation
import com.zaltanor.app.network.model.response.Translations
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PrefsManager @Inject constructor(
    private val prefs: SharedPreferences,
    private val gson: Gson
) {
    /**
     * Kept only in memory, not in prefs, so it is true again for each new instance of this class.
     */
    var isFirstUserSession = true

    companion object {
        /**
         * Computed once when the companion is initialised: true on Android 9 (API 28) and above.
         */
        val fixAndroidStack = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

        /**
         * These string values are the names under which data sits in the prefs file; changing one
         * leaves data saved under the old name unreachable.
         */
        const val DOMAIN = "domain"
        const val PAY_DOMAIN = "pay_domain"
        const val UPDATE_DOMAIN = "update_domain"
        const val TOKEN = "token"
        const val API_DOMAIN = "api_endpoint"
        const val API_RESOLVED_IP = "api_resolved_ip"
        const val SITE_DOMAIN = "site_url"
        const val LK_URL = "lk_url"
        const val CHECK_URL = "check_url"
        const val DEVICES_URL = "clients_url"
        const val REFERRAL_CODE = "refcode"
        const val DEVICE_CODE = "device_code"


        const val AWG = "awg"
        const val WG = "wg"


        const val RECOMMENDED_LOCATION = "rec_loc"
        const val RECOMMENDED_PORT = "rec_port"
        const val RECOMMENDED_AWG_PORT = "rec_awg_port"
        const val RECOMMENDED_OVPN_PROTO = "rec_transport"
        const val RECOMMENDED_PROTOCOL_NAME = "recommended_protocol_name"
        const val ACCOUNT = "account"
        const val EMAIL = "email"
        const val TS = "ts"
        const val PING_TS = "ping_ts"
        const val VERSION = "version"
        const val UPDATE_VERSION = "update_version"
        const val BETA_UPDATE_VERSION = "update_version_beta"
        const val UPDATES_CANCEL_TS = "updates_cancel_ts"
        const val PROTOCOLS = "protocols"
        const val OPENCONNECT_PORT = "oc_port"
        const val OBFS = "obfs"
        const val OBFS_PARAMS = "obfs_params"
        const val OBFS_CERT = "obfs_cert"
        const val HOSTS = "hosts"
        const val CONNECTION_SUCCESS_STAT = "connection_success_stat"
        const val CONNECTION_FAIL_COUNT = "connection_fail_count"
        const val TUN2SOCKS_DNS1 = "TUN2SOCKS_DNS1"
        const val TUN2SOCKS_DNS2 = "TUN2SOCKS_DNS2"
        const val OPENVPN_LOGIN = "openvpn_login"
        const val OPENVPN_PWD = "openvpn_pwd"
        const val CURRENT_PROFILE_NAME = "current_profile_name"
        const val LOCALE = "locale"
        const val GEO_RU = "geo/ru"
        const val GEO_CN = "geo/cn"
        const val FIRST_LAUNCH_APP = "first_launch_app"
        const val FIRST_LOCATIONS_LAUNCH = "first_locations_launch"

        const val USER_WANTS_VPN = "user_wants_vpn"

        //Settings
        const val RECONNECT_ON_NETWORK_CHANGE = "setting_reconnect_on_network_change"
        const val PAUSE_ON_BLACK_SCREEN = "setting_pause_on_black_screen"
        const val LOCAL_ACCESS_REDLINK = "local_network_access_wg"

        const val THEME = "theme"
        const val LAST_REQUEST_MEDIA = "last_request_media"
        const val LAST_REQUEST_WEB_TOKEN = "last_request_web_token"
        const val LAST_REQUEST_TRANSLATIONS = "last_request_translations"
        const val WEB_TOKEN = "web_token"
        const val WIREGUARD_CONFIG = "wireguard_config"
        const val WIREGUARD_TEMPLATE = "wireguard_template"
        const val AWG_CONFIG = "awg_config"
        const val AWG_TEMPLATE = "awg_template"

        const val RESET_SELECTED_LOCATION_AFTER_UPDATE = "reset_selected_location_after_update"
        const val SHOW_RESTART_NEEDED_AFTER_UPDATE = "show_restart_needed_after_update"

        const val TRANSLATIONS = "translations"
        const val ABOUT_TEXT_RU = "about_text_ru"
        const val ABOUT_TEXT_EN = "about_text_en"
        const val SUPPORT_POPUP_TEXT_RU = "support_popup_text_ru"
        const val SUPPORT_POPUP_TEXT_EN = "support_popup_text_en"
        const val SUPPORT_PLACEHOLDER_TEXT_RU = "support_placeholder_text_ru"
        const val SUPPORT_PLACEHOLDER_TEXT_EN = "support_placeholder_text_en"
        const val SHARING_ENABLED_TEXT_RU = "sharing_enabled_text_ru"
        const val SHARING_ENABLED_TEXT_EN = "sharing_enabled_text_en"
        const val SHARING_DISABLED_TEXT_RU = "sharing_disabled_text_ru"
        const val SHARING_DISABLED_TEXT_EN = "sharing_disabled_text_en"

        const val LOCATIONS_SYNC_TS = "locations_sync_ts"
        const val DEVELOPER_MODE = "developer_mode"
        const val DEV_NETWORK_LOGGING_ENABLED = "dev_network_logging_enabled"
        const val SYNCED_FIREBASE_TOKEN = "synced_firebase_token"
        const val FIREBASE_TOKEN = "firebase_token"
        const val QUICK_TILE_IS_ADDED = "quick_tile_is_added"
        const val BETA_UPDATES_ENABLED = "beta_updates_enabled"
        const val SYSTEM_DARK_THEME = "system_dark_theme"
        const val LAUNCHED_PROTOCOL = "launched_protocol"
        const val LAST_ESTABLISHED_PROTOCOL = "last_established_protocol"
        const val LAST_ESTABLISHED_SETTINGS_JSON = "last_established_settings_json"
        const val FIRST_LOCATION_CHANGE = "first_location_change"

        const val SHARING_SHADOW_ENABLED = "sharing_shadow_enabled"
        const val SHARING_SHADOW_PORT = "sharing_shadow_port"
        const val SHOW_SYSTEM_APPS = "show_system_apps"

        const val DNS_AD_MALWARE_BLOCK = "dns_ad_malware_block"
        const val DNS_AD_BLOCK = "dns_ad_block"
        const val DNS_AD_TRACKER_MALWARE_BLOCK = "dns_ad_tracker_malware_block"
        const val DNS_AD_TRACKER_BLOCK = "dns_ad_tracker_block"
        const val DNS_TRACKER_BLOCK = "dns_tracker_block"
        const val DNS_TRACKER_MALWARE_BLOCK = "dns_tracker_malware_block"
        const val DNS_MALWARE_BLOCK = "dns_malware_block"
        const val BLOCK_ADS_ENABLED = "block_ads_enabled"
        const val BLOCK_TRACKERS_ENABLED = "block_trackers_enabled"
        const val BLOCK_MALWARE_ENABLED = "block_malware_enabled"

        const val SPLIT_RU_ENABLED = "split_ru_enabled"
        const val SPLIT_RU_ALLOWED = "split_ru_allowed"
        const val SPLIT_RU_UPDATED_AT = "split_ru_updated_at"
        const val SPLIT_RU_LAST_ATTEMPT = "split_ru_last_attempt"

        const val SPLIT_CN_ENABLED = "split_cn_enabled"
        const val SPLIT_CN_ALLOWED = "split_cn_allowed"
        const val SPLIT_CN_UPDATED_AT = "split_cn_updated_at"
        const val SPLIT_CN_LAST_ATTEMPT = "split_cn_last_attempt"

        const val TROJAN_CERT = "trojan_cert"
        const val TROJAN_CONFIG = "trojan_config"
        const val TROJAN_TEMPLATE = "trojan_template"

        const val XRAY_CONFIG = "xray_config"
        const val XRAY_PORTS = "xray_ports"
        const val XRAY_TEMPLATE = "xray_template"

        const val SUPPORT_AVAILABLE = "support_available"

        const val TEST_SERVER = "test_server"

        const val LAST_ROUTE = "last_route"

        const val TOKEN_FOR_DROP_PUSH = "token_for_drop_push"

        const val TUN2SOCKS_IPV6_ENABLED = "tun2socks_ipv6_enabled"
        const val TUN2SOCKS_MTU = "tun2socks_mtu"
    }

    /**
     * prefs.edit() returns a new editor each time, so consecutive setter calls are separate
     * apply() writes rather than one atomic change.
     */
    private fun getEditor(): SharedPreferences.Editor {
        return prefs.edit()
    }

    /**
     * apply() updates the in-memory prefs at once and writes to disk in the background, so a
     * following get already sees the new value.
     */
    fun setInt(key: String, value: Int) {
        getEditor().putInt(key, value).apply()
    }

    fun setString(key: String, value: String?) {
        getEditor().putString(key, value).apply()
    }

    fun setBoolean(key: String, value: Boolean) {
        getEditor().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    /**
     * A stored null comes back as defValue, so callers always get a non-null String; with the
     * default, an absent key reads as an empty string.
     */
    fun getString(key: String, defValue: String = ""): String {
        return prefs.getString(key, defValue) ?: defValue
    }

    /**
     * The reads below resolve to this class's getters, not the editor, so they still see the old
     * values: clear() on the editor only takes effect when apply() commits. SharedPreferences
     * applies a clear before the puts of the same editor, so the re-put keys survive. Everything
     * else is dropped, including the API domain and IP, the locale and the cached translations.
     */
    fun reset() {
        with (prefs.edit().clear()) {
            val currentTheme = getString(THEME)
            val systemDarkTheme = getBoolean(SYSTEM_DARK_THEME, false)
            val version = getInt(VERSION, 0)
            val connectionSuccessStat = getInt(CONNECTION_SUCCESS_STAT, 0)
            // Checked before apply(), because afterwards API_DOMAIN is gone and the resolved
            // domain would fall back to the default.
            val specialDomainResolved = isDomainResolvedToSpecial()
            val appToken = getResolvedDomain()
            val firebaseToken = getString(FIREBASE_TOKEN)
            val syncedFirebaseToken = getString(SYNCED_FIREBASE_TOKEN)
            val protocols = getString(PROTOCOLS)
            val deviceCode = getString(DEVICE_CODE)
            val userWantsVpn = getBoolean(USER_WANTS_VPN, false)

            putString(THEME, currentTheme)
            putBoolean(SYSTEM_DARK_THEME, systemDarkTheme)
            putInt(VERSION, version)
            putInt(CONNECTION_SUCCESS_STAT, connectionSuccessStat)
            putString(FIREBASE_TOKEN, firebaseToken)
            putString(SYNCED_FIREBASE_TOKEN, syncedFirebaseToken)
            putString(PROTOCOLS, protocols)
            putString(DEVICE_CODE, deviceCode)
            putBoolean(USER_WANTS_VPN, userWantsVpn)

            apply()

            // Only when the domain matched the permanent one is the saved appToken value written
            // back, with no IP; otherwise the API domain stays cleared and getResolvedDomain
            // returns the default.
            if (specialDomainResolved) {
                saveApiDomainAndIp(appToken, null)
            }
        }
    }

    fun getLong(key: String, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }

    fun setLong(key: String, value: Long) {
        getEditor().putLong(key, value).apply()
    }

    /**
     * Stores an expiry time, not the request time: with the default interval of 3,600,000 ms, a
     * call at time T stores T + 3,600,000, and isRequestAllowedByTimestamp stays false until that
     * moment has passed.
     */
    fun setRequestTimestamp(key: String, interval: Long = 60 * 60 * 1000L) { // по умолчанию один час
        val timestampMs = System.currentTimeMillis()
        val expirationTimestamp = timestampMs + interval
        setLong(key, expirationTimestamp)
    }

    /**
     * A key that was never set reads as 0, so a first request is allowed; a current time equal to
     * the stored one still blocks.
     */
    fun isRequestAllowedByTimestamp(key: String): Boolean {
        val timestampMs = System.currentTimeMillis()
        val storedTimestamp = getLong(key, 0L)
        return timestampMs > storedTimestamp
    }


    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    /**
     * USER_WANTS_VPN is one of the keys reset keeps, so this value survives a reset.
     */
    fun getUserWantsVpn(): Boolean {
        return this.getBoolean(USER_WANTS_VPN, false)
    }

    fun setUserWantsVpn(value: Boolean) {
        this.setBoolean(USER_WANTS_VPN, value)
    }

    /**
     * Removing a key that is not present changes nothing.
     */
    fun removeKey(key: String) {
        getEditor().remove(key).apply()
    }

    /**
     * Чтение переводов из кэша
     */
    fun getTranslations(): Translations? {
        // An empty string covers both a missing key and an empty stored value; a parse failure of
        // any kind also yields null instead of throwing.
        val json = getString(TRANSLATIONS)
        return if (json.isEmpty()) null else try {
            gson.fromJson(json, Translations::class.java)
        }catch (e: Throwable){
            null
        }
    }

    /**
     * Получить перевод для текущего языка
     */
    fun getCurrentTranslation(language: String = getLocale()): Translation? {
        // Returns null when there is no cache or no entry for the language; a found entry is
        // wrapped in a new Translation.
        val translations = getTranslations()?.translations ?: return null
        return translations[language]?.let { Translation(it) }
    }

    /**
     * Сохранение переводов в префы
     */
    fun setTranslations(translations: Translations) {
        // The whole object is stored as one JSON string under TRANSLATIONS, the same key
        // getTranslations reads back.
        setString(TRANSLATIONS, gson.toJson(translations))
    }

    /**
     * Получить локаль с поддержкой автоматического определения (системную) только при первом запуске
     */
    fun getLocale(): String {
        // Only a call with no stored locale looks at the system language, and it saves the result,
        // so later system language changes are ignored. Example: a device set to German gets "en";
        // one set to Russian gets "ru".
        var locale = getString(LOCALE)

        if (locale.isEmpty()) {
            locale = Locale.getDefault().language
            locale = if (locale == "ru") "ru" else "en"
            setString(LOCALE, locale)
        }

        return locale
    }

    /**
     * Резолвится ли домен в спец-адрес
     */
    fun isDomainResolvedToSpecial(): Boolean {
        // Compares the domain without its port, so a stored value with a port after a colon can
        // still match.
        return getResolvedDomainWithoutPort() == ApiDomainProvider.permanentDomain()
    }

    /**
     * Получить использующийся в данный момент домен
     */
    fun getResolvedDomain(): String {
        // The default is used only when the key is absent or stored as null; a stored blank string
        // is returned as is.
        return getString(API_DOMAIN, ApiDomainProvider.defaultDomain())
    }

    /**
     * Получить использующийся в данный момент домен без порта
     */
    fun getResolvedDomainWithoutPort(): String {
        // Keeps the text before the first colon: "host:8443" gives "host", and a value with no
        // colon is returned whole.
        return getResolvedDomain().split(":").first()
    }

    /**
     * Получить использующийся в данный момент IP
     */
    fun getResolvedIp(): String? {
        // A blank stored value is treated the same as no IP.
        val ip = getString(API_RESOLVED_IP)
        return if (ip.isBlank()) null else ip
    }

    /**
     * Both keys go in one apply(), so afterwards getResolvedDomain returns the default and
     * getResolvedIp returns null.
     */
    fun removeApiDomainAndIp() {
        with (prefs.edit()) {
            remove(API_DOMAIN)
            remove(API_RESOLVED_IP)
            apply()
        }
    }

    fun setPermanentDomain() {
        // Passing null for the IP removes any stored IP, because putString with null removes the
        // key.
        saveApiDomainAndIp(ApiDomainProvider.permanentDomain(), null)
    }

    fun getResolvedDomainAndIp(): Pair<String, String?> {
        // Reads a snapshot of all entries; a non-String value under either key is treated as
        // missing by the as? casts instead of throwing.
        val domainAndIp = prefs.all

        // Unlike getResolvedDomain, a blank stored domain here also falls back to the default, and
        // the port is stripped on return.
        val domain = (domainAndIp[API_DOMAIN] as? String)?.let {
            if (it.isNullOrBlank()){
                ApiDomainProvider.defaultDomain()
            } else {
                it
            }
        } ?: ApiDomainProvider.defaultDomain()
        val ip = (domainAndIp[API_RESOLVED_IP] as? String)?.let {
            if (it.isNullOrBlank()){
                null
            } else {
                it
            }
        }

        return domain.split(":").first() to ip
    }

    /**
     * A null domain or ip removes that key rather than storing null; both changes land in one
     * apply().
     */
    fun saveApiDomainAndIp(domain: String?, ip: String?) {
        with(prefs.edit()) {
            putString(API_DOMAIN, domain)
            putString(API_RESOLVED_IP, ip)
            apply()
        }
    }

    fun setSupportAvailable(value: Boolean) {
        setBoolean(SUPPORT_AVAILABLE, value)
    }

    fun isSupportAvailable(): Boolean {
        // Defaults to true, so support counts as available until false is saved.
        return getBoolean(SUPPORT_AVAILABLE, true)
    }

    /**
     * The flag is set only after every key is removed, and removing an absent key is a no-op, so a
     * rerun after an interrupted pass repeats harmlessly. reset does not keep the flag, so after a
     * reset the removals run again.
     */
    fun migrateToTranslationsIfNeeded() {
        val isMigrated = getBoolean("translations_migrated_v1", false)

        if (!isMigrated) {

            // The list mixes unsuffixed key names written as literals with the per-language
            // constants and LAST_REQUEST_MEDIA; each is removed whether or not it exists.
            val keysToRemove = listOf(
                LAST_REQUEST_MEDIA,
                "about_text",
                "support_popup_text",
                "support_placeholder_text",
                "sharing_enabled_text",
                "sharing_disabled_text",
                ABOUT_TEXT_RU,
                ABOUT_TEXT_EN,
                SUPPORT_POPUP_TEXT_RU,
                SUPPORT_POPUP_TEXT_EN,
                SUPPORT_PLACEHOLDER_TEXT_RU,
                SUPPORT_PLACEHOLDER_TEXT_EN,
                SHARING_ENABLED_TEXT_RU,
                SHARING_ENABLED_TEXT_EN,
                SHARING_DISABLED_TEXT_RU,
                SHARING_DISABLED_TEXT_EN,
                "media_keys_migrated_v2"
            )

            keysToRemove.forEach { removeKey(it) }

            setBoolean("translations_migrated_v1", true)
        }
    }
}
