package com.zaltanor.app.domain

import com.zaltanor.app.model.DownloadResult
import com.zaltanor.app.network.model.exceptions.UnauthorizedException
import com.zaltanor.app.network.repository.DownloadRepository
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.LogUtil
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * UseCase для загрузки конфигураций VPN.
 * Получает актуальные данные (локации и конфигурации VPN) перед установкой соединения.
 */
@Singleton
class DownloadVpnUseCase @Inject constructor(
    private val globalEventBus: GlobalEventBus,
    private val downloadRepository: DownloadRepository,
    private val locationsRepository: LocationsRepository,
    private val parametersRepository: ParametersRepository,
    private val logUtil: LogUtil
) {
    /**
     * Выполняет загрузку актуальных данных окружения с сервера.
     * @param isBackgroundRestore true, если загрузка выполняется при фоновом восстановлении.
     * @return [DownloadResult] результат выполнения.
     */
    suspend operator fun invoke(isBackgroundRestore: Boolean = false): DownloadResult = withContext(Dispatchers.IO) {
        // This event is sent first, so it fires even when the download is skipped for a WL
        // location or fails.
        try {
            globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.UserLaunchedConnection)

            // Проверяем, является ли выбранная локация локацией 'WL'.
            // Если да, то загрузка конфигураций VPN пропускается.
            val locationCode = parametersRepository.getLocation()?.code
            val selectedLocation = if (locationCode != null) {
                locationsRepository.getLocationByCode(locationCode)
            } else {
                logUtil.setLog("No location selected, proceeding with download")
                null
            }

            // A missing location code, or a code the repository does not find, leaves
            // selectedLocation null, and the download goes ahead.
            if (selectedLocation?.wl == true) {
                logUtil.setLog("Current location is WL. Skipping download.")
                return@withContext DownloadResult.SUCCESS
            }

            logUtil.setLog("Starting download data")
            // isBackgroundRestore changes only the log message; both paths continue the same way.
            if (!isBackgroundRestore) {
                logUtil.setLog("skipping domain resolution wait")
            } else {
                logUtil.setLog("Background restore - skipping domain resolution wait")
            }

            ensureActive() // Проверка на отмену корутины перед началом сетевых запросов

            // Параллельная загрузка списка локаций и всех конфигураций VPN
            coroutineScope {
                awaitAll(
                    async { locationsRepository.downloadLocations(false, true) },
                    async { downloadRepository.downloadAllVpnConfigs() },
                )
            }

            ensureActive() // Проверка на отмену корутины после завершения сетевых запросов
            logUtil.setLog("Environment downloaded successfully.")
            // Reached only if both downloads returned and the coroutine was not cancelled.
            DownloadResult.SUCCESS

        } catch (e: Throwable) {
            // Catching Throwable also catches cancellation, so it is rethrown here rather than
            // turned into a FAILURE result for a cancelled caller.
            if (e is CancellationException) throw e
            logUtil.setLog("Download configuration error: ${e.message}")
            // При ошибке авторизации инициируем выход из системы
            if (e is UnauthorizedException) {
                globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.LogoutStart(false))
                DownloadResult.FAILURE_LOGOUT
            } else {
                // Every other Throwable, including Errors, maps to FAILURE_CONTINUE without
                // logging out.
                DownloadResult.FAILURE_CONTINUE
            }
        }
    }
}
