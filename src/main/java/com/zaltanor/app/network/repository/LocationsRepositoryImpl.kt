/*
 * Downloads the server list from the "hosts" endpoint and spreads the response across the local
 * database, preferences and geo CIDR files, then answers location queries from that stored data.
 * downloadLocations goes through the retrying request and then runs saveLocationsDownloaded, which
 * stores recommended settings, locations, DNS addresses and geo CIDR data in a fixed order before
 * signalling completion on a shared flow. When pinging is allowed, saveLocations starts detached
 * coroutines that ping the first host of each location and write latencies that getLatenciesMap
 * and getCurrentFirstLocation read later. Preference keys such as "rec_loc" and the split_* keys
 * are written here and read back both here and elsewhere.
 */
package com.zaltanor.app.network.repository

import com.zaltanor.app.db.dao.LatencyDao
import com.zaltanor.app.db.dao.LocationDao
import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.db.model.Latency
import com.zaltanor.app.db.model.Location
import com.zaltanor.app.network.NetworkManager
import com.zaltanor.app.network.builder.JsonRequestBuilderFactory
import com.zaltanor.app.network.model.exceptions.CommonException
import com.zaltanor.app.network.model.exceptions.ServerException
import com.zaltanor.app.network.model.exceptions.UnauthorizedException
import com.zaltanor.app.network.model.response.GeoCidrResponse
import com.zaltanor.app.network.model.response.LocationsBaseResponse
import com.zaltanor.app.service.ConnectionCheckUtil
import com.zaltanor.app.util.GeoBypassManager
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.io.resolveSibling
import kotlin.io.writeText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Репозиторий, осуществляющий работу со списком серверов и действиями с ним:
 * 1. Запрашивает его и сохраняет в БД
 * 2. Запускает процедуру пинга серверов
 * 3. Обрабатывает запросы на список серверов
 */
class LocationsRepositoryImpl @Inject constructor(
    private val jsonRequestBuilderFactory: JsonRequestBuilderFactory,
    private val networkManager: NetworkManager,
    private val authRepository: AuthRepository,
    private val locationDao: LocationDao,
    private val latencyDao: LatencyDao,
    private val parametersRepository: ParametersRepository,
    private val logUtil: LogUtil,
    private val connectionCheckUtil: ConnectionCheckUtil,
    private val prefsManager: PrefsManager,
    private val geoBypassManager: GeoBypassManager,
) : LocationsRepository {

    /**
     * Created with no replay and no buffer, so emit waits for current collectors and a collector
     * that subscribes after the emit never sees that completion.
     */
    private val hostsCompletedEmitter : MutableSharedFlow<Unit> = MutableSharedFlow()

    // Per-region in-flight gate: не даёт запустить второе скачивание CIDR одновременно с первым.
    // add() атомарно добавляет ключ, которого ещё нет, либо возвращает false.
    private val cidrDownloadsInFlight = ConcurrentHashMap.newKeySet<GeoBypassManager.Region>()

    /**
     * 10 * 60 * 1000 = 600,000 ms, the gap required after a failed CIDR download before the same
     * region is tried again.
     */
    companion object {
        // После неудачной загрузки — не более одной попытки в 10 минут
        private const val CIDR_RETRY_INTERVAL_MS = 10 * 60 * 1000L
    }

    override suspend fun downloadLocations(
        pingAllowed: Boolean,
        isVpnDownload: Boolean,
    ) {
        // Unauthorized failures, and any failure of a non-VPN download, escape from this call; a
        // failed VPN download only logs a false result.
        val successfullyRequested = requestLocations(
            pingAllowed = pingAllowed,
            isVpnDownload = isVpnDownload,
        )
        logUtil.logRequestResult("hosts", successfullyRequested)
    }

    override fun getHostsCompletionObserver(): SharedFlow<Unit> = hostsCompletedEmitter.asSharedFlow()

    override suspend fun updateLocations(locations: List<Location>) {
        locationDao.updateLocations(locations)
    }

    override suspend fun readAllLocations(): List<Location> {
        return locationDao.readAll()
    }

    override suspend fun getLastConnectedLocations(): List<DisplayedLocation> {
        return locationDao.readLastConnectedLocations()
    }

    override suspend fun onVpnConnectionStart() {
        val currentLocation = parametersRepository.getLocation()
        // Moves the current location to the end so the list runs from oldest to newest; if it is
        // null, minus and plus add a null that is filtered out two lines down.
        val newList = locationDao.readLastConnectedLocations().minus(currentLocation).plus(currentLocation)
        // Once the list reaches five entries the oldest is dropped, e.g. [A,B,C,D] plus E gives
        // [A,B,C,D,E], which becomes [B,C,D,E].
        val listWithoutExcessLocations = if(newList.size < 5) newList else newList.drop(1)
        val listWithoutNulls = listWithoutExcessLocations.filterNotNull()
        locationDao.writeLastConnectedLocations(listWithoutNulls)
    }

    override suspend fun getFullLocation(code: String): Location? {
        return this.locationDao.readLocation(code)
    }

    override suspend fun getLatenciesMap(): Map<String, Long> {
        return latencyDao.getAllLatencies().associate { it.code to it.ping }
    }

    override suspend fun getLocationByCode(code: String): Location? {
        return this.locationDao.readLocation(code)
    }

    override suspend fun getRecommendedLocation(): Location? {
        // "rec_loc" is written by saveRecommendedSettings from the last successful hosts response.
        val recommendedCode = prefsManager.getString("rec_loc")
        return this.getLocationByCode(recommendedCode)
    }

    override suspend fun getCurrentFirstLocation(): Location? {
        val (allSortedLocations, latencies) = withContext(Dispatchers.Default) {
            readAllLocations() to getLatenciesMap()
        }
        val npLocations = allSortedLocations.filter { it.nonrecommended }.map { it.withLatency(latencies) }.sortedBy { it.latency }
        val sortedLocations = allSortedLocations.filter { it.nonrecommended.not() }
        // The position of the first wl entry in the server's order, taken before sorting; with no
        // wl entry it becomes the list size, so take() below keeps everything.
        val indexOfLocationWithFullFreePlan = sortedLocations.indexOfFirst { it.wl }.run { if (this == -1) sortedLocations.size else this }
        val locationsWithLatency = sortedLocations.map { it.withLatency(latencies) }.sortedBy { it.latency }.run {
            // Only non-wl locations can win. When any wl location exists, at most as many are kept
            // as came before the first wl one, e.g. [X, Y(wl), Z] gives index 1, so only the
            // fastest of X and Z is kept; an index of 0 yields an empty list and a null result.
            val (withTopSubhostsSpeeds, withoutTopSubhostsSpeeds) = partition { it.wl }
            if (withTopSubhostsSpeeds.isNotEmpty()) withoutTopSubhostsSpeeds.take(indexOfLocationWithFullFreePlan) else withoutTopSubhostsSpeeds
        }
        return locationsWithLatency.firstOrNull()
    }

    private suspend fun requestLocations(pingAllowed: Boolean, isVpnDownload: Boolean): Boolean {
        // Returns true on success. UnauthorizedException is always rethrown, other failures are
        // rethrown for non-VPN downloads, and a VPN download reports false instead.
        return try {
            withContext(Dispatchers.IO) {
                requestLocations(isVpnDownload = isVpnDownload)
            }.run {
                saveLocationsDownloaded(pingAllowed = pingAllowed, locationsResponse = this)
            }
            true
        } catch (throwable: Throwable) {
            logUtil.debug("Locations has not been successfully downloaded")
            if (throwable is UnauthorizedException) {
                logUtil.setLog("Unauthorized")
                throw throwable
            } else if (isVpnDownload.not()) {
                throw throwable
            }
            false
        }
    }

    private suspend fun requestLocations(isVpnDownload: Boolean): LocationsBaseResponse {
        var exception: Throwable = CommonException()
        // A VPN download makes one attempt and a regular one makes two; the token is read once and
        // reused for both.
        val attemptsCount = if (isVpnDownload) 1 else 2
        val token = authRepository.getToken()
        var downloadedLocationsResponse: LocationsBaseResponse? = null
        var i = 0

        while (downloadedLocationsResponse == null && i < attemptsCount) {
            i++

            try {
                val locationsJsonRequest = jsonRequestBuilderFactory.createRequest(token = token, path = "hosts")
                val locationsRawResponse = networkManager.request(
                    request = locationsJsonRequest,
                    clazz = LocationsBaseResponse::class.java
                )

                if (locationsRawResponse.code == 200) {

                    // Only an explicit false counts as logged out; a null logged value is
                    // accepted.
                    if (locationsRawResponse.data.logged == false) {
                        logUtil.setLog("Received logged == false in method /hosts")
                        throw UnauthorizedException()
                    }

                    downloadedLocationsResponse = locationsRawResponse.data
                } else {
                    throw ServerException(
                        locationsRawResponse.data.message ?: "Unknown error"
                    )
                }
            } catch (t: Throwable) {
                // Remembers the latest failure so it can be thrown once the attempts run out;
                // Unauthorized stops the loop at once, while regular downloads check for
                // cancellation and pause 5 s before the next attempt.
                exception = t
                if (exception is UnauthorizedException) {
                    throw exception
                } else if (isVpnDownload.not()) {
                    if (!coroutineContext.isActive) {
                        throw CancellationException("Coroutine cancelled")
                    }
                    delay(5000)
                }
            }
        }

        downloadedLocationsResponse?.let { return it }
        throw exception
    }

    /**
     * Each location gets its own coroutine in a new IO scope that is not tied to the caller, so
     * this returns at once and latencies arrive in the database later; only hosts[0] is pinged.
     */
    private fun getPingStatsForLocations(locations: List<Location>) {
        for (i in locations.indices) {
            CoroutineScope(Dispatchers.IO).launch {
                val latency = Latency()
                val location = locations[i]
                latency.code = location.code
                latency.ping = pingLocation(location.hosts[0])
                latencyDao.insert(latency)
                logUtil.setLog("Location ${location.code}: ${latency.ping} ms")
            }
        }
    }

    private fun pingLocation(address: String): Long {
        val timeOfStart = System.currentTimeMillis()
        // Runs the system ping for one packet with a 3 s wait and blocks the thread until it
        // exits; the measured time includes process start-up, not just the round trip.
        val process = Runtime.getRuntime().exec(arrayOf("/system/bin/ping", "-c", "1", "-W", "3", address))
        val exitCode = try {
            process.waitFor()
        } finally {
            process.inputStream.close()
            process.errorStream.close()
            process.outputStream.close()
            process.destroy()
        }
        val timeOfEnd = System.currentTimeMillis()

        return if (exitCode == 0) {
            timeOfEnd - timeOfStart
        } else {
            // A failed ping gets 15,000 ms so sorting by latency puts that location after every
            // reachable one.
            15000L // Если сервер не пингуем - тогда у него пинг 15 сек (в конце списка)
        }
    }

    private suspend fun saveLocationsDownloaded(
        locationsResponse: LocationsBaseResponse,
        pingAllowed: Boolean,
    ) {
        // Recommended settings, locations, DNS and CIDR data are all stored before the completion
        // emit, so collectors see them; check_url, oc_port and domain are written only after emit
        // returns.
        saveRecommendedSettings(locationsResponse)
        saveLocations(locationsResponse.locations, pingAllowed)
        saveCustomDNS(locationsResponse)
        refreshGeoCidrsIfNeeded(locationsResponse)
        hostsCompletedEmitter.emit(Unit)
        prefsManager.setString("check_url", locationsResponse.checkUrl)
        prefsManager.setString("oc_port", locationsResponse.ocPort)
        prefsManager.setString("domain", locationsResponse.domain)
        logUtil.setLog("Locations have been successfully downloaded")
    }

    private suspend fun saveRecommendedSettings(locationsResponse: LocationsBaseResponse) {
        withContext(Dispatchers.IO) {
            val shadowXray = locationsResponse.shadowXray
            val shadowAwg = locationsResponse.shadowAwg
            val shadow = locationsResponse.shadow
            val portAwg = locationsResponse.awgPort
            // The first true shadow flag picks the protocol, checked as XRAY, then AWG, then
            // TROJAN; e.g. shadowXray=false and shadowAwg=true gives ("AWG", awgPort), and with no
            // flag set the server's recommended protocol and port are used.
            val (protocol, port) = when {
                shadowXray -> "XRAY" to "0"
                shadowAwg -> "AWG" to locationsResponse.awgPort
                shadow -> "TROJAN" to locationsResponse.recommendedPort
                else -> locationsResponse.recommendedProtocol to locationsResponse.recommendedPort
            }

            logUtil.setLog("shadowXray: $shadowXray | shadowAwg:$shadowAwg |shadow:$shadow")
            prefsManager.setString("recommended_protocol_name", protocol)
            logUtil.setLog("Set recommendedProtocol to: $protocol")
            prefsManager.setString("rec_loc", locationsResponse.recommendedLocation)
            prefsManager.setString("rec_port", port)
            prefsManager.setString("rec_awg_port", portAwg)
            prefsManager.setString("rec_transport", locationsResponse.recommendedOvpnProto)
        }
    }

    // Сохраняет флаги split_*_allowed и обновляет CIDR для первой разрешённой сервером гео-зоны
    private suspend fun refreshGeoCidrsIfNeeded(data: LocationsBaseResponse) {
        logUtil.setLog(
            "[subnet-split] /hosts parsed: " +
                "ru(allowed=${data.splitRuAllowed} ts=${data.splitRuUpdatedAt}) " +
                "cn(allowed=${data.splitCnAllowed} ts=${data.splitCnUpdatedAt})"
        )
        // The previous values are read and the new ones read back only so the delta log below
        // shows whether a flag changed; a null flag from the server is stored as false.
        val ruAllowedBefore = prefsManager.getBoolean("split_ru_allowed", defValue = false)
        val cnAllowedBefore = prefsManager.getBoolean("split_cn_allowed", defValue = false)
        prefsManager.setBoolean("split_ru_allowed", data.splitRuAllowed == true)
        prefsManager.setBoolean("split_cn_allowed", data.splitCnAllowed == true)
        val ruAllowedAfter = prefsManager.getBoolean("split_ru_allowed", defValue = false)
        val cnAllowedAfter = prefsManager.getBoolean("split_cn_allowed", defValue = false)

        if (ruAllowedBefore != ruAllowedAfter || cnAllowedBefore != cnAllowedAfter) {
            logUtil.setLog(
                "[subnet-split] allowed flag delta: " +
                    "ru $ruAllowedBefore->$ruAllowedAfter " +
                    "cn $cnAllowedBefore->$cnAllowedAfter"
            )
        }

        when {
            // RU is checked first, so when both regions are allowed only the RU file is refreshed
            // in this pass and CN is left as it was.
            data.splitRuAllowed == true -> {
                logUtil.setLog("[subnet-split] active kind: ru")
                refreshGeoCidrRegion(
                    region = GeoBypassManager.Region.RU,
                    allowed = data.splitRuAllowed,
                    serverUpdatedAt = data.splitRuUpdatedAt,
                    updatedAtKey = "split_ru_updated_at",
                    lastAttemptKey = "split_ru_last_attempt",
                    endpointPath = "geo/ru"
                )
            }
            data.splitCnAllowed == true -> {
                logUtil.setLog("[subnet-split] active kind: cn")
                refreshGeoCidrRegion(
                    region = GeoBypassManager.Region.CN,
                    allowed = data.splitCnAllowed,
                    serverUpdatedAt = data.splitCnUpdatedAt,
                    updatedAtKey = "split_cn_updated_at",
                    lastAttemptKey = "split_cn_last_attempt",
                    endpointPath = "geo/cn"
                )
            }
            else -> logUtil.setLog("[subnet-split] active kind: none (no split allowed by server)")
        }
    }

    // Скачивает CIDR одной гео-зоны, если изменилась серверная метка времени и не действует ограничение повторов
    private suspend fun refreshGeoCidrRegion(
        region: GeoBypassManager.Region,
        allowed: Boolean?,
        serverUpdatedAt: Long?,
        updatedAtKey: String,
        lastAttemptKey: String,
        endpointPath: String,
    ) {
        // The checks run in order: allowed flag, server timestamp present, timestamp changed, no
        // download of this region in flight, and the retry gate.
        val regionLabel = region.name.lowercase()

        if (allowed != true) return

        if (serverUpdatedAt == null) return

        val storedTs = prefsManager.getLong(updatedAtKey, defValue = 0)
        // Any difference from the stored value, older or newer, starts a download; with nothing
        // stored, the stored value defaults to 0.
        if (serverUpdatedAt == storedTs) {
            logUtil.setLog("[subnet-split] skip $regionLabel download: ts unchanged (stored=$storedTs)")
            return
        }
        // add() fails when another coroutine already holds this region, and the finally block
        // below removes the region so later refreshes are not blocked.
        if (!cidrDownloadsInFlight.add(region)) {
            logUtil.setLog("[subnet-split] skip $regionLabel download: already in flight")
            return
        }

        try {
            val lastAttemptAt = prefsManager.getLong(lastAttemptKey, defValue = 0)
            if (lastAttemptAt > 0L) {
                val elapsed = System.currentTimeMillis() - lastAttemptAt
                // Only a failure within the last 600,000 ms blocks the attempt, e.g. 240,000 ms
                // ago logs 240 s elapsed and 360 s to wait. A negative elapsed time, from a clock
                // set back, does not block.
                if (elapsed in 0 until CIDR_RETRY_INTERVAL_MS) {
                    val elapsedSec = (elapsed / 1000).toInt()
                    val retryInSec = ((CIDR_RETRY_INTERVAL_MS - elapsed) / 1000).toInt()
                    logUtil.setLog("[subnet-split] skip $regionLabel download: rate-limit (last failure ${elapsedSec}s ago, next retry in ${retryInSec}s)")
                    return
                }
            }

            logUtil.setLog("[subnet-split] start $regionLabel download: stored_ts=$storedTs server_ts=$serverUpdatedAt")
            try {
                val networks = fetchGeoCidrs(endpointPath)
                // A null or blank payload is treated as a failure, so it starts the retry gate
                // like a network error.
                if (networks.isNullOrBlank()) {
                    throw IllegalStateException("empty networks payload")
                }
                writeGeoCidrFile(region, networks)
                // The timestamp is stored only after the file is written, so after any failure the
                // next hosts response finds it unchanged and tries again once the gate opens.
                prefsManager.setLong(updatedAtKey, serverUpdatedAt)
                prefsManager.removeKey(lastAttemptKey)

                // Counts non-empty lines that do not start with "#", only for the log.
                val cidrCount = networks.lineSequence()
                    .map { it.trim() }
                    .count { it.isNotEmpty() && !it.startsWith("#") }
                logUtil.setLog("[subnet-split] $regionLabel download OK: $cidrCount cidrs, ts=$serverUpdatedAt")
            } catch (e: Throwable) {
                logUtil.setLog("[subnet-split] $regionLabel download FAILED: ${e.message}; next retry gate: 10 min")
                // This failure time is what the 10-minute check above compares against.
                prefsManager.setLong(lastAttemptKey, System.currentTimeMillis())
            }
        } finally {
            cidrDownloadsInFlight.remove(region)
        }
    }

    /**
     * Throws on any non-200 code; a 200 reply can still return null networks, which the caller
     * rejects.
     */
    private suspend fun fetchGeoCidrs(path: String): String? {
        val token = authRepository.getToken()
        return withContext(Dispatchers.IO) {
            val request = jsonRequestBuilderFactory.createRequest(token = token, path = path)
            val resp = networkManager.request(
                request = request,
                clazz = GeoCidrResponse::class.java,
            )
            if (resp.code != 200) {
                throw IllegalStateException("HTTP ${resp.code}: ${resp.data.message ?: "no body"}")
            }
            resp.data.networks
        }
    }

    // Пишет во временный .tmp и переименовывает в целевой файл; если rename не удался — пишет напрямую
    private fun writeGeoCidrFile(region: GeoBypassManager.Region, networks: String) {
        // The temporary file sits beside the target, so the rename normally stays in one directory
        // and readers see either the old or the complete new content.
        val target = geoBypassManager.fileFor(region)
        val tmp = target.resolveSibling("${target.name}.tmp")
        tmp.writeText(networks)
        if (!tmp.renameTo(target)) {
            // If the rename fails, the target is written in place and the temporary file removed.
            target.writeText(networks)
            tmp.delete()
        }
    }

    private suspend fun saveLocations(locations: List<Location>?, pingAllowed: Boolean) {
        // A null list skips pinging, the current-location update and the database write.
        if (locations == null) return
        logUtil.setLog("Received ${locations.size} locations: ${locations.joinToString(", ") { it.code }}")
        val canPingLocations  = prefsManager.isRequestAllowedByTimestamp("ping_ts")
        val isVpnActive = connectionCheckUtil.checkVpnIsActiveBySystem()
        // Pings run only when the system reports no active VPN, the "ping_ts" timestamp check
        // allows it and the caller permits it.
        val shouldNotPing = isVpnActive || !canPingLocations || !pingAllowed
        if (shouldNotPing.not()) {
            // The timestamp is recorded with a 1,200,000 ms (20 minute) interval before the pings
            // start, whatever their results.
            prefsManager.setRequestTimestamp(key = "ping_ts", interval = 1_200_000)
            getPingStatsForLocations(locations)
        }
        withContext(Dispatchers.IO) {
            // Keeps the selected location if its code is still in the new list, replacing it with
            // the fresh server entry; otherwise the first location is chosen, and first() throws
            // on an empty list.
            val currentLocationIfNonNull = locations.find { parametersRepository.getLocation()?.code == it.code } ?: locations.first()
            parametersRepository.updateLocation(currentLocationIfNonNull)
            locationDao.updateLocations(locations)
        }
    }

    private suspend fun saveCustomDNS(locationsResponse: LocationsBaseResponse) {
        // Stores one DNS value for each combination of ad, malware and tracker blocking, each
        // under its own key.
        withContext(Dispatchers.IO) {
            prefsManager.setString("dns_ad_block", locationsResponse.dnsAds)
            prefsManager.setString("dns_malware_block", locationsResponse.dnsMalware)
            prefsManager.setString("dns_tracker_block", locationsResponse.dnsTrackers)
            prefsManager.setString("dns_ad_malware_block", locationsResponse.dnsAdsMalware)
            prefsManager.setString("dns_ad_tracker_block", locationsResponse.dnsAdsTrackers)
            prefsManager.setString("dns_tracker_malware_block", locationsResponse.dnsTrackersMalware)
            prefsManager.setString("dns_ad_tracker_malware_block", locationsResponse.dnsAdsTrackersMalware)
        }
    }
}
