/*
 * Declares a Hilt entry point on the singleton component, so a class that Hilt does not inject can
 * fetch these dependencies by hand. It calls these accessors on an instance obtained from the
 * application context. Each accessor returns whatever binding the component holds for that type;
 * scoping comes from those bindings, not from this interface.
 */
package com.zaltanor.app.di

import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.domain.ConnectVpnUseCase
import com.zaltanor.app.domain.DisconnectVpnUseCase
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.network.repository.ResolveDnsRepository
import com.zaltanor.app.service.ConnectionCheckUtil
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface QuickTileServiceEntryPoint {
    /**
     * Unless the returned type's binding is scoped, each call may build a new instance.
     */
    fun connectVpnUseCase(): ConnectVpnUseCase
    fun disconnectVpnUseCase(): DisconnectVpnUseCase
    fun authRepository(): AuthRepository
    fun parametersRepository(): ParametersRepository
    fun resolveDnsRepository(): ResolveDnsRepository
    fun resourceManager(): ResourceManager
    fun prefsManager(): PrefsManager
    fun logUtil(): LogUtil
    fun connectionCheckUtil(): ConnectionCheckUtil
}
