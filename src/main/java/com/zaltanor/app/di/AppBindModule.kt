/*
 * Tells Hilt which implementation to inject for each app-wide interface: the repositories, network
 * manager, resource manager, the Go HTTP client bridge and native client, the HTTP transport and
 * the connection probe. Every binding is @Singleton in SingletonComponent, so each interface
 * resolves to one shared instance for the app's lifetime. Hilt builds each implementation through
 * that class's own injectable constructor, so an implementation without one fails the build.
 * AppModule includes this module, which brings these bindings along with it.
 */
package com.zaltanor.app.di

import com.zaltanor.app.data.ResourceManager
import com.zaltanor.app.data.ResourceManagerImpl
import com.zaltanor.app.network.HttpTransport
import com.zaltanor.app.network.NetworkManager
import com.zaltanor.app.network.NetworkManagerImpl
import com.zaltanor.app.network.diagnostics.HttpURLConnectionProbe
import com.zaltanor.app.network.diagnostics.RawConnectionProbe
import com.zaltanor.app.network.go.GoHttpClientBridgeImpl
import com.zaltanor.app.network.go.GoHttpClientBridging
import com.zaltanor.app.network.go.GoHttpClientTransport
import com.zaltanor.app.network.go.NativeGoHttpClient
import com.zaltanor.app.network.go.NativeGoHttpClientImpl
import com.zaltanor.app.network.repository.AuthRepository
import com.zaltanor.app.network.repository.AuthRepositoryImpl
import com.zaltanor.app.network.repository.DownloadRepository
import com.zaltanor.app.network.repository.DownloadRepositoryImpl
import com.zaltanor.app.network.repository.GeneralRepository
import com.zaltanor.app.network.repository.GeneralRepositoryImpl
import com.zaltanor.app.network.repository.LocationsRepository
import com.zaltanor.app.network.repository.LocationsRepositoryImpl
import com.zaltanor.app.network.repository.PackageRepository
import com.zaltanor.app.network.repository.PackageRepositoryImpl
import com.zaltanor.app.network.repository.ParametersRepository
import com.zaltanor.app.network.repository.ParametersRepositoryImpl
import com.zaltanor.app.network.repository.ProtocolsRepository
import com.zaltanor.app.network.repository.ProtocolsRepositoryImpl
import com.zaltanor.app.network.repository.PushNotificationRepository
import com.zaltanor.app.network.repository.PushNotificationRepositoryImpl
import com.zaltanor.app.network.repository.ResolveDnsRepository
import com.zaltanor.app.network.repository.ResolveDnsRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AppBindModule {

    /**
     * The scope sits on the binding, not the class. Each request for NetworkManager returns the
     * same instance. A direct request for NetworkManagerImpl gets its own instance unless that
     * class is scoped itself.
     */
    @Binds
    @Singleton
    abstract fun bindNetworkManager(networkManagerImpl: NetworkManagerImpl): NetworkManager

    @Binds
    @Singleton
    abstract fun provideLocationsRepository(locationsRepositoryImpl: LocationsRepositoryImpl): LocationsRepository

    @Binds
    @Singleton
    abstract fun bindGeneralRepository(generalRepositoryImpl: GeneralRepositoryImpl): GeneralRepository

    @Binds
    @Singleton
    abstract fun bindParametersRepository(
        parametersRepositoryImpl: ParametersRepositoryImpl
    ): ParametersRepository

    @Binds
    @Singleton
    abstract fun bindPackageRepository(packageRepositoryImpl: PackageRepositoryImpl): PackageRepository

    @Binds
    @Singleton
    abstract fun bindAuthRepository(authRepositoryImpl: AuthRepositoryImpl): AuthRepository

    @Binds
    @Singleton
    abstract fun bindProtocolsRepository(protocolsRepositoryImpl: ProtocolsRepositoryImpl): ProtocolsRepository

    @Binds
    @Singleton
    abstract fun bindPushNotificationRepository(
        pushNotificationRepositoryImpl: PushNotificationRepositoryImpl
    ): PushNotificationRepository

    @Binds
    @Singleton
    abstract fun bindResourceManager(resourceManager: ResourceManagerImpl): ResourceManager

    @Binds
    @Singleton
    abstract fun bindResolveDnsRepository(resolveDnsRepository: ResolveDnsRepositoryImpl): ResolveDnsRepository

    @Binds
    @Singleton
    abstract fun bindDownloadRepository(downloadRepositoryImpl: DownloadRepositoryImpl): DownloadRepository

    @Binds
    @Singleton
    abstract fun bindGoHttpClientBridge(
        impl: GoHttpClientBridgeImpl
    ): GoHttpClientBridging

    @Binds
    @Singleton
    abstract fun bindNativeGoHttpClient(
        impl: NativeGoHttpClientImpl
    ): NativeGoHttpClient

    /**
     * Any class that asks for HttpTransport receives GoHttpClientTransport. Changing which
     * transport the app uses means changing only this binding.
     */
    @Binds
    @Singleton
    abstract fun bindHttpTransport(
        goHttpClientTransport: GoHttpClientTransport
    ): HttpTransport

    /**
     * Code that asks for RawConnectionProbe receives HttpURLConnectionProbe, shared across the
     * app.
     */
    @Binds
    @Singleton
    abstract fun bindRawConnectionProbe(
        impl: HttpURLConnectionProbe
    ): RawConnectionProbe

}
