/*
 * Assembles LogUtil from a log directory File, the preferences manager and a DomainMasker. get
 * resolves all three providers each time it runs and passes them in that order to the constructor
 * through newInstance.
 */
package com.zaltanor.app.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

/**
 * The Named qualifier metadata marks the File as a named binding, so an unqualified File binding
 * cannot stand in for the log directory; sharing one logger under singleton scope relies on the
 * component caching this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class LogUtil_Factory implements Factory<LogUtil> {
  private final Provider<File> logDirectoryProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  private LogUtil_Factory(Provider<File> logDirectoryProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    this.logDirectoryProvider = logDirectoryProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  @Override
  public LogUtil get() {
    // The DomainMasker provider is resolved here, so building the logger also builds or fetches a
    // DomainMasker first.
    return newInstance(logDirectoryProvider.get(), prefsManagerProvider.get(), domainMaskerProvider.get());
  }

  public static LogUtil_Factory create(Provider<File> logDirectoryProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    return new LogUtil_Factory(logDirectoryProvider, prefsManagerProvider, domainMaskerProvider);
  }

  public static LogUtil newInstance(File logDirectory, PrefsManager prefsManager,
      DomainMasker domainMasker) {
    return new LogUtil(logDirectory, prefsManager, domainMasker);
  }
}
