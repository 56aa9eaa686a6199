/*
 * Builds a sing-box JSON config for the chosen protocol, runs it through a libbox command server,
 * and tears it down again. connect() picks a host and port and fills the Xray or Trojan template
 * from the settings snapshot, or the bridge template for WireGuard/AWG under Geo-Bypass. It then
 * splices in the sharing inbound and local routes, passes bypass configs through
 * UnifiedSingboxConfigBuilder, rewrites the log block, strips old inbound fields, writes the file
 * and starts the server. bridgeHandle and bypassRegion are public; in this class they are read by
 * connect() and reset only by disconnect(), which also closes the server. The remaining helpers
 * parse a WireGuard-style INI for the bridge.
 */
package com.zaltanor.service

import android.content.Context
import android.util.Base64
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.FileUtil
import com.zaltanor.app.util.GeoBypassManager
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PackagesUtil
import com.zaltanor.app.util.SplitTunnelMode
import dagger.hilt.android.qualifiers.ApplicationContext
import io.github.alrerel.igniter.LogHelper
import io.github.alrerel.igniter.PathProvider
import io.github.alrerel.igniter.connection.TestConnectionV2
import io.nekohasekai.awgbridge.Awgbridge
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.CommandServerHandler
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.OverrideOptions
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.libbox.SystemProxyStatus
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * The delegate is libbox's CommandServerHandler: connect() passes `this` as the handler to
 * Libbox.newCommandServer, so the callback overrides further down are called by the native side.
 */
class SingboxDelegate @Inject constructor(
    @ApplicationContext private val context: Context,
    @Named("filesDir") private val filesDir: File,
    private val parametersRepository: ParametersRepository,
    private val packagesUtil: PackagesUtil,
    private val logUtil: LogUtil,
    private val pathProvider: PathProvider,
    private val geoBypassManager: GeoBypassManager,
) : BaseVpnDelegate(parametersRepository, packagesUtil, logUtil), CommandServerHandler {

    // Handle of the AWG bridge used with Geo-Bypass; 0 when no bridge is
    // running. Read by connect() and torn down in disconnect().
    @Volatile
    var bridgeHandle: Int = 0

    // Region whose CIDRs bypass the tunnel; null when Geo-Bypass is off.
    @Volatile
    var bypassRegion: GeoBypassManager.Region? = null

    /**
     * Assigned in connect() only after start() has succeeded. It is null when nothing is running,
     * and disconnect() closes it and nulls it again.
     */
    private var commandServer: CommandServer? = null

    /**
     * Used by injectNativeLogOutput and stripLegacyInboundFields. allowTrailingComma lets a config
     * still parse when the text splicing leaves a comma before a closing bracket.
     */
    private val jsonParser: Json = Json {
        ignoreUnknownKeys = true
        allowTrailingComma = true
    }

    /**
     * Every state reported by the tester goes through setState. Only STARTED also raises the
     * connected notification. The check starts at the end of connect() and is stopped by
     * onDestroy() in disconnect().
     */
    private val connectionTester =
        TestConnectionV2(logUtil) { state ->
            setState(state)
            // The tester callback is the only place here that can report STARTED; connect() itself
            // stops at STARTING.
            if (state == STARTED) {
                showNotification(UiState.CONNECTED)
            }
        }

    /**
     * Reset to INVALID_PORT by setState whenever the state becomes STOPPED or STOPPING.
     */
    private var tun2socksPort: Long = INVALID_PORT

    /**
     * Holds the last value passed to setState, starting from STATE_NONE before any connect.
     */
    private var state = STATE_NONE

    // Config used for WireGuard/AWG while Geo-Bypass is active: traffic goes
    // to the gvisor bridge outbound.
    private val wgBypassTemplate = """
        {
            "log": {"level": "info"},
            "dns": {"servers": [{"address": "10.254.254.254"}]},
            "inbounds": [
                {
                    "type": "tun",
                    "tag": "tun-in",
                    "address": ["198.18.0.1/30"],
                    "mtu": 1280,
                    "auto_route": true,
                    "strict_route": false,
                    "stack": "gvisor"
                }
            ],
            "outbounds": [
                {"type": "gvisor_bridge", "tag": "proxy", "bridge_handle": 0},
                {"type": "direct", "tag": "direct"}
            ],
            "route": {
                "auto_detect_interface": true,
                "override_android_vpn": true,
                "rules": [],
                "final": "proxy"
            }
        }
    """.trimIndent()

    /**
     * Order matters: base connect, snapshot check, config build, file write, watchdog, native
     * start, then connection check. Failures before the watchdog is armed (empty hosts, empty
     * config, bad JSON) propagate without cleanup. Failures after it disarm the watchdog, run
     * disconnect() and rethrow the same exception.
     */
    override suspend fun connect(
        service: IZaltaNorService,
        splitTunnelMode: SplitTunnelMode,
        vpnProtocol: VpnProtocolNew?,
    ): Unit = coroutineScope {
        // Runs before hosts and additionalParams are read below, which both come from the base
        // delegate.
        super.connect(service, splitTunnelMode, vpnProtocol)

        logConnectTo(vpnProtocol)

        // Log the bypass state the delegate sees at connect entry.
        logUtil.setLog(
            "[bypass-debug] SingboxDelegate.connect entry: " +
                "bypassRegion(field)=$bypassRegion vpnProtocol=$vpnProtocol " +
                "bridgeHandle=$bridgeHandle",
        )

        // The dispatcher must hand over a settings snapshot; a missing one
        // is a lifecycle bug, so fail loudly.
        val snapshot = service.currentSettings()
            ?: throw IllegalStateException(
                "SingboxDelegate.connect: snapshot missing — dispatcher must " +
                    "provide one on every ESTABLISH",
            )

        // Deleting the previous native log and its .old copy means the file that
        // injectNativeLogOutput points sing-box at holds only this session's output.
        File(filesDir, "singbox-native.log").delete()
        File(filesDir, "singbox-native.log.old").delete()

        // Xray and Trojan take the first host of the loaded hosts list;
        // fail when the list is empty.
        val hostToUse = when (vpnProtocol) {
            VpnProtocolNew.XRAY, VpnProtocolNew.TROJAN -> {
                if (hosts.isEmpty()) {
                    throw IllegalStateException(
                        "No hosts available for ${vpnProtocol?.displayName} " +
                            "(hosts list is empty — location data not yet synced)"
                    )
                }
                // Only Xray and Trojan use hostToUse; every other protocol gets "" and never reads
                // it.
                hosts[0]
            }
            else -> ""
        }

        var configForUse = ""

        // Read once here for the port choice; preBuildXray reads xrayPort again by itself only
        // when it is handed port 0.
        val forcedXrayPort = additionalParams.xrayPort

        // Example: xrayPort "8443" gives 8443. "abc" is logged and falls through to the repository
        // port. With null and no repository port the result is 443.
        val port = withContext(Dispatchers.Default) {
            val forcedXray = forcedXrayPort?.toLongOrNull()
            if (forcedXrayPort != null && forcedXray == null) {
                logUtil.setLog("SingboxDelegate: invalid forced port '$forcedXrayPort' — falling back")
            }
            // Valid forced port if available, else the repository's port, else 443
            forcedXray
                ?: parametersRepository.getPort()?.port
                ?: 443L
        }

        when (vpnProtocol) {
            VpnProtocolNew.XRAY -> {
                // Prefer the xray IP from the additional params; fall back
                // to the first host when it is null or blank.
                val resolvedHost = resolveXrayHost(
                    xrayIp = additionalParams.xrayIp,
                    defaultHost = hostToUse,
                )
                // The Long port is narrowed to Int here. A port of 0 makes preBuildXray fall back
                // to parsing xray_port itself.
                configForUse = preBuildXray(resolvedHost, port.toInt(), snapshot)
                // Apply the xray SNI override if set
                val xraySni = additionalParams.xraySni
                if (!xraySni.isNullOrEmpty()) {
                    // replaceServerName rewrites every "server_name" that already holds a
                    // non-empty quoted value. An empty "" value is not matched.
                    configForUse = replaceServerName(configForUse, xraySni)
                }
            }

            VpnProtocolNew.TROJAN -> {
                // Trojan takes the port as text because it replaces the quoted placeholder
                // "\"<port>\"" whole, leaving a bare JSON number such as 443.
                configForUse = preBuildTrojan(hostToUse, port.toString(), snapshot)
            }

            else -> {
                // Other protocols are not relevant here
            }
        }

        // With Geo-Bypass active, WireGuard and AWG start from the bridge template.
        if (bypassRegion != null &&
            (vpnProtocol == VpnProtocolNew.WIREGUARD || vpnProtocol == VpnProtocolNew.AWG)
        ) {
            // Overwrites whatever was built. For WireGuard and AWG the when above leaves
            // configForUse as "", so without bypass they reach injectNativeLogOutput empty and it
            // throws.
            configForUse = wgBypassTemplate
        }

        // Sharing and local network access settings come from the snapshot.
        val sharingShadowEnabled = snapshot.sharingShadowEnabled
        val sharingShadowPort = snapshot.sharingShadowPort
        val localAccessRedlink = snapshot.localAccessRedlink

        logUtil.setLog("Local network access: $localAccessRedlink")

        var sharingInbound = ""
        // The snippet ends with "}," so it can stand in for the placeholder and its comma inside
        // the inbounds array. When sharing is off, the placeholder is replaced with "" and
        // disappears.
        if (sharingShadowEnabled) {
            sharingInbound = """
                  {
                    "type": "socks",
                    "tag": "socks-in",
                    "listen_port": ${sharingShadowPort},
                    "listen": "0.0.0.0"
                    },
                """
        }
        logUtil.debug("sharingInbound: $sharingInbound")

        if (localAccessRedlink) {
            val defaultValue = context.getString(com.zaltanor.app.R.string.local_access_redlink)
            val localRoutes = defaultValue.split(",")
                .map { it.trim() }
                .filter { !it.contains(':') }
                .filter { it.isNotEmpty() }
            // Routes are attached after every "sniff": true in the config.
            // stripLegacyInboundFields later removes the sniff key but keeps the inserted
            // route_address.
            configForUse = setSplitTunnelRoutes(configForUse, localRoutes)
        }
        // The placeholder is matched together with its quotes and trailing comma, so removal
        // leaves no empty array slot.
        configForUse = configForUse.replace("\"<socks_inbound>\",", sharingInbound)
        // Done unconditionally: the private_nets placeholder never survives into the running
        // config.
        configForUse = configForUse.replace("\"<private_nets>\",", "")

        // bypassRegion is read once into a local, so the null check and the later uses see the
        // same value.
        val region = bypassRegion
        if (region != null) {
            // A bridgeHandle of 0 is passed to the builder as null.
            val cidrs = geoBypassManager.cidrsFor(region)
            // Every bypass-active config goes through UnifiedSingboxConfigBuilder.
            val input = UnifiedSingboxConfigBuilder.Input(
                configForUse,
                vpnProtocol
                    ?: throw IllegalStateException(
                        "bypassRegion requires non-null protocol",
                    ),
                true,
                cidrs,
                if (bridgeHandle != 0) bridgeHandle else null,
            )
            configForUse = UnifiedSingboxConfigBuilder.build(input)
            logUtil.setLog(
                "Bypass ON (${region.name}): ${cidrs.size} CIDRs wired; " +
                    "bridge handle=${if (bridgeHandle != 0) bridgeHandle else "none"}",
            )
        }
        // Point the native sing-box log at a file in filesDir.
        configForUse = injectNativeLogOutput(configForUse)

        // Strip legacy inbound fields (sniff*, domain_strategy, auto_route, strict_route).
        configForUse = stripLegacyInboundFields(configForUse)
        // The config is finished at this point; the steps below only report progress, persist it
        // and start native code.
        logUtil.setLog("Establishing ${vpnProtocol?.displayName} connection")
        // STARTING maps to UiState.CONNECTING in notifyStateChange before any native call is made.
        setState(STARTING)
        showNotification(UiState.CONNECTING)

        logUtil.debug("Singbox config: \n $configForUse")
        withContext(Dispatchers.IO) {
            // The file copy is written on IO; the native service receives the config string
            // directly below, not the file.
            FileUtil.writeToFile(filesDir, "singbox_config.json", configForUse)
        }

        // ── Native-startup watchdog ────────────────────────────────────
        // If native startup is still running after 20s, dump all Go
        // goroutine stacks to files/singbox-stacks.txt and write them to
        // the log. Daemon thread, interrupted once startup returns or fails.
        logUtil.setLog("WATCHDOG: arming 20s timer")
        val watchdog = Thread({
            try {
                // Being interrupted during this sleep is the normal disarm path. connect()
                // interrupts after startOrReloadService returns, or in its catch block.
                Thread.sleep(20_000L)
            } catch (_: InterruptedException) {
                return@Thread // native call finished or aborted in time
            }
            val stacksPath = "${filesDir.absolutePath}/singbox-stacks.txt"
            logUtil.setLog("WATCHDOG: native startup >20s — dumping goroutines")
            try {
                Libbox.writeGoroutineStacks(stacksPath)
                val f = File(stacksPath)
                // writeGoroutineStacks can return without producing the file, so existence is
                // checked before reading.
                if (!f.exists()) {
                    logUtil.setLog(
                        "WATCHDOG: dump file not created — writeGoroutineStacks failed silently",
                    )
                    return@Thread
                }
                logUtil.setLog("=== singbox goroutine dump BEGIN (${f.length()} bytes) ===")
                // Stream line by line; only lines with index up to 500 are logged.
                f.bufferedReader().useLines { lines ->
                    var n = 0
                    lines.forEach { line ->
                        if (n <= 500) {
                            // n counts every line, so the dump is read to the end even though only
                            // the early lines are logged.
                            logUtil.setLog("gr[$n]: $line")
                        }
                        n++
                    }
                }
                logUtil.setLog("=== singbox goroutine dump END ===")
            } catch (t: Exception) {
                logUtil.setLog("WATCHDOG: writeGoroutineStacks threw: ${t.message}")
            }
        }, "singbox-watchdog")
        // As a daemon, a watchdog still sleeping never keeps the process alive.
        watchdog.isDaemon = true
        watchdog.start()

        try {
            // This delegate is the CommandServerHandler and the service is the PlatformInterface
            val server = Libbox.newCommandServer(this@SingboxDelegate, service as PlatformInterface)
            try {
                // A server whose start() fails is closed right away and never stored, so
                // disconnect() will not try to close it again.
                server.start()
            } catch (e: Exception) {
                server.close()
                throw e
            }
            // Stored only after a successful start; the later calls and disconnect() depend on
            // this field.
            commandServer = server
            logUtil.setLog("CommandServer started.")

            // Start the sing-box service with the built config
            commandServer?.startOrReloadService(configForUse, OverrideOptions())
            logUtil.setLog("Sing-box native service started successfully.")
            // tunnelEstablished is set only once the native start has returned without throwing.
            tunnelEstablished = true
            // Native start returned — disarm the watchdog before it fires.
            watchdog.interrupt()

            // The check runs only after the tunnel is up, against the snapshot's URL. Its results
            // reach setState through the tester callback.
            connectionTester.startConnectionCheck(snapshot.checkUrl)
        } catch (e: Exception) {
            watchdog.interrupt()
            logUtil.setLog("Sing-box connection error: ${e.message}")
            e.printStackTrace()
            // disconnect() stops the bridge and the server and sets NOT_CONNECTED; the rethrow
            // then hands the original error to the caller.
            disconnect()
            throw e
        }
    }

    /**
     * Can be called when nothing is running: the bridge step is skipped for handle 0, and the
     * server calls go through null-safe access. The bridge is stopped first, then bypass is
     * cleared, then the tester and the server are shut down.
     */
    fun disconnect() {
        if (bridgeHandle != 0) {
            val handle = bridgeHandle
            logUtil.setLog("AWG bridge teardown: handle=$handle calling StopAwgBridge")
            // A one-count latch lets this thread wait up to 1500 ms for the teardown thread. A
            // stopAwgBridge that hangs is left running on its daemon thread while disconnect
            // continues.
            val latch = CountDownLatch(1)
            val startedAt = System.currentTimeMillis()
            // Stop the bridge on its own thread and wait at most 1.5s for it.
            val teardown = Thread {
                try {
                    Awgbridge.stopAwgBridge(handle)
                } catch (t: Throwable) {
                    logUtil.setLog(
                        "AWG bridge StopAwgBridge threw after ${System.currentTimeMillis() - startedAt}ms: " +
                            "handle=$handle err=${t.javaClass.simpleName}:${t.message}",
                    )
                } finally {
                    latch.countDown()
                }
            }
            teardown.name = "awg-bridge-teardown-$handle"
            teardown.isDaemon = true
            teardown.start()
            val finished = latch.await(1500L, TimeUnit.MILLISECONDS)
            val elapsed = System.currentTimeMillis() - startedAt
            if (finished) {
                logUtil.setLog("AWG bridge StopAwgBridge returned in ${elapsed}ms: handle=$handle")
            } else {
                logUtil.setLog(
                    "AWG bridge StopAwgBridge TIMED OUT after ${elapsed}ms: handle=$handle" +
                        " — leaking teardown thread, proceeding (possible gVisor regression)",
                )
            }
            // Cleared whether the stop finished or timed out, so a later connect sees no bridge.
            bridgeHandle = 0
        }
        // Cleared on every disconnect, so the next connect runs without bypass unless the region
        // is set again.
        bypassRegion = null
        logUtil.setLog("Sing-box: disconnecting...")
        try {
            connectionTester.onDestroy()
            // closeService stops the running sing-box service; close then releases the command
            // server itself.
            commandServer?.closeService()
            commandServer?.close()
            commandServer = null
            logUtil.setLog("Sing-box service and CommandServer stopped.")
        } catch (e: Exception) {
            logUtil.setLog("Sing-box disconnection error: ${e.message}")
            e.printStackTrace()
        } finally {
            try {
                // Run in finally so the UI state is reported even when closing fails. The catch
                // covers disconnect running before the service property was ever initialised.
                service.updateState(UiState.NOT_CONNECTED)
            } catch (_: UninitializedPropertyAccessException) {
            }
        }
    }

    /**
     * Native debug messages are sent to the app log with a "sing-box: " prefix.
     */
    override fun writeDebugMessage(message: String) {
        logUtil.setLog("sing-box: $message")
    }

    /**
     * Returns a default SystemProxyStatus; enabling or disabling the system proxy below has no
     * effect.
     */
    override fun getSystemProxyStatus() = SystemProxyStatus()

    override fun setSystemProxyEnabled(isEnabled: Boolean) {
    }

    /**
     * Reload and stop requests from the native side are only logged; neither changes state here.
     */
    override fun serviceReload() {
        logUtil.setLog("CommandServer: Received service reload request.")
    }

    override fun serviceStop() {
        logUtil.setLog("CommandServer: Service stop requested.")
    }

    /**
     * Turns a WireGuard-style INI config into the key=value text passed to
     * the AWG bridge. Keys are converted from base64 to hex. Returns null
     * when the config is blank or a key or the endpoint is missing.
     */
    internal fun buildUapiForBridge(iniConfig: String): String? {
        // Keys are split at the first '=', so base64 padding in values survives. A key seen twice
        // keeps its last value, so with several peers the last PublicKey and Endpoint win. Section
        // headers, comments and lines without a key before '=' are skipped.
        if (iniConfig.isBlank()) {
            logUtil.setLog("buildUapiForBridge: iniConfig is empty; cannot start bridge")
            return null
        }
        val values = LinkedHashMap<String, String>()
        for (rawLine in iniConfig.lineSequence()) {
            val line = rawLine.trim()
            if (line.isEmpty() || line.startsWith("[") || line.startsWith("#")) continue
            val eq = line.indexOf('=')
            if (eq > 0) {
                values[line.substring(0, eq).trim()] = line.substring(eq + 1).trim()
            }
        }
        // A key that fails to decode also yields null, so the bridge is not started with half a
        // config.
        val privateKeyHex = values["PrivateKey"]?.let { base64ToHex(it) } ?: return null
        val publicKeyHex = values["PublicKey"]?.let { base64ToHex(it) } ?: return null
        val endpoint = values["Endpoint"] ?: return null
        val allowedIps = values["AllowedIPs"] ?: "0.0.0.0/0"

        // AmneziaWG obfuscation parameters, passed on lowercased
        val obfuscation = buildString {
            // Keys are matched case-sensitively and written in this fixed order, whatever their
            // order in the INI.
            listOf("Jc", "Jmin", "Jmax", "S1", "S2", "S3", "S4", "H1", "H2", "H3", "H4").forEach { key ->
                values[key]?.let { value ->
                    append(key.lowercase())
                    append('=')
                    append(value)
                    append('\n')
                }
            }
        }

        return buildString {
            append("private_key=")
            append(privateKeyHex)
            append('\n')
            append(obfuscation)
            append("public_key=")
            append(publicKeyHex)
            append('\n')
            append("endpoint=")
            append(endpoint)
            append('\n')
            allowedIps.split(',')
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .forEach { ip ->
                    append("allowed_ip=")
                    append(ip)
                    append('\n')
                }
        }
    }

    /** First IPv4 entry of the `Address` line of the INI config, or null. */
    internal fun getBridgeLocalAddrCidr(iniConfig: String): String? {
        if (iniConfig.isBlank()) return null
        for (rawLine in iniConfig.lineSequence()) {
            val line = rawLine.trim()
            if (line.startsWith("Address")) {
                val eq = line.indexOf('=')
                if (eq > 0) {
                    return line.substring(eq + 1).trim()
                        .split(',')
                        .map { it.trim() }
                        .firstOrNull { !it.contains(':') }
                }
            }
        }
        return null
    }

    /** MTU from the INI config, or 0 when absent or not a number. */
    internal fun getBridgeMtu(iniConfig: String): Int {
        // The first MTU line (any case) with an '=' decides: "MTU = 1280" gives 1280, "mtu = auto"
        // gives 0.
        if (iniConfig.isBlank()) return 0
        for (rawLine in iniConfig.lineSequence()) {
            val line = rawLine.trim()
            if (!line.startsWith("MTU", ignoreCase = true)) continue
            val eq = line.indexOf('=')
            if (eq <= 0) continue
            return line.substring(eq + 1).trim().toIntOrNull() ?: 0
        }
        return 0
    }

    private fun base64ToHex(b64: String): String? {
        return try {
            // Android Base64 throws IllegalArgumentException on bad input, which is caught below.
            // Each byte becomes two lowercase hex digits, including negative bytes, so 32 bytes
            // give 64 characters.
            val bytes = Base64.decode(b64, Base64.NO_WRAP)
            bytes.joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            logUtil.setLog("base64ToHex failed: ${e.message}")
            null
        }
    }

    /**
     * Forces the `log` block of a sing-box JSON config to
     * `{ disabled: false, level: "debug", output: <filesDir>/singbox-native.log,
     * timestamp: true }`, keeping any other keys of the block, and returns
     * the re-encoded config.
     */
    private fun injectNativeLogOutput(configJson: String): String {
        // Blank input is rejected before parsing, so an empty config fails here with this message
        // rather than as a JSON parse error.
        if (configJson.isBlank()) {
            // An empty config means an earlier build step failed; surface it here.
            logUtil.setLog(
                "injectNativeLogOutput: empty config — config build path failed earlier; aborting",
            )
            throw IllegalStateException(
                "sing-box config is empty (likely bypass+protocol path didn't assign template)",
            )
        }
        val nativeLogPath = "${filesDir.absolutePath}/singbox-native.log"
        logUtil.setLog("Singbox native log -> $nativeLogPath (diagnostic)")

        // Non-JSON input or a non-object root throws from here and propagates out of connect().
        val root = jsonParser.parseToJsonElement(configJson).jsonObject
        val existingLog = root["log"]?.jsonObject

        // An existing timestamp key is copied first and then overwritten to true; other keys of
        // the old block keep their values.
        val newLog = kotlinx.serialization.json.buildJsonObject {
            existingLog?.forEach { (k, v) ->
                if (k !in setOf("level", "output", "disabled")) put(k, v)
            }
            put("disabled", false)
            put("level", "debug")
            put("output", nativeLogPath)
            put("timestamp", true)
        }

        val newRoot = kotlinx.serialization.json.buildJsonObject {
            // The log block is re-added at the end of the root object; every other top-level key
            // keeps its order.
            root.forEach { (k, v) -> if (k != "log") put(k, v) }
            put("log", newLog)
        }
        return jsonParser.encodeToString(kotlinx.serialization.json.JsonElement.serializer(), newRoot)
    }

    /** Removes legacy sniff/domain_strategy/auto_route/strict_route fields from every inbound. */
    private fun stripLegacyInboundFields(configJson: String): String {
        // Returns the input unchanged when there is no inbounds array. Each inbound must be a JSON
        // object, or jsonObject throws.
        val sniffFields = setOf("sniff", "sniff_override_destination", "sniff_timeout", "domain_strategy")
        val routeFields = setOf("auto_route", "strict_route")
        val root = jsonParser.parseToJsonElement(configJson).jsonObject
        val inbounds = root["inbounds"]?.jsonArray ?: return configJson

        // Each inbound keeps its remaining keys in order, including route_address added by
        // setSplitTunnelRoutes.
        val newInbounds = buildJsonArray {
            inbounds.forEach { inbound ->
                add(
                    buildJsonObject {
                        inbound.jsonObject.forEach { (k, v) ->
                            if (k !in sniffFields && k !in routeFields) put(k, v)
                        }
                    },
                )
            }
        }

        // Only the inbounds entry is swapped; every other top-level key is copied as is and stays
        // in its place.
        val newRoot = buildJsonObject {
            root.forEach { (k, v) ->
                if (k == "inbounds") put("inbounds", newInbounds) else put(k, v)
            }
        }
        return jsonParser.encodeToString(JsonElement.serializer(), newRoot)
    }

    /**
     * Called with STARTING by connect() and with tester states by the callback. The field is
     * updated before the service is notified.
     */
    private fun setState(state: Int) {
        LogHelper.i(TAG, "setState: $state")
        this.state = state
        when (state) {
            STOPPED, STOPPING -> {
                tun2socksPort = INVALID_PORT
            }
        }
        notifyStateChange(state)
    }

    /**
     * STATE_NONE and STARTING both fall into the else branch and show as CONNECTING.
     */
    private fun notifyStateChange(state: Int) {
        service.updateState(
            when (state) {
                STARTED -> UiState.CONNECTED
                STOPPING, STOPPED -> UiState.NOT_CONNECTED
                else -> UiState.CONNECTING
            },
        )
    }

    /**
     * Only a null customDnsServer falls through, so an empty custom value is used as is. Otherwise
     * tun2socksDns1 is used, and the fixed address only when that is empty.
     */
    fun getCustomDns(snapshot: WorkerSettingsSnapshot): String = snapshot.customDnsServer ?: snapshot.tun2socksDns1.ifEmpty {
        "10.254.254.254"
    }

    /**
     * Every occurrence of each placeholder is replaced as plain text.
     */
    internal fun preBuildXray(
        host: String,
        port: Int,
        snapshot: WorkerSettingsSnapshot,
    ): String {
        logUtil.setLog("Prebuilding configuration for Xray")
        val config = snapshot.xrayTemplate
            .replace("<DNS>", getCustomDns(snapshot))
            .replace("<server>", host)
            .replace("<local_address>", "198.18.0.1/30")
        if (port != 0) {
            // Example: port 8443 turns each numeric "server_port": 443 in the template into 8443.
            return replaceServerPort(config, port)
        }
        // Without a port, use the xray_port parameter when it is a valid number
        val xrayPort = additionalParams.xrayPort
        if (!xrayPort.isNullOrEmpty()) {
            val parsed = xrayPort.toIntOrNull()
            if (parsed != null) {
                return replaceServerPort(config, parsed)
            }
            logUtil.setLog("SingboxDelegate: invalid xray_port '$xrayPort' — falling back")
        }
        // Reached with port 0 and no usable xray_port, leaving the template's own server_port
        // values untouched.
        return config
    }

    internal fun resolveXrayHost(xrayIp: String?, defaultHost: String): String =
        xrayIp?.takeUnless { it.isBlank() } ?: defaultHost

    private fun preBuildTrojan(
        host: String,
        port: String,
        snapshot: WorkerSettingsSnapshot,
    ): String {
        logUtil.setLog("Building configuration for Trojan")
        var template = snapshot.trojanTemplate
        val certPath = pathProvider.getCertPath()
        // Substitutions happen in this order on the raw template text. The cert path is inserted
        // into the JSON text without escaping.
        return template
            .replace("<DNS>", getCustomDns(snapshot))
            .replace("<server>", host)
            .replace("\"<port>\"", port)
            .replace("<local_address>", "198.18.0.1/30")
            .replace("<cert>", certPath)
    }


    fun replaceServerName(jsonString: String, newSni: String): String {
        // Group 1 keeps the key, colon and spacing, so only the quoted value changes.
        val regex = Regex("(\"server_name\"\\s*:\\s*)\"[^\"]+\"")
        return regex.replace(jsonString, "$1\"$newSni\"")
    }

    fun replaceServerPort(jsonString: String, newPort: Int): String {
        // Regex para capturar el valor dentro de "server_port": ...
        // Solo alcanza números exactos después de los dos puntos con espacios opcionales
        val regex = Regex("(\"server_port\"\\s*:\\s*)\\d+")
        return regex.replace(jsonString) { matchResult ->
            // Reconstruimos el string preservando la parte "server_port": y sumando el nuevo puerto
            "${matchResult.groupValues[1]}$newPort"
        }
    }

    /**
     * Inserts a `route_address` array with the given routes after every
     * `"sniff": true` in the sing-box JSON.
     *
     * No-op if the caller passes an empty list.
     */
    fun setSplitTunnelRoutes(jsonString: String, routes: List<String>): String {
        if (routes.isEmpty()) return jsonString

        // Build the JSON snippet for the array
        val routesBlock = """,
      "route_address": [
    ${
            routes.joinToString(",\n") { route ->
                "    \"$route\""
            }
        }
      ]
    """.trimIndent()

        logUtil.debug("routesBlock: $routesBlock")

        // anchor against "sniff": true (it appears under each inbound)
        val anchor = """("sniff"\s*:\s*true)"""
        val regex = Regex(anchor)
        // A config with no "sniff": true comes back unchanged, so no routes are added.
        return regex.replace(jsonString) { mr ->
            "${mr.groupValues[1]}$routesBlock"
        }
    }

    /**
     * State codes passed to setState by connect() and the tester callback. TAG labels the
     * LogHelper output, and INVALID_PORT is what tun2socksPort falls back to when stopping.
     */
    companion object {
        const val STARTING = 0
        const val STARTED = 1
        const val STOPPING = 2
        const val STOPPED = 3
        const val STATE_NONE = -1
        const val TAG = "ProxyService"
        const val INVALID_PORT = -1L
    }

}
