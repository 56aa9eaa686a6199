/*
 * Prepares and configures a VPN connection for subclasses to build on. `connect` stores the
 * service and split tunnel mode and caches the current parameters. The getters, log helper and
 * notification helper then read those cached values. `applyApplicationRules` turns the split
 * tunnel mode into allow or disallow calls on a `VpnService.Builder`, and `buildAppRulesJson`
 * turns the same choice into a JSON text fragment. `connect` must run before the other methods,
 * because `service` and `splitTunnelMode` are only set there.
 */
package com.zaltanor.service

import android.content.pm.PackageManager
import android.net.VpnService
import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.model.UiState
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PackageSetType
import com.zaltanor.app.util.PackagesUtil
import com.zaltanor.app.util.SplitTunnelMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

open class BaseVpnDelegate(
    private val parametersRepository: ParametersRepository,
    private val packagesUtil: PackagesUtil,
    private val logUtil: LogUtil
) {

    protected val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Set only in `connect`, so reading it earlier, as `showNotification` does, throws
     * `UninitializedPropertyAccessException`.
     */
    protected lateinit var service: IZaltaNorService

    /**
     * While this stays `NOT_DEFINED`, both rule methods take their fallback branch and apply no
     * per-app rule.
     */
    protected var splitTunnelMode: SplitTunnelMode = SplitTunnelMode.NOT_DEFINED

    // A volatile cache of parameters used to establish the current or connecting tunnel.
    @Volatile
    protected var activeConnectionParameters: Parameters? = null

    /**
     * Marked volatile so threads other than the one that writes it see the latest value; only this
     * class and subclasses can change it.
     */
    @Volatile
    var tunnelEstablished: Boolean = false
        protected set

    /**
     * Prepares the VPN connection: stores the service and split tunnel mode and caches the parameters.
     * This is an open fun to allow subclasses to override the connection process.
     */
    open suspend fun connect(
        service: IZaltaNorService,
        splitTunnelMode: SplitTunnelMode = SplitTunnelMode.NOT_DEFINED,
        vpnProtocol: VpnProtocolNew? = null,
    ) {
        // Cleared first so a new attempt is not reported as established because of an earlier
        // tunnel.
        this.tunnelEstablished = false
        this.service = service
        this.splitTunnelMode = splitTunnelMode

        // Cache the parameters for the connection process.
        this.activeConnectionParameters = parametersRepository.getParameters()
    }

    // Applies the application-specific rules to the VPN service's builder
    suspend fun applyApplicationRules(builder: VpnService.Builder, contextPackageName: String) {
        // Package lists are read on the IO dispatcher, and the whole body is wrapped so that no
        // exception reaches the caller.
        withContext(Dispatchers.IO) {
            try {
                val packages: List<String>?
                val tunnelType: PackageSetType?

                when (splitTunnelMode) {
                    SplitTunnelMode.ALLOW_LIST -> {
                        packages = packagesUtil.readAllowedPackages()?.toList()
                        tunnelType = PackageSetType.ALLOW
                    }

                    SplitTunnelMode.DISALLOW_LIST -> {
                        packages = packagesUtil.readDisallowedPackages()?.toList()
                        tunnelType = PackageSetType.DISALLOW
                    }

                    SplitTunnelMode.ALL_LIST -> {
                        val set = packagesUtil.readCurrentSetPackages()
                        // Any set whose type is not the disallow id is treated as an allow list,
                        // including a missing set; e.g. a null set gives ALLOW with an empty list,
                        // so only the app's own package is routed.
                        tunnelType = if (set?.type == PackageSetType.DISALLOW.id) PackageSetType.DISALLOW else PackageSetType.ALLOW
                        packages = set?.packages ?: emptyList()
                    }

                    else -> {
                        packages = emptyList()
                        tunnelType = null
                    }
                }

                // Only one kind of rule is applied per connection, because the builder does not
                // accept allowed and disallowed apps together.
                when (tunnelType) {
                    PackageSetType.ALLOW -> {
                        logUtil.setLog("Applying ALLOW rule for ${packages?.size} packages.")

                        // The app's own package is always allowed
                        builder.addAllowedApplication(contextPackageName)
                        // Each package is added in its own try, so one uninstalled package is
                        // logged and skipped instead of stopping the rest.
                        packages?.forEach { appPackage ->
                            try {
                                builder.addAllowedApplication(appPackage)
                            } catch (e: PackageManager.NameNotFoundException) {
                                val message = e.localizedMessage
                                logUtil.setLog("Allowed package not found: $appPackage $message")
                            }
                        }
                    }

                    // The app's own package is not added here, so with a disallow list its traffic
                    // is not excluded.
                    PackageSetType.DISALLOW -> {
                        logUtil.setLog("Applying DISALLOW rule for ${packages?.size} packages.")
                        packages?.forEach { appPackage ->
                            try {
                                builder.addDisallowedApplication(appPackage)
                            } catch (e: PackageManager.NameNotFoundException) {
                                val localizedMessage = e.localizedMessage
                                logUtil.setLog("Disallowed package not found: $appPackage $localizedMessage")
                            }
                        }
                    }

                    // `tunnelType` is always null in this branch, so the message always ends in
                    // "null".
                    null -> logUtil.setLog("Undefined type: \"${tunnelType}\"")
                }
            } catch (e: Exception) {
                // Rules added before the failure stay on the builder; the rest are skipped.
                logUtil.setLog("Failed to apply application rules: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Returns a fragment, not a whole JSON object: a key, an array and a trailing comma, meant to
     * be placed inside a larger JSON text. An empty string means no rule. E.g. allowed a and b
     * with own package c give `"include_package": ["a", "b", "c"],`.
     */
    protected suspend fun buildAppRulesJson(contextPackageName: String): String {
        return withContext(Dispatchers.IO) {
            try {
                val packages: List<String>?
                val tunnelType: PackageSetType?

                when (splitTunnelMode) {
                    SplitTunnelMode.ALLOW_LIST -> {
                        packages = packagesUtil.readAllowedPackages()?.toList()
                        tunnelType = PackageSetType.ALLOW
                    }

                    SplitTunnelMode.DISALLOW_LIST -> {
                        packages = packagesUtil.readDisallowedPackages()?.toList()
                        tunnelType = PackageSetType.DISALLOW
                    }

                    SplitTunnelMode.ALL_LIST -> {
                        val set = packagesUtil.readCurrentSetPackages()
                        tunnelType = if (set?.type == PackageSetType.DISALLOW.id) PackageSetType.DISALLOW else PackageSetType.ALLOW
                        packages = set?.packages ?: emptyList()
                    }

                    else -> {
                        packages = emptyList()
                        tunnelType = null
                    }
                }

                when (tunnelType) {
                    PackageSetType.ALLOW -> {
                        logUtil.setLog("Applying ALLOW rule for ${packages?.size} packages.")
                        // The own package is added last, so the include array always holds at
                        // least one entry.
                        val includePackages = (packages ?: emptyList()) + contextPackageName
                        buildString {
                            append("\"include_package\": [")
                            append(includePackages.joinToString(prefix = "\"", postfix = "\"", separator = "\", \""))
                            append("],")
                        }
                    }

                    PackageSetType.DISALLOW -> {
                        logUtil.setLog("Applying DISALLOW rule for ${packages?.size} packages.")
                        // A null package list gives an empty string here, and then the key is left
                        // out entirely.
                        val excludePackages: String = packages?.joinToString(prefix = "\"", postfix = "\"", separator = "\", \"") ?: ""
                        if (excludePackages.isBlank()) {
                            ""
                        } else {
                            buildString {
                                append("\"exclude_package\": [")
                                append(excludePackages)
                                append("],")
                            }
                        }
                    }

                    // With no defined mode the caller receives an empty fragment.
                    null -> {
                        logUtil.setLog("Undefined type: \"${tunnelType}\"")
                        ""
                    }
                }
            } catch (e: Exception) {
                // Failures are logged and return an empty fragment, so the caller goes on with no
                // app rules.
                logUtil.setLog("Failed to build application rules: ${e.localizedMessage}")
                ""
            }
        }
    }

    // --- Helper Getters for Common Parameters ---

    protected val additionalParams: Parameters.Additional get() = activeConnectionParameters?.additionalParams ?: Parameters.Additional()
    /**
     * Each getter reads the cache on every access, so it reflects the parameters of the latest
     * `connect`, or empty defaults before one.
     */
    protected val hosts: List<String> get() = activeConnectionParameters?.hosts ?: emptyList()
    protected val location: DisplayedLocation get() = activeConnectionParameters?.location ?: DisplayedLocation()
    /**
     * Unlike the other getters, this one has no default and is null when no parameters are cached.
     */
    protected val port: Port? get() = activeConnectionParameters?.port


    /**
     * Writes one log line of the form `Connect to CODE(NAME) ".host": protocol`, using the first
     * cached host.
     */
    protected fun logConnectTo(vpnProtocol: VpnProtocolNew?) {
        try {
            // Default to a placeholder if the protocol is not available yet.
            val protocolName = vpnProtocol?.displayName ?: "Unknown"
            val locationName = location.name
            val locationCode = location.code

            // Safely extract the short host name, returning "N/A" if not available.
            val hostNamePart = hosts.firstOrNull()
                ?.let { fullHost ->
                    when {
                        // A host made only of digits and dots with exactly three dots is logged as
                        // its last group alone; any other host is logged in full.
                        fullHost.count { it == '.' } == 3 && fullHost.matches(Regex("^[0-9.]+$")) -> fullHost.split(".")
                            .last()

                        else -> fullHost
                    }
                } ?: "N/A"

            logUtil.setLog("Connect to $locationCode($locationName) \".$hostNamePart\": $protocolName")
        } catch (e: Exception) {
            logUtil.setLog("Failed to write connectionTo  log: ${e.message}")
        }
    }

    protected fun showNotification(state: UiState) {
        // Blocks the calling thread until `notify` returns, so callers on the main thread wait for
        // it.
        runBlocking(Dispatchers.Default) {
            // Falls back to the name of a default `DisplayedLocation` when no parameters are
            // cached.
            val locationName = location.name
            service.notify(state, locationName)
        }
    }
}
