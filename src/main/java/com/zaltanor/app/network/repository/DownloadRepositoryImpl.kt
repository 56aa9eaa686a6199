/*
 * Downloads each VPN configuration piece from the backend and stores it: WireGuard and AWG
 * templates and ports, the Trojan template and certificate, tun2socks parameters, and the Xray
 * template and ports. Each private download builds a JSON request carrying the current auth token,
 * runs it inside runCatching, and returns true only when its whole block finished. The public
 * wrappers log that boolean, and downloadAllVpnConfigs runs seven of them at once on the IO
 * dispatcher. A separate web-token request is gated by a stored timestamp.
 */
package com.zaltanor.app.network.repository

import android.util.Log
import com.zaltanor.app.db.dao.PortsDao
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.db.model.VpnProtocolNew.AWG
import com.zaltanor.app.db.model.VpnProtocolNew.TROJAN
import com.zaltanor.app.db.model.VpnProtocolNew.WIREGUARD
import com.zaltanor.app.db.model.VpnProtocolNew.XRAY
import com.zaltanor.app.network.NetworkManager
import com.zaltanor.app.network.builder.JsonRequestBuilderFactory
import com.zaltanor.app.network.model.exceptions.CommonException
import com.zaltanor.app.network.model.response.ObfsXrayPortsResponse
import com.zaltanor.app.network.model.response.WebTokenResponse
import com.zaltanor.app.network.model.response.WireguardConfigResponse
import com.zaltanor.app.network.model.response.dns.Tun2SocksResponse
import com.zaltanor.app.util.FileUtil
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class DownloadRepositoryImpl @Inject constructor(
    private val jsonRequestBuilderFactory: JsonRequestBuilderFactory,
    @param:Named("filesDir") private val filesDir: File,
    private val portsDao: PortsDao,
    private val networkManager: NetworkManager,
    private val authRepository: AuthRepository,
    private val protocolsRepository: ProtocolsRepository,
    private val logUtil: LogUtil,
    private val prefsManager: PrefsManager
) : DownloadRepository {

    /**
     * Shared flow with the default replay of zero, exposed read-only through
     * getHostsCompletionObserver, so a collector sees only values emitted after it starts
     * collecting.
     */
    private val hostsCompletedEmitter = MutableSharedFlow<Unit>()

    /**
     * Logs at error level with a tag made from the lowercased protocol name plus "Config req" and
     * the calling thread's name; every caller here uses the default counter of 1.
     */
    private fun logDownloadRequest(protocol: VpnProtocolNew, counter: Int = 1) {
        Log.e(
            "${protocol.name.lowercase()}Config req",
            "Retry #$counter : ${Thread.currentThread().name}"
        )
    }

    /**
     * Returns true only if the request completed and the response's error flag was false. The
     * token is written to prefs before the flag is read, so a response with error set still
     * overwrites web_token. Any thrown exception leaves the result false.
     */
    private suspend fun getWebToken(): Boolean {
        val token = authRepository.getToken()
        var isSuccess = false
        runCatching {
            val builder = jsonRequestBuilderFactory.createRequest(token, "web-token")
            networkManager
                .request(builder, WebTokenResponse::class.java)
                .data.also {
                    prefsManager.setString("web_token", it.token)
                    isSuccess = !it.error
                }
        }.onFailure {
            logUtil.setLog("[ERROR] get web_token request")
        }
        return isSuccess
    }

    /**
     * Logs under the TROJAN tag and stores MTU, the IPv6 flag and two DNS values. Success is set
     * only after all four prefs writes, so a failure partway leaves earlier values updated but
     * returns false.
     */
    private suspend fun downloadTun2SocksParams(): Boolean {
        var isSuccess = false
        runCatching {
            logDownloadRequest(TROJAN)
            val builder = jsonRequestBuilderFactory.createRequest(authRepository.getToken(), "obfs/t2s")
            networkManager.request(builder, Tun2SocksResponse::class.java).data
                .also {
                    prefsManager.setBoolean("tun2socks_ipv6_enabled", it.enableIPv6)
                    prefsManager.setInt("tun2socks_mtu", it.mtu)
                    prefsManager.setString("TUN2SOCKS_DNS1", it.dns1)
                    prefsManager.setString("TUN2SOCKS_DNS2", it.dns2)
                }
            isSuccess = true
        }.onFailure {
            logErrorDownloadConfig(TROJAN)
        }
        return isSuccess
    }

    private suspend fun downloadXrayTemplate() : Boolean {
        var isSuccess = false
        runCatching {
            logDownloadRequest(XRAY)
            val builder = jsonRequestBuilderFactory.createRequest(authRepository.getToken(), "obfs/xray")
            // The raw response body is stored unparsed as the Xray template.
            networkManager.requestRaw(builder).also { prefsManager.setString("xray_template",it) }
            isSuccess = true
        }.onFailure {
            logErrorDownloadConfig(XRAY)
        }
        return isSuccess
    }

    /**
     * Prepends "0" to the server's port list, so position 0 always holds port 0 and the list is
     * never empty. Each entry is selected if its id (protocol, port, "/udp") equals the stored
     * selected port's id. Otherwise the first entry is selected. Example: the server returns 443
     * and 8443, so the list becomes 0, 443, 8443. If the stored id ends in ":8443/udp", 8443 stays
     * selected; otherwise port 0 is selected. A non-numeric port makes toLong throw, nothing is
     * written, and the result is false.
     */
    private suspend fun downloadXrayPortsInternal(): Boolean{
        var isSuccess = false
        runCatching {
            logDownloadRequest(XRAY)
            val builder = jsonRequestBuilderFactory.createRequest(authRepository.getToken(), "obfs/xray-ports")
            networkManager.request(builder, ObfsXrayPortsResponse::class.java)
                .data.ports.toMutableList().apply { add(0, "0") }
                .also { ports ->
                    withContext(Dispatchers.Default) {
                        // The DAO read, the list building and the write to protocolsRepository run
                        // together on Dispatchers.Default.
                        val selectedPort = portsDao.readSelectedByType(XRAY)
                        val selectedPortId = selectedPort?.id
                        val portList = ports.map { p ->
                            val portId = "${XRAY}:${p}/udp"
                            Port.create(XRAY, port = p.toLong(), selected = portId == selectedPortId)
                        }.toMutableList()
                        if (portList.none { it.selected } && portList.isNotEmpty()) {
                            portList[0] = portList.first().copy(selected = true)
                        }
                        protocolsRepository.writeXrayPorts(portList)
                    }
                }
            isSuccess = true
        }.onFailure {
            logErrorDownloadConfig(XRAY)
        }
        return isSuccess
    }

    private suspend fun downloadTrojanCertificate(): Boolean{
        var isSuccess = false
        runCatching {
            logDownloadRequest(TROJAN)
            val builder = jsonRequestBuilderFactory.createRequest(authRepository.getToken(), "obfs/cert")
            networkManager.requestRaw(builder).also { certString ->
                FileUtil.writeToFile(filesDir, "ca.pem", certString)
                prefsManager.setString("trojan_cert", certString)
            }
            isSuccess = true
        }.onFailure {
            logErrorDownloadConfig(TROJAN)
        }
        return isSuccess
    }

    private suspend fun downloadTrojanTemplate(): Boolean {
        var isSuccess = false
        runCatching {
            logDownloadRequest(TROJAN)
            val builder = jsonRequestBuilderFactory.createRequest(authRepository.getToken(), "obfs/2")
            networkManager.requestRaw(builder).also {
                prefsManager.setString("trojan_template", it)
            }
            isSuccess = true
        }.onFailure {
            logErrorDownloadConfig(TROJAN)
        }
        return isSuccess
    }

    /**
     * Rejects null and empty templates, each with its own log line. A string of only whitespace is
     * not empty, so it passes.
     */
    private fun isValidWgTemplate(template: String?) : Boolean {
        return template.let {
            if (it == null) {
                logUtil.setLog("[ERROR] wg template is NULL")
                return@let false
            }
            if (it.isEmpty()) {
                logUtil.setLog("[ERROR] wg template is EMPTY")
                return@let false
            }
            true
        }
    }

    /**
     * Serves both AWG and WireGuard, picking the endpoint, prefs key and port writer from the
     * protocol. Any other protocol throws CommonException, which the runCatching below catches, so
     * the method returns false.
     */
    private suspend fun downloadWireguardConfig(protocol: VpnProtocolNew) : Boolean {
        var isSuccess = false
        runCatching {
            logDownloadRequest(protocol)
            val token = authRepository.getToken()
            logUtil.debug("[TOKEN] received")
            val builder = when{
                protocol.isAwg() -> jsonRequestBuilderFactory.createRequest(token, "awg")
                protocol.isWg() -> jsonRequestBuilderFactory.createRequest(token, "wg")
                else -> throw CommonException()
            }

            networkManager.request(builder, WireguardConfigResponse::class.java)
                .data.also { response ->
                    val isValidTemplate = isValidWgTemplate(response.template)
                    if (!isValidTemplate) {
                        // Leaving the lambda with return@runCatching counts as a normal
                        // completion. isSuccess stays false, but onFailure does not run, so the
                        // only error log is the one from isValidWgTemplate, and the template and
                        // ports stay untouched.
                        return@runCatching
                    }
                    val key = if (protocol.isAwg()) "awg_template" else "wireguard_template"
                    prefsManager.setString(key,response.template)

                    val ports = response.ports
                    withContext(Dispatchers.Default) {
                        val selectedPort = portsDao.readSelectedByType(protocol)
                        val selectedPortId = selectedPort?.id
                        // Uses the same selection matching as the Xray ports, but without a
                        // prepended entry. An empty server port list therefore produces an empty
                        // list, which is still written.
                        val portList = ports.map {
                            val id = "$protocol:${it}/udp"
                            Port.create(protocol, port = it.toLong(), selected = id == selectedPortId)
                        }.toMutableList()
                        //если нет выбранного порта, то выбираем первый по умолчанию
                        if (portList.none { it.selected } && portList.isNotEmpty()) {
                            portList[0] = portList.first().copy(selected = true)
                        }
                        if (protocol.isAwg()) protocolsRepository.writeAwgPorts(portList)
                        else if (protocol.isWg()) protocolsRepository.writeWireguardPorts(portList)
                    }
                }
            isSuccess = true
        }.onFailure {
            logErrorDownloadConfig(protocol)
        }
        return isSuccess
    }

    private fun logErrorDownloadConfig(protocol: VpnProtocolNew) {
        logUtil.setLog("[ERROR] download config for $protocol")
    }

    /**
     * The seven downloads run concurrently and write separate prefs keys, in no fixed order. Each
     * download catches its own request failures, so one failing request does not fail awaitAll or
     * cancel the others. The "finished" log line comes only after all of them return.
     */
    override suspend fun downloadAllVpnConfigs() {
        withContext(Dispatchers.IO) {
            logUtil.setLog("Download all vpn configs started")
            listOf(
                async { downloadWgConfig() },
                async { downloadAwgConfig() },
                async { downloadObfsConfig() },
                async { downloadObfsCert() },
                async { downloadObfsParams() },
                async { downloadXrayConfig() },
                async { downloadXrayPorts() }
            ).awaitAll()
            logUtil.setLog("Download all vpn configs finished")
        }
    }

    /**
     * Delegates directly; the progress values and download behaviour come from NetworkManager.
     */
    override suspend fun downloadFile(url: String, dest: String): Flow<Int> {
        return networkManager.downloadFile(url, dest)
    }

    /**
     * Each public wrapper runs one download and logs its boolean under a short label. None returns
     * the result, so callers learn the outcome only from the log.
     */
    suspend fun downloadAwgConfig() {
        downloadWireguardConfig(AWG).also { isSuccess ->
            logUtil.logRequestResult("awg",isSuccess)
        }
    }

    suspend fun downloadObfsCert(){
        downloadTrojanCertificate().also { isSuccess ->
            logUtil.logRequestResult("obfs_cert",isSuccess)
        }
    }

    suspend fun downloadObfsConfig() {
        downloadTrojanTemplate().also { isSuccess ->
            logUtil.logRequestResult("obfs",isSuccess)
        }
    }

    suspend fun downloadObfsParams() {
        downloadTun2SocksParams().also { isSuccess ->
            logUtil.logRequestResult("obfs_params",isSuccess)
        }
    }

    suspend fun downloadWgConfig() {
        downloadWireguardConfig(WIREGUARD).also { isSuccess ->
            logUtil.logRequestResult("wg",isSuccess)
        }
    }

    suspend fun downloadXrayConfig() {
        downloadXrayTemplate().also { isSuccess ->
            logUtil.logRequestResult("xray_config",isSuccess)
        }
    }

    suspend fun downloadXrayPorts() {
        downloadXrayPortsInternal().also { isSuccess ->
            logUtil.logRequestResult("xray_ports", isSuccess)
        }
    }

    override fun getHostsCompletionObserver() = hostsCompletedEmitter.asSharedFlow()

    /**
     * Returns early when the stored timestamp does not allow a request yet, after logging that
     * decision. A new 24-hour window is stored only when getWebToken succeeds, so a failed attempt
     * can be retried on the next call.
     */
    override suspend fun requestWebToken() {
        prefsManager.isRequestAllowedByTimestamp("last_request_web_token").also { isAllowed ->
            logUtil.logRequest("last_request_web_token", isAllowed)
            if (!isAllowed) return
        }
        if (getWebToken()) {
            prefsManager.setRequestTimestamp("last_request_web_token", 24.hoursToMillise())
        }
    }

    /**
     * Multiplying by Long literals turns the Int into Long before the product grows. Example: 24
     * hours gives 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private fun Int.hoursToMillise() : Long = this * 60L * 60L * 1000L
}
