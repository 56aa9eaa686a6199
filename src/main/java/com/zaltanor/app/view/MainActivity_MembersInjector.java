/*
 * Injects the eight dependencies of a MainActivity. create stores one provider per dependency, and
 * injectMembers resolves each provider in turn and writes the result through a static setter. The
 * PrefsManager goes through BaseActivity_MembersInjector because that setter belongs to the base
 * activity. The other seven use the setters in this class. Each setter assigns one field directly,
 * so the target fields must be visible from this package.
 */
package com.zaltanor.app.view;

import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.domain.UpdateManager;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.repository.AuthRepository;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.ThemeManager;
import com.zaltanor.app.view.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // This is the only provider whose value goes through another class's setter. The rest map
  // one-to-one onto setters below.
  private final Provider<PrefsManager> prefsManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GlobalEventBus> globalEventBusProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<InAppNotificationManager> inAppNotificationManagerProvider;

  private final Provider<LogUtil> logUtilProvider;

  // Private, so instances come only from create. The argument order here must match create's
  // parameter list, or two providers of different types would be stored in swapped fields and fail
  // to compile.
  private MainActivity_MembersInjector(Provider<PrefsManager> prefsManagerProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<GlobalEventBus> globalEventBusProvider,
      Provider<UpdateManager> updateManagerProvider, Provider<ThemeManager> themeManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<LogUtil> logUtilProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.globalEventBusProvider = globalEventBusProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.inAppNotificationManagerProvider = inAppNotificationManagerProvider;
    this.logUtilProvider = logUtilProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The base-class field is filled first, then the seven MainActivity fields in declaration
    // order of this method. A provider that throws partway leaves every later field, down to
    // logUtil, unset.
    BaseActivity_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectGlobalEventBus(instance, globalEventBusProvider.get());
    injectUpdateManager(instance, updateManagerProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectInAppNotificationManager(instance, inAppNotificationManagerProvider.get());
    // LogUtil is injected last, so it is still unset while any earlier provider's get() is
    // running.
    injectLogUtil(instance, logUtilProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<PrefsManager> prefsManagerProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<Navigator> navigatorProvider, Provider<GlobalEventBus> globalEventBusProvider,
      Provider<UpdateManager> updateManagerProvider, Provider<ThemeManager> themeManagerProvider,
      Provider<InAppNotificationManager> inAppNotificationManagerProvider,
      Provider<LogUtil> logUtilProvider) {
    return new MainActivity_MembersInjector(prefsManagerProvider, authRepositoryProvider, navigatorProvider, globalEventBusProvider, updateManagerProvider, themeManagerProvider, inAppNotificationManagerProvider, logUtilProvider);
  }

  // Each setter writes without a null check and overwrites any value already present. Calling one
  // after injectMembers therefore replaces that single dependency and leaves the others as they
  // were.
  @InjectedFieldSignature("com.zaltanor.app.view.MainActivity.authRepository")
  public static void injectAuthRepository(MainActivity instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  // The annotation records the fully qualified name of the field it writes, here
  // MainActivity.globalEventBus.
  @InjectedFieldSignature("com.zaltanor.app.view.MainActivity.globalEventBus")
  public static void injectGlobalEventBus(MainActivity instance, GlobalEventBus globalEventBus) {
    instance.globalEventBus = globalEventBus;
  }

  // Assigns the notification manager field directly. That field must stay visible from this
  // package for the assignment to compile.
  @InjectedFieldSignature("com.zaltanor.app.view.MainActivity.inAppNotificationManager")
  public static void injectInAppNotificationManager(MainActivity instance,
      InAppNotificationManager inAppNotificationManager) {
    instance.inAppNotificationManager = inAppNotificationManager;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.MainActivity.logUtil")
  public static void injectLogUtil(MainActivity instance, LogUtil logUtil) {
    instance.logUtil = logUtil;
  }

  // Sets only the navigator. It does not resolve or touch any other provider held by the injector.
  @InjectedFieldSignature("com.zaltanor.app.view.MainActivity.navigator")
  public static void injectNavigator(MainActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.MainActivity.themeManager")
  public static void injectThemeManager(MainActivity instance, ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  // Last setter in this class. It is called from injectMembers after the theme manager setter's
  // counterpart position, just before the notification manager and log util.
  @InjectedFieldSignature("com.zaltanor.app.view.MainActivity.updateManager")
  public static void injectUpdateManager(MainActivity instance, UpdateManager updateManager) {
    instance.updateManager = updateManager;
  }
}
