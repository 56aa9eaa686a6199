/*
 * Creates ParametersRepositoryImpl objects from six dependencies: the ParametersDao, PortsDao and
 * LocationDao, the AuthRepository interface, a LogUtil, and the RsvDatabase. create() stores the
 * providers, get() resolves them in constructor order, and newInstance() performs the
 * construction. The repository receives the RsvDatabase object itself as well as the three DAOs.
 */
package com.zaltanor.app.network.repository;

import com.zaltanor.app.db.RsvDatabase;
import com.zaltanor.app.db.dao.LocationDao;
import com.zaltanor.app.db.dao.ParametersDao;
import com.zaltanor.app.db.dao.PortsDao;
import com.zaltanor.app.util.LogUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ParametersRepositoryImpl_Factory implements Factory<ParametersRepositoryImpl> {
  private final Provider<ParametersDao> parametersDaoProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PortsDao> portsDaoProvider;

  private final Provider<LocationDao> locationDaoProvider;

  private final Provider<LogUtil> logUtilProvider;

  // The database object itself, passed last to the constructor after the DAOs and LogUtil.
  private final Provider<RsvDatabase> databaseProvider;

  // Holds the providers unresolved; creating the factory does not touch the database.
  private ParametersRepositoryImpl_Factory(Provider<ParametersDao> parametersDaoProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<PortsDao> portsDaoProvider,
      Provider<LocationDao> locationDaoProvider, Provider<LogUtil> logUtilProvider,
      Provider<RsvDatabase> databaseProvider) {
    this.parametersDaoProvider = parametersDaoProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.portsDaoProvider = portsDaoProvider;
    this.locationDaoProvider = locationDaoProvider;
    this.logUtilProvider = logUtilProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ParametersRepositoryImpl get() {
    // Six provider calls per get(), left to right. If authRepositoryProvider throws, only
    // parametersDaoProvider has been asked and no repository is built.
    return newInstance(parametersDaoProvider.get(), authRepositoryProvider.get(), portsDaoProvider.get(), locationDaoProvider.get(), logUtilProvider.get(), databaseProvider.get());
  }

  public static ParametersRepositoryImpl_Factory create(
      Provider<ParametersDao> parametersDaoProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<PortsDao> portsDaoProvider,
      Provider<LocationDao> locationDaoProvider, Provider<LogUtil> logUtilProvider,
      Provider<RsvDatabase> databaseProvider) {
    return new ParametersRepositoryImpl_Factory(parametersDaoProvider, authRepositoryProvider, portsDaoProvider, locationDaoProvider, logUtilProvider, databaseProvider);
  }

  // Lets callers build the repository from resolved values without providers; the parameter order
  // matches the constructor exactly.
  public static ParametersRepositoryImpl newInstance(ParametersDao parametersDao,
      AuthRepository authRepository, PortsDao portsDao, LocationDao locationDao, LogUtil logUtil,
      RsvDatabase database) {
    return new ParametersRepositoryImpl(parametersDao, authRepository, portsDao, locationDao, logUtil, database);
  }
}
