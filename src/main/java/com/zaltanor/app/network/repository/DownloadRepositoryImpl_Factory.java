/*
 * Creates DownloadRepositoryImpl objects from eight dependencies, including a File passed in as
 * filesDir, the PortsDao, and the AuthRepository and ProtocolsRepository interfaces. get()
 * resolves each provider in turn and forwards the values to newInstance(), which calls the
 * constructor with the same ordering. The repositories are injected through their interfaces, so
 * this repository uses whichever implementations are bound to AuthRepository and
 * ProtocolsRepository.
 */
package com.zaltanor.app.network.repository;

import com.zaltanor.app.db.dao.PortsDao;
import com.zaltanor.app.network.NetworkManager;
import com.zaltanor.app.network.builder.JsonRequestBuilderFactory;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

/**
 * Records that the binding uses a javax.inject.Named qualifier. The qualified value arrives
 * already chosen through one of the providers, so this class never looks anything up by name.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DownloadRepositoryImpl_Factory implements Factory<DownloadRepositoryImpl> {
  private final Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider;

  // Supplies the File handed to the repository as filesDir; the repository receives whatever
  // directory this provider yields.
  private final Provider<File> filesDirProvider;

  private final Provider<PortsDao> portsDaoProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ProtocolsRepository> protocolsRepositoryProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  // Stores the eight providers without calling any; dependency resolution is deferred to each
  // get().
  private DownloadRepositoryImpl_Factory(
      Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider,
      Provider<File> filesDirProvider, Provider<PortsDao> portsDaoProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    this.jsonRequestBuilderFactoryProvider = jsonRequestBuilderFactoryProvider;
    this.filesDirProvider = filesDirProvider;
    this.portsDaoProvider = portsDaoProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.protocolsRepositoryProvider = protocolsRepositoryProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public DownloadRepositoryImpl get() {
    // Calls all eight providers per get(), left to right. For example, if authRepositoryProvider
    // throws, portsDaoProvider and the providers before it have already been resolved, but no
    // repository is built.
    return newInstance(jsonRequestBuilderFactoryProvider.get(), filesDirProvider.get(), portsDaoProvider.get(), networkManagerProvider.get(), authRepositoryProvider.get(), protocolsRepositoryProvider.get(), logUtilProvider.get(), prefsManagerProvider.get());
  }

  public static DownloadRepositoryImpl_Factory create(
      Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider,
      Provider<File> filesDirProvider, Provider<PortsDao> portsDaoProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ProtocolsRepository> protocolsRepositoryProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new DownloadRepositoryImpl_Factory(jsonRequestBuilderFactoryProvider, filesDirProvider, portsDaoProvider, networkManagerProvider, authRepositoryProvider, protocolsRepositoryProvider, logUtilProvider, prefsManagerProvider);
  }

  // Direct construction path for resolved values. The argument order must match the
  // DownloadRepositoryImpl constructor, with the File second.
  public static DownloadRepositoryImpl newInstance(
      JsonRequestBuilderFactory jsonRequestBuilderFactory, File filesDir, PortsDao portsDao,
      NetworkManager networkManager, AuthRepository authRepository,
      ProtocolsRepository protocolsRepository, LogUtil logUtil, PrefsManager prefsManager) {
    return new DownloadRepositoryImpl(jsonRequestBuilderFactory, filesDir, portsDao, networkManager, authRepository, protocolsRepository, logUtil, prefsManager);
  }
}
