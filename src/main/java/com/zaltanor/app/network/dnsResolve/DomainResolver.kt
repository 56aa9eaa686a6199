package com.zaltanor.app.network.dnsResolve

import android.util.Log
import com.zaltanor.app.network.go.GoClientConfig
import com.zaltanor.app.network.go.GoHttpClientBridging
import com.zaltanor.app.util.ApiDomainProvider
import com.zaltanor.app.util.DomainMasker
import com.zaltanor.app.util.IpMasker
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.OpenSSLDecryptor
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.SubdomainCreator
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Разрешает API-домен через TXT-запросы к DNS-серверам (DoT, DoH, DoH JSON)
 * и позволяет корутинам дождаться результата разрешения.
 */
@Singleton
class DomainResolver @Inject constructor(
    private val dohClient: DohClient,
    private val dohJsonClient: DohJsonClient,
    private val dotClient: DotClient,
    private val logUtil: LogUtil,
    private val prefsManager: PrefsManager,
    private val domainMasker: DomainMasker,
    private val subdomainCreator: SubdomainCreator,
    private val txtPayloadParser: TxtPayloadParser,
    private val goHttpClientBridge: GoHttpClientBridging,
) {

    private val internalScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @Volatile
    private var domainResolutionDeferred = CompletableDeferred<Unit>()

    /**
     * Применяет параметры конфигурации клиента из TXT-записи:
     * вызывает GoHttpClientBridge для настройки нативного Go-клиента.
     */
    private fun applyClientConfig(config: TxtPayload?) {
        // A null payload leaves the Go client configuration unchanged.
        if (config == null) return

        // 1. Извлечение параметров из объекта
        val browserProfile = config.p ?: "chrome_auto"
        val errorSimulation = config.e == 1
        val fragmentationEnabled = config.f == 1
        val fragmentPosition = config.fp
        val fragmentDelay = config.fd
        val timeoutSimulation = config.to == 1

        // 2. Вызываем мост для настройки Go
        goHttpClientBridge.configure(
            GoClientConfig(
                browserProfile,
                errorSimulation,
                fragmentationEnabled,
                fragmentPosition,
                fragmentDelay,
                timeoutSimulation
            )
        )
    }

    private fun decryptApiDomain(encodedString: String, pwd: String): String? {
        try {
            // Any input starting with a quote loses its first and last character, e.g. "\"abc\""
            // becomes "abc".
            val input = if (encodedString.startsWith("\"")) {
                encodedString.drop(1).dropLast(1)
            } else {
                encodedString
            }

            val result = OpenSSLDecryptor.decrypt(input, pwd)

            return result
        } catch (e: Exception) {
            // On any decryption exception the error is logged and null is returned, which the
            // caller reports as a failed decryption.
            logUtil.setLog(e.message ?: "Unknown error occurred while decrypting domain")
        }
        return null
    }

    /**
     * The prefix is the host group and the suffix is the 1-based position, e.g. a DnsHost with
     * ordinal 2 gives "1-3".
     */
    private fun getResolverId(dnsHost: DnsServerProvider) = when (dnsHost) {
        is DnsHost -> "1"
        is DnsHost2 -> "2"
        else -> "0"
    } + "-"+ (dnsHost.ordinal + 1)

    private suspend fun processDns(
        providers: List<DnsServerProvider>,
        countOfResolved: AtomicInteger,
        isResolved: AtomicBoolean,
        pwd: String,
        onSuccessDetected: () -> Unit
    ) {
        // coroutineScope returns only after every launched query has finished or timed out. A
        // first success does not cancel the others, so later successes still reach
        // processSuccessResult and are counted.
        coroutineScope {
            val deviceCode = prefsManager.getString("device_code")
            val subdomain = subdomainCreator.getSubdomain(ApiDomainProvider.baseDomain, deviceCode)
            val fullDomain = "${subdomain}.${ApiDomainProvider.domainSuffix}"

            providers.map { dnsHost ->
                val resolverId = getResolverId(dnsHost)
                launch(Dispatchers.IO) {  // Запускаем корутину
                    // Each query is capped at 10 seconds, so one stage takes at most about that
                    // long, plus decryption.
                    val timeoutMs = 10_000L // 10 секунд таймаут на запрос

                    try {
                        withTimeout(timeoutMs) {
                            logUtil.setLog("Start DNS resolve by resolver #$resolverId")
                            val encryptedDomainResult = when {
                                dnsHost.isDot -> dotClient.queryTxt(fullDomain, dnsHost)
                                dnsHost.isRawDoh -> dohClient.queryTxt(fullDomain, dnsHost)
                                else -> dohJsonClient.queryTxt(fullDomain, dnsHost)
                            }
                            encryptedDomainResult.onSuccess { encryptedDomain ->
                                processSuccessResult(
                                    encryptedDomain, pwd, dnsHost, countOfResolved,
                                    isResolved, onSuccessDetected
                                )
                            }
                            encryptedDomainResult.exceptionOrNull()?.let { error ->
                                logUtil.setLog("Failed DNS resolved by resolver #$resolverId: ${error.message}")
                            }
                        }
                    } catch (e: TimeoutCancellationException) {
                        // Ловим специальное исключение, которое бросает withTimeout
                        logUtil.setLog("Failed DNS resolved by resolver #$resolverId: Timeout")
                    } catch (e: Exception) {
                        // Ловим все остальные ошибки (например, IOException)
                        logUtil.setLog("Failed DNS resolved by resolver #$resolverId: ${e.message}")
                    }
                }
            }
        }
    }

    internal fun processSuccessResult(
        encryptedDomain: String,
        pwd: String,
        dnsHost: DnsServerProvider,
        countOfResolved: AtomicInteger,
        isResolved: AtomicBoolean,
        onSuccessDetected: () -> Unit
    ) {
        val apiDomain = decryptApiDomain(encryptedDomain, pwd)
        val resolverId = getResolverId(dnsHost)

        if (apiDomain != null) {
            val payload = txtPayloadParser.parsePayload(apiDomain, resolverId)
            // Если парсинг не удался или хост не задан, используем apiDomain как был.
            val tokenValue = payload?.h ?: apiDomain

            val resolvedIp = payload?.ip

            // Every successful decryption is counted, not only the first one.
            countOfResolved.addAndGet(1)
            // Определяем: мы ПЕРВЫМИ успешно разрешили домен или нет?
            val firstToResolve = isResolved.compareAndSet(false, true)

            // Only the first 5 characters are logged, e.g. "abcdefgh" is logged as "abcde*****".
            val apiDomainMask = tokenValue.take(5) + "*****"
            val ipMask = resolvedIp?.let { IpMasker.maskLastTwoOctets(it) }
            val messageSuffix = if (firstToResolve) ". Continue other tasks." else ""

            logUtil.setLog("Domain resolved: \"$apiDomainMask\" by #$resolverId. ip=${ipMask ?: "-"}${messageSuffix}")
            if (firstToResolve) {
                // Впервые нашли рабочий сервер!
                saveResolvedApiDomain(tokenValue, resolvedIp)
                applyClientConfig(payload)
                onSuccessDetected()
            }
        } else {
            logUtil.setLog("Failed to decrypt domain from resolver #$resolverId")
        }
    }

    private fun resetDeferred() {
        if (domainResolutionDeferred.isCompleted) {
            domainResolutionDeferred = CompletableDeferred()
        }
    }

    private fun saveResolvedApiDomain(resolvedApiDomain: String, resolvedIp: String?) {
        val prevApiDomain = prefsManager.getResolvedDomain()
        val prevIp = prefsManager.getResolvedIp()

        // Surrounding whitespace and a trailing root dot are removed before saving, e.g. "
        // api.example. " becomes "api.example".
        val cleanApiDomain = resolvedApiDomain.trim().removeSuffix(".")
        prefsManager.saveApiDomainAndIp(cleanApiDomain, resolvedIp)
        val prevIpMask = prevIp?.let { IpMasker.maskLastTwoOctets(it) } ?: "-"
        val ipMask = resolvedIp?.let { IpMasker.maskLastTwoOctets(it) } ?: "-"
        val ipInfo = "$prevIpMask -> $ipMask"
        if (prevApiDomain != cleanApiDomain) {
            Log.d("DOH", "resolved=$resolvedApiDomain current=$prevApiDomain ip=$ipInfo. Updated.")
        }
        else {
            Log.d("DOH", "Domain resolved with the same value. ip=$ipInfo.")
        }
    }

    /**
     * Приостанавливает выполнение (корутину) до тех пор,
     * пока не будет вызван notifyDomainResolved().
     * Именно эту задачу будет использовать вызывающий код.
     */
    suspend fun awaitDomainResolution() {
        Log.d("DOH", "DomainResolver: A coroutine is now waiting for domain resolution.")
        domainResolutionDeferred.await()
        Log.d("DOH", "DomainResolver: A coroutine has been unblocked.")
    }

    /**
     * Сигнализирует всем "ожидающим" корутинам, что домен разрешен.
     * Эту задачу будет использовать resolveDomain.
     */
    fun notifyDomainResolved() {
        if (!domainResolutionDeferred.isCompleted) {
            domainResolutionDeferred.complete(Unit)
            logUtil.setLog("DomainResolver: Domain has been resolved. Notifying waiters.")
        }
    }

    suspend fun resolveDomain(email: String, pwd: String, onFinish: () -> Unit) {
        val isResolved = AtomicBoolean(false)
        // Флаг, чтобы вызвать onFinish только один раз
        val isFinished = AtomicBoolean(false)
        // onFinish can be reached from onSuccessDetected, the early returns and the end of
        // resolveDomain. The flag lets it run only once.
        val finishCallback = {
            if (isFinished.compareAndSet(false, true)) {
                onFinish()
            }
        }

        // A completed deferred is replaced before the early returns, so the notify calls below
        // release this round's waiters. A deferred that is still pending is kept, so coroutines
        // already waiting on it stay attached.
        resetDeferred()
        val roundDeferred = domainResolutionDeferred

        // If the domain is already resolved to the special value, DNS is skipped and waiters are
        // released immediately.
        if (prefsManager.isDomainResolvedToSpecial()) {
            notifyDomainResolved()
            finishCallback()
            return
        }
        // A special email pins the permanent domain without any DNS queries.
        if (ApiDomainProvider.isSpecialEmail(email)) {
            prefsManager.setPermanentDomain()
            notifyDomainResolved()
            finishCallback()
            return
        }
        // Запускаем ВНУТРЕННЮЮ корутину для DNS-запросов.
        // Она не блокирует вызывающий код.
        internalScope.launch(Dispatchers.IO) {
            logUtil.setLog("DNS1 resolving has started.")
            // Этап 1
            val countOfResolved1 = AtomicInteger()
            val onSuccessDetected = {
                // Разблокируем ожидающие корутины
                notifyDomainResolved()
                finishCallback()
            }
            val hosts1 = DnsHost.allCases
            processDns(hosts1, countOfResolved1, isResolved, pwd, onSuccessDetected)
            logUtil.setLog("DNS1 resolving has finished (${hosts1.size}), ${countOfResolved1.get()} resolver succeeded.")

            // Stage 2 runs only if no stage 1 resolver succeeded.
            if (!isResolved.get()) {
                // Этап 2
                logUtil.setLog("DNS2 resolving has started.")
                val countOfResolved2 = AtomicInteger()
                val hosts2 = DnsHost2.allCases
                processDns(hosts2, countOfResolved2, isResolved, pwd, onSuccessDetected)
                logUtil.setLog("DNS2 resolving has finished (${hosts2.size}), ${countOfResolved2.get()} resolver succeeded.")
            }

            val domain = domainMasker.mask()
            if (isResolved.get()) { // resolved = true
                logUtil.setLog("DNS resolved to: $domain")
            } else {
                // Nothing is saved here, so prefs keep whatever domain was stored before. The log
                // only tells whether that stored value equals the default.
                val prevResolvedDomain = prefsManager.getResolvedDomain()
                val defaultDomainValue = ApiDomainProvider.getDefaultDomain()
                if (defaultDomainValue == prevResolvedDomain) {
                    val defaultDomain = domainMasker.mask(defaultDomainValue)
                    logUtil.setLog("DNS resolved to default: \"$defaultDomain\"")
                } else {
                    logUtil.setLog("DNS resolved to previous: \"$domain\"")
                }
            }

            // Как только внутренние фоновые задачи завершены, разблокируем ожидающие корутины на всякий случай.
            if (roundDeferred.complete(Unit)) {
                logUtil.setLog("DomainResolver: Domain has been resolved. Notifying waiters.")
            }
        }

        // А лаунчер, вызвавший эту функцию, приостанавливается ЗДЕСЬ и ждет сигнала.
        awaitDomainResolution()
        // This covers the path where no resolver succeeded. Waiters are then released by the
        // fallback notify instead of onSuccessDetected, and isFinished keeps onFinish to a single
        // call.
        finishCallback()
    }
}
