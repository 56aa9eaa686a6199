/*
 * Dagger factory for SingboxDelegate, which needs seven inputs: an application context, a
 * directory File, the parameters repository, package and log utilities, a PathProvider and the
 * geo-bypass manager. create stores the providers. get reads every one and forwards the values to
 * newInstance, which calls the constructor with them in the same order.
 */
package com.zaltanor.service;

import android.content.Context;

import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.GeoBypassManager;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PackagesUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.github.alrerel.igniter.PathProvider;

import java.io.File;

@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "javax.inject.Named"
})
@DaggerGenerated
public final class SingboxDelegate_Factory implements Factory<SingboxDelegate> {
  private final Provider<Context> contextProvider;

  // Supplies the File passed as filesDir; this factory neither reads nor creates the directory.
  private final Provider<File> filesDirProvider;

  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<PackagesUtil> packagesUtilProvider;

  private final Provider<LogUtil> logUtilProvider;

  // Despite its name, this field is a provider of PathProvider; get calls its get to obtain the
  // PathProvider instance.
  private final Provider<PathProvider> pathProvider;

  private final Provider<GeoBypassManager> geoBypassManagerProvider;

  private SingboxDelegate_Factory(Provider<Context> contextProvider,
      Provider<File> filesDirProvider, Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<LogUtil> logUtilProvider,
      Provider<PathProvider> pathProvider, Provider<GeoBypassManager> geoBypassManagerProvider) {
    this.contextProvider = contextProvider;
    this.filesDirProvider = filesDirProvider;
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.packagesUtilProvider = packagesUtilProvider;
    this.logUtilProvider = logUtilProvider;
    this.pathProvider = pathProvider;
    this.geoBypassManagerProvider = geoBypassManagerProvider;
  }

  @Override
  public SingboxDelegate get() {
    // Every call reads all seven providers, so unscoped dependencies are created fresh for each
    // delegate.
    return newInstance(contextProvider.get(), filesDirProvider.get(), parametersRepositoryProvider.get(), packagesUtilProvider.get(), logUtilProvider.get(), pathProvider.get(), geoBypassManagerProvider.get());
  }

  public static SingboxDelegate_Factory create(Provider<Context> contextProvider,
      Provider<File> filesDirProvider, Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<LogUtil> logUtilProvider,
      Provider<PathProvider> pathProvider, Provider<GeoBypassManager> geoBypassManagerProvider) {
    return new SingboxDelegate_Factory(contextProvider, filesDirProvider, parametersRepositoryProvider, packagesUtilProvider, logUtilProvider, pathProvider, geoBypassManagerProvider);
  }

  public static SingboxDelegate newInstance(Context context, File filesDir,
      ParametersRepository parametersRepository, PackagesUtil packagesUtil, LogUtil logUtil,
      PathProvider pathProvider, GeoBypassManager geoBypassManager) {
    return new SingboxDelegate(context, filesDir, parametersRepository, packagesUtil, logUtil, pathProvider, geoBypassManager);
  }
}
