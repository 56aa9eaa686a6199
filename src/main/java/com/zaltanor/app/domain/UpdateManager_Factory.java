/*
 * Supplies UpdateManager objects to Dagger from six providers: the application Context, the
 * download, general and auth repositories, LogUtil and PrefsManager. create only records the
 * providers. Each get() call resolves them in that order and forwards the values to newInstance,
 * which calls the UpdateManager constructor. The factory holds no built manager, so any singleton
 * behaviour must come from the component that uses it.
 */
package com.zaltanor.app.domain;

import android.content.Context;

import com.zaltanor.app.network.repository.AuthRepository;
import com.zaltanor.app.network.repository.DownloadRepository;
import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The metadata marks UpdateManager as singleton-scoped and its Context as the Hilt
 * ApplicationContext rather than an activity context.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UpdateManager_Factory implements Factory<UpdateManager> {
  // Context is resolved through a provider like the rest, so the qualified application context is
  // fetched only when get() runs.
  private final Provider<Context> contextProvider;

  private final Provider<DownloadRepository> downloadRepositoryProvider;

  private final Provider<GeneralRepository> generalRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private UpdateManager_Factory(Provider<Context> contextProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    this.contextProvider = contextProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.generalRepositoryProvider = generalRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  // Six provider calls per invocation; a failure in any one of them means no UpdateManager is
  // created.
  @Override
  public UpdateManager get() {
    return newInstance(contextProvider.get(), downloadRepositoryProvider.get(), generalRepositoryProvider.get(), authRepositoryProvider.get(), logUtilProvider.get(), prefsManagerProvider.get());
  }

  // Static factory method; the providers are stored unchanged and not called.
  public static UpdateManager_Factory create(Provider<Context> contextProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<GeneralRepository> generalRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider) {
    return new UpdateManager_Factory(contextProvider, downloadRepositoryProvider, generalRepositoryProvider, authRepositoryProvider, logUtilProvider, prefsManagerProvider);
  }

  // Builds the manager from values already in hand, with arguments in the same order as the
  // constructor, and serves as the single construction path for get().
  public static UpdateManager newInstance(Context context,
      DownloadRepository downloadRepository, GeneralRepository generalRepository,
      AuthRepository authRepository, LogUtil logUtil, PrefsManager prefsManager) {
    return new UpdateManager(context, downloadRepository, generalRepository, authRepository, logUtil, prefsManager);
  }
}
