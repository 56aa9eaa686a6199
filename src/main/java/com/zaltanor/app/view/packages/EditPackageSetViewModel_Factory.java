/*
 * Builds EditPackageSetViewModel objects for Dagger in two stages. Five providers supply the
 * constructor arguments, then five more fill base-class fields through
 * BaseScreenViewModel_MembersInjector before the object is returned. create wraps the ten
 * providers in a factory, and get asks each provider for a value on every call, so whether
 * instances share dependencies is up to the providers. newInstance is the bare constructor call
 * and does no field injection.
 */
package com.zaltanor.app.view.packages;

import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.PackageRepository;
import com.zaltanor.app.service.ConnectionCheckUtil;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PackagesUtil;
import com.zaltanor.app.util.PrefsManager;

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
    "KotlinInternalInJava",
    "cast"
})
public final class EditPackageSetViewModel_Factory implements Factory<EditPackageSetViewModel> {
  // The first five provider fields line up, in order, with newInstance's parameters: repository,
  // resources, notifications, packages utility, connection check.
  private final Provider<PackageRepository> packageRepositoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<PackagesUtil> packagesUtilProvider;

  private final Provider<ConnectionCheckUtil> connectionCheckUtilProvider;

  // Navigator through DomainMasker are not constructor arguments; get writes them onto the object
  // after it exists.
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<LogUtil> logUtilProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<DomainMasker> domainMaskerProvider;

  // Private, so callers go through create; providers are stored with no null check, so a null one
  // fails only when get calls it.
  private EditPackageSetViewModel_Factory(Provider<PackageRepository> packageRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<PackagesUtil> packagesUtilProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider, Provider<DomainMasker> domainMaskerProvider) {
    this.packageRepositoryProvider = packageRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.packagesUtilProvider = packagesUtilProvider;
    this.connectionCheckUtilProvider = connectionCheckUtilProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.logUtilProvider = logUtilProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.domainMaskerProvider = domainMaskerProvider;
  }

  @Override
  public EditPackageSetViewModel get() {
    // Constructor dependencies are resolved first, in argument order, with one get per provider
    // per call.
    EditPackageSetViewModel instance = newInstance(packageRepositoryProvider.get(), resourceManagerProvider.get(), inAppNotificationManagerProvider.get(), packagesUtilProvider.get(), connectionCheckUtilProvider.get());
    // Field injection has to come after construction because the setters need the object; code
    // running inside the constructor therefore sees these five fields still unset.
    BaseScreenViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, globalEventBusProvider.get());
    BaseScreenViewModel_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
    BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, domainMaskerProvider.get());
    // If any provider throws, no object is returned, even when some fields were already written.
    return instance;
  }

  // Static entry point whose argument order mirrors the private constructor; it only stores the
  // providers and resolves nothing yet.
  public static EditPackageSetViewModel_Factory create(
      Provider<PackageRepository> packageRepositoryProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<PackagesUtil> packagesUtilProvider,
      Provider<ConnectionCheckUtil> connectionCheckUtilProvider,
      Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider, Provider<LogUtil> logUtilProvider,
      Provider<PrefsManager> prefsManagerProvider,
      Provider<DomainMasker> domainMaskerProvider) {
    return new EditPackageSetViewModel_Factory(packageRepositoryProvider, resourceManagerProvider, inAppNotificationManagerProvider, packagesUtilProvider, connectionCheckUtilProvider, navigatorProvider, globalEventBusProvider, logUtilProvider, prefsManagerProvider, domainMaskerProvider);
  }

  // Used by get for construction; a caller using it directly gets an object lacking navigator,
  // event bus, log, prefs and masker until they are injected separately.
  public static EditPackageSetViewModel newInstance(PackageRepository packageRepository,
      ResourceManager resourceManager, InAppNotificationManager inAppNotificationManager,
      PackagesUtil packagesUtil, ConnectionCheckUtil connectionCheckUtil) {
    return new EditPackageSetViewModel(packageRepository, resourceManager, inAppNotificationManager, packagesUtil, connectionCheckUtil);
  }
}
