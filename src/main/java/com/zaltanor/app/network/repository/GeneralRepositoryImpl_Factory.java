/*
 * Builds GeneralRepositoryImpl objects from nine dependencies: the JSON and multipart request
 * builder factories, an HttpTransport, MessagesDao, NetworkManager, the AuthRepository and
 * ParametersRepository interfaces, LogUtil and PrefsManager. The factory is a thin relay: create()
 * keeps the providers, get() resolves them all, and newInstance() calls the constructor with the
 * resolved values. Among the repository factories here, only this one also takes a multipart
 * builder factory and an HttpTransport.
 */
package com.zaltanor.app.network.repository;

import com.zaltanor.app.db.dao.MessagesDao;
import com.zaltanor.app.network.HttpTransport;
import com.zaltanor.app.network.NetworkManager;
import com.zaltanor.app.network.builder.JsonRequestBuilderFactory;
import com.zaltanor.app.network.builder.MultipartRequestBuilderFactory;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so each get() hands out a separate repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GeneralRepositoryImpl_Factory implements Factory<GeneralRepositoryImpl> {
  private final Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider;

  private final Provider<MultipartRequestBuilderFactory> multipartRequestBuilderFactoryProvider;

  // Supplies the HttpTransport interface, so the concrete transport the repository uses is decided
  // by whatever is bound to that type, not by this factory.
  private final Provider<HttpTransport> httpTransportProvider;

  private final Provider<MessagesDao> messagesDaoProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  // AuthRepository and ParametersRepository are injected by interface. Each get() asks both
  // providers again, so the repository sees whatever instances those bindings give out at that
  // moment.
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  // Keeps the providers for later; nothing is resolved at construction time, so creating the
  // factory triggers no work in the dependencies.
  private GeneralRepositoryImpl_Factory(
      Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider,
      Provider<MultipartRequestBuilderFactory> multipartRequestBuilderFactoryProvider,
      Provider<HttpTransport> httpTransportProvider, Provider<MessagesDao> messagesDaoProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    this.jsonRequestBuilderFactoryProvider = jsonRequestBuilderFactoryProvider;
    this.multipartRequestBuilderFactoryProvider = multipartRequestBuilderFactoryProvider;
    this.httpTransportProvider = httpTransportProvider;
    this.messagesDaoProvider = messagesDaoProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public GeneralRepositoryImpl get() {
    // Nine provider calls per get(), evaluated left to right in constructor order. If one throws,
    // no repository is constructed and the providers after it are never asked.
    return newInstance(jsonRequestBuilderFactoryProvider.get(), multipartRequestBuilderFactoryProvider.get(), httpTransportProvider.get(), messagesDaoProvider.get(), networkManagerProvider.get(), authRepositoryProvider.get(), parametersRepositoryProvider.get(), logUtilProvider.get(), prefsManagerProvider.get());
  }

  public static GeneralRepositoryImpl_Factory create(
      Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider,
      Provider<MultipartRequestBuilderFactory> multipartRequestBuilderFactoryProvider,
      Provider<HttpTransport> httpTransportProvider, Provider<MessagesDao> messagesDaoProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ParametersRepository> parametersRepositoryProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new GeneralRepositoryImpl_Factory(jsonRequestBuilderFactoryProvider, multipartRequestBuilderFactoryProvider, httpTransportProvider, messagesDaoProvider, networkManagerProvider, authRepositoryProvider, parametersRepositoryProvider, logUtilProvider, prefsManagerProvider);
  }

  // Builds the repository from values already in hand, bypassing the providers entirely.
  public static GeneralRepositoryImpl newInstance(
      JsonRequestBuilderFactory jsonRequestBuilderFactory,
      MultipartRequestBuilderFactory multipartRequestBuilderFactory, HttpTransport httpTransport,
      MessagesDao messagesDao, NetworkManager networkManager, AuthRepository authRepository,
      ParametersRepository parametersRepository, LogUtil logUtil, PrefsManager prefsManager) {
    return new GeneralRepositoryImpl(jsonRequestBuilderFactory, multipartRequestBuilderFactory, httpTransport, messagesDao, networkManager, authRepository, parametersRepository, logUtil, prefsManager);
  }
}
