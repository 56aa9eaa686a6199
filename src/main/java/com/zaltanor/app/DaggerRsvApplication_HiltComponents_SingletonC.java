/*
 * Assembles the application's object graph for Hilt: a builder creates the singleton component,
 * which hands out child components for retained activities, activities, fragments, views,
 * ViewModels and services. Each child keeps references to its parents and reaches shared objects
 * through the singleton's provider fields. Every cached binding sits behind an id-switched
 * provider wrapped in DoubleCheck, so an object is constructed on its first get() and the same
 * instance is returned afterwards. The connect, disconnect, restart, protocol-choice, push-setup
 * and token-cleanup use cases, the service delegates and every ViewModel are built afresh on each
 * request.
 */
package com.zaltanor.app;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.zaltanor.app.data.ResourceManager;
import com.zaltanor.app.data.ResourceManagerImpl;
import com.zaltanor.app.data.provider.ScreenDataProvider;
import com.zaltanor.app.db.RsvDatabase;
import com.zaltanor.app.db.dao.LatencyDao;
import com.zaltanor.app.db.dao.LocationDao;
import com.zaltanor.app.db.dao.MessagesDao;
import com.zaltanor.app.db.dao.PackageSetDao;
import com.zaltanor.app.db.dao.ParametersDao;
import com.zaltanor.app.db.dao.PortsDao;
import com.zaltanor.app.di.AppModule;
import com.zaltanor.app.di.AppModule_ProvideConnectivityManagerFactory;
import com.zaltanor.app.di.AppModule_ProvideDatabaseFactory;
import com.zaltanor.app.di.AppModule_ProvideGoBackendFactory;
import com.zaltanor.app.di.AppModule_ProvideInAppNotificationManagerFactory;
import com.zaltanor.app.di.AppModule_ProvideJsonFactory;
import com.zaltanor.app.di.AppModule_ProvideRandomFactory;
import com.zaltanor.app.di.AppModule_ProvidesGsonFactory;
import com.zaltanor.app.di.AppModule_ProvidesHapticManagerFactory;
import com.zaltanor.app.di.DatabaseModule;
import com.zaltanor.app.di.DatabaseModule_ProvideLatencyDaoFactory;
import com.zaltanor.app.di.DatabaseModule_ProvideLocationDaoFactory;
import com.zaltanor.app.di.DatabaseModule_ProvideMessagesDaoFactory;
import com.zaltanor.app.di.DatabaseModule_ProvidePackagesDaoFactory;
import com.zaltanor.app.di.DatabaseModule_ProvideParametersDaoFactory;
import com.zaltanor.app.di.DatabaseModule_ProvidePortsDaoFactory;
import com.zaltanor.app.di.DatastoreModule_ProvideFilesDirFactory;
import com.zaltanor.app.di.DatastoreModule_ProvideSharedPreferencesFactory;
import com.zaltanor.app.di.DispatcherModule_ProvideCoroutineScopeFactory;
import com.zaltanor.app.di.DispatcherModule_ProvideDefaultDispatcherFactory;
import com.zaltanor.app.di.DispatcherModule_ProvideIoDispatcherFactory;
import com.zaltanor.app.di.FirebaseModule_ProvideFirebaseCrashlyticsFactory;
import com.zaltanor.app.di.FirebaseModule_ProvideFirebaseMessagingFactory;
import com.zaltanor.app.domain.CleanUpStalePushTokenUseCase;
import com.zaltanor.app.domain.ConnectVpnUseCase;
import com.zaltanor.app.domain.DetermineVpnProtocolUseCase;
import com.zaltanor.app.domain.DisconnectVpnUseCase;
import com.zaltanor.app.domain.DownloadVpnUseCase;
import com.zaltanor.app.domain.InAppNotificationManager;
import com.zaltanor.app.domain.NotificationsInteractor;
import com.zaltanor.app.domain.PushMessageHandler;
import com.zaltanor.app.domain.PushNotificationSetupUseCase;
import com.zaltanor.app.domain.PushRegistrationManager;
import com.zaltanor.app.domain.RestartVpnUseCase;
import com.zaltanor.app.domain.UpdateManager;
import com.zaltanor.app.domain.WidgetVpnStateObserver;
import com.zaltanor.app.fcm.RSVFirebaseMessagingService;
import com.zaltanor.app.fcm.RSVFirebaseMessagingService_MembersInjector;
import com.zaltanor.app.navigation.BaseScreenViewModel_MembersInjector;
import com.zaltanor.app.navigation.Navigator;
import com.zaltanor.app.network.HttpTransport;
import com.zaltanor.app.network.NetworkManager;
import com.zaltanor.app.network.NetworkManagerImpl;
import com.zaltanor.app.network.builder.JsonRequestBuilderFactory;
import com.zaltanor.app.network.builder.MultipartRequestBuilderFactory;
import com.zaltanor.app.network.diagnostics.HttpURLConnectionProbe;
import com.zaltanor.app.network.diagnostics.NetworkDiagnostics;
import com.zaltanor.app.network.diagnostics.RawConnectionProbe;
import com.zaltanor.app.network.dnsResolve.DohClient;
import com.zaltanor.app.network.dnsResolve.DohJsonClient;
import com.zaltanor.app.network.dnsResolve.DomainResolver;
import com.zaltanor.app.network.dnsResolve.DotClient;
import com.zaltanor.app.network.dnsResolve.TxtPayloadParser;
import com.zaltanor.app.network.go.GoHttpClientBridgeImpl;
import com.zaltanor.app.network.go.GoHttpClientTransport;
import com.zaltanor.app.network.go.NativeGoHttpClient;
import com.zaltanor.app.network.go.NativeGoHttpClientImpl;
import com.zaltanor.app.network.repository.AuthRepository;
import com.zaltanor.app.network.repository.AuthRepositoryImpl;
import com.zaltanor.app.network.repository.DownloadRepository;
import com.zaltanor.app.network.repository.DownloadRepositoryImpl;
import com.zaltanor.app.network.repository.GeneralRepository;
import com.zaltanor.app.network.repository.GeneralRepositoryImpl;
import com.zaltanor.app.network.repository.LocationsRepository;
import com.zaltanor.app.network.repository.LocationsRepositoryImpl;
import com.zaltanor.app.network.repository.PackageRepository;
import com.zaltanor.app.network.repository.PackageRepositoryImpl;
import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.network.repository.ParametersRepositoryImpl;
import com.zaltanor.app.network.repository.ProtocolsRepository;
import com.zaltanor.app.network.repository.ProtocolsRepositoryImpl;
import com.zaltanor.app.network.repository.PushNotificationRepository;
import com.zaltanor.app.network.repository.PushNotificationRepositoryImpl;
import com.zaltanor.app.network.repository.ResolveDnsRepository;
import com.zaltanor.app.network.repository.ResolveDnsRepositoryImpl;
import com.zaltanor.app.receiver.DisconnectReceiver;
import com.zaltanor.app.receiver.DisconnectReceiver_MembersInjector;
import com.zaltanor.app.service.ConnectionCheckUtil;
import com.zaltanor.app.util.AdBlockUtil;
import com.zaltanor.app.util.DeviceCodeGenerator;
import com.zaltanor.app.util.DomainMasker;
import com.zaltanor.app.util.GboxDetector;
import com.zaltanor.app.util.GeoBypassManager;
import com.zaltanor.app.util.GlobalEventBus;
import com.zaltanor.app.util.HapticManager;
import com.zaltanor.app.util.LogUtil;
import com.zaltanor.app.util.NetworkUtil;
import com.zaltanor.app.util.PackageReceiver;
import com.zaltanor.app.util.PackageReceiver_MembersInjector;
import com.zaltanor.app.util.PackagesUtil;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.SubdomainCreator;
import com.zaltanor.app.util.SubscriptionFormatter;
import com.zaltanor.app.util.ThemeManager;
import com.zaltanor.app.view.MainActivity;
import com.zaltanor.app.view.MainActivity_MembersInjector;
import com.zaltanor.app.view.MainViewModel;
import com.zaltanor.app.view.MainViewModel_Factory;
import com.zaltanor.app.view.MainViewModel_HiltModules;
import com.zaltanor.app.view.MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.about.AboutViewModel;
import com.zaltanor.app.view.about.AboutViewModel_Factory;
import com.zaltanor.app.view.about.AboutViewModel_HiltModules;
import com.zaltanor.app.view.about.AboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.about.AboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.adblock.AdBlockViewModel;
import com.zaltanor.app.view.adblock.AdBlockViewModel_Factory;
import com.zaltanor.app.view.adblock.AdBlockViewModel_HiltModules;
import com.zaltanor.app.view.adblock.AdBlockViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.adblock.AdBlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.auth.AuthViewModel;
import com.zaltanor.app.view.auth.AuthViewModel_Factory;
import com.zaltanor.app.view.auth.AuthViewModel_HiltModules;
import com.zaltanor.app.view.auth.AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.auth.AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.base.BaseActivity_MembersInjector;
import com.zaltanor.app.view.chat.ChatViewModel;
import com.zaltanor.app.view.chat.ChatViewModel_Factory;
import com.zaltanor.app.view.chat.ChatViewModel_HiltModules;
import com.zaltanor.app.view.chat.ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.chat.ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.devmode.DeveloperViewModel;
import com.zaltanor.app.view.devmode.DeveloperViewModel_Factory;
import com.zaltanor.app.view.devmode.DeveloperViewModel_HiltModules;
import com.zaltanor.app.view.devmode.DeveloperViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.devmode.DeveloperViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.home.HomeViewModel;
import com.zaltanor.app.view.home.HomeViewModel_Factory;
import com.zaltanor.app.view.home.HomeViewModel_HiltModules;
import com.zaltanor.app.view.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.locations.LocationViewModel;
import com.zaltanor.app.view.locations.LocationViewModel_Factory;
import com.zaltanor.app.view.locations.LocationViewModel_HiltModules;
import com.zaltanor.app.view.locations.LocationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.locations.LocationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.packages.EditPackageSetViewModel;
import com.zaltanor.app.view.packages.EditPackageSetViewModel_Factory;
import com.zaltanor.app.view.packages.EditPackageSetViewModel_HiltModules;
import com.zaltanor.app.view.packages.EditPackageSetViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.packages.EditPackageSetViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.packages.PackageViewModel;
import com.zaltanor.app.view.packages.PackageViewModel_Factory;
import com.zaltanor.app.view.packages.PackageViewModel_HiltModules;
import com.zaltanor.app.view.packages.PackageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.packages.PackageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.promo.PromoViewModel;
import com.zaltanor.app.view.promo.PromoViewModel_Factory;
import com.zaltanor.app.view.promo.PromoViewModel_HiltModules;
import com.zaltanor.app.view.promo.PromoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.promo.PromoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.protocol.ProtocolsViewModel;
import com.zaltanor.app.view.protocol.ProtocolsViewModel_Factory;
import com.zaltanor.app.view.protocol.ProtocolsViewModel_HiltModules;
import com.zaltanor.app.view.protocol.ProtocolsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.protocol.ProtocolsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.sessions.SessionsViewModel;
import com.zaltanor.app.view.sessions.SessionsViewModel_Factory;
import com.zaltanor.app.view.sessions.SessionsViewModel_HiltModules;
import com.zaltanor.app.view.sessions.SessionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.sessions.SessionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.settings.OtherSettingsViewModel;
import com.zaltanor.app.view.settings.OtherSettingsViewModel_Factory;
import com.zaltanor.app.view.settings.OtherSettingsViewModel_HiltModules;
import com.zaltanor.app.view.settings.OtherSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.settings.OtherSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.settings.SettingsTvViewModel;
import com.zaltanor.app.view.settings.SettingsTvViewModel_Factory;
import com.zaltanor.app.view.settings.SettingsTvViewModel_HiltModules;
import com.zaltanor.app.view.settings.SettingsTvViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.settings.SettingsTvViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.settings.SettingsViewModel;
import com.zaltanor.app.view.settings.SettingsViewModel_Factory;
import com.zaltanor.app.view.settings.SettingsViewModel_HiltModules;
import com.zaltanor.app.view.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.sharing.SharingViewModel;
import com.zaltanor.app.view.sharing.SharingViewModel_Factory;
import com.zaltanor.app.view.sharing.SharingViewModel_HiltModules;
import com.zaltanor.app.view.sharing.SharingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.sharing.SharingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.tv.TvWebViewModel;
import com.zaltanor.app.view.tv.TvWebViewModel_Factory;
import com.zaltanor.app.view.tv.TvWebViewModel_HiltModules;
import com.zaltanor.app.view.tv.TvWebViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zaltanor.app.view.tv.TvWebViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zaltanor.app.view.vpn.DisconnectVPN;
import com.zaltanor.app.view.vpn.DisconnectVPN_MembersInjector;
import com.zaltanor.app.view.widget.RsvLargeWidgetReceiver;
import com.zaltanor.app.view.widget.RsvLargeWidgetReceiver_MembersInjector;
import com.zaltanor.app.view.widget.RsvMediumWidgetReceiver;
import com.zaltanor.app.view.widget.RsvMediumWidgetReceiver_MembersInjector;
import com.zaltanor.app.view.widget.RsvSmallWidgetReceiver;
import com.zaltanor.app.view.widget.RsvSmallWidgetReceiver_MembersInjector;
import com.zaltanor.app.view.widget.RsvTinyWidgetReceiver;
import com.zaltanor.app.view.widget.RsvTinyWidgetReceiver_MembersInjector;
import com.zaltanor.app.view.widget.WidgetActionReceiver;
import com.zaltanor.app.view.widget.WidgetActionReceiver_MembersInjector;
import com.zaltanor.service.AdvancedWireguardDelegate;
import com.zaltanor.service.BaseVpnWorkerService;
import com.zaltanor.service.BaseVpnWorkerService_MembersInjector;
import com.zaltanor.service.RetryCoordinator;
import com.zaltanor.service.SingboxDelegate;
import com.zaltanor.service.SingboxVpnService;
import com.zaltanor.service.SingboxVpnService_MembersInjector;
import com.zaltanor.service.StandardWireguardDelegate;
import com.zaltanor.service.VpnDispatcherService;
import com.zaltanor.service.VpnDispatcherService_MembersInjector;
import com.zaltanor.service.VpnOperationManager;
import com.zaltanor.service.WireguardVpnService;
import com.zaltanor.service.WireguardVpnService_MembersInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.github.alrerel.igniter.PathProvider;

import java.io.File;
import java.util.Map;
import java.util.Set;

import kotlin.random.Random;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import org.amnezia.awg.GoBackend;
import org.amnezia.awg.android.backend.ConnectionTest;

/**
 * Entry type for the whole graph; it holds no state itself, and every component it can produce is
 * a nested class that is reachable only through the builder below.
 */
@DaggerGenerated
public final class DaggerRsvApplication_HiltComponents_SingletonC {
  /**
   * The private constructor leaves builder() as the only way in, so the required context module
   * check in Builder.build() cannot be bypassed.
   */
  private DaggerRsvApplication_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns an independent Builder; building twice yields two unrelated singleton
   * components with separate caches, so two calls would mean two databases, two preference
   * managers and so on.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the three modules the singleton component needs. Setters may be called in any order
   * and more than once, the last value winning; nothing is validated until build().
   */
  public static final class Builder {
    private AppModule appModule;

    private ApplicationContextModule applicationContextModule;

    private DatabaseModule databaseModule;

    private Builder() {
    }

    /**
     * Rejects null right away through checkNotNull, which throws NullPointerException, so a null
     * can never reach build() and be silently replaced by the default module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * Only the context module is mandatory; the app and database modules fall back to fresh
     * default instances, so a caller that supplies just the context module still gets a complete
     * component.
     */
    public RsvApplication_HiltComponents.SingletonC build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // Throws IllegalStateException naming ApplicationContextModule when it was never set, since
      // every context-dependent binding below reads its context from that module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Arguments are passed as app module, database module, context module, which is the order
      // SingletonCImpl's constructor expects.
      return new SingletonCImpl(appModule, databaseModule, applicationContextModule);
    }
  }

  /**
   * Builds the component that outlives configuration changes for one activity. It must be given a
   * SavedStateHandleHolder before build(), and it ties the new component to the singleton it came
   * from.
   */
  private static final class ActivityRetainedCBuilder implements RsvApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public RsvApplication_HiltComponents.ActivityRetainedC build() {
      // Fails with IllegalStateException if savedStateHandleHolder(...) was not called first; the
      // setter itself refuses null.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds one activity's component under a retained component, so activities recreated after a
   * configuration change can share the same retained parent while getting a new activity
   * component.
   */
  private static final class ActivityCBuilder implements RsvApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public RsvApplication_HiltComponents.ActivityC build() {
      // An activity is required; without it build() throws IllegalStateException rather than
      // returning a component.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a fragment component that carries all three ancestors, letting fragment-scoped children
   * reach singleton, retained and activity scopes without walking back up.
   */
  private static final class FragmentCBuilder implements RsvApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public RsvApplication_HiltComponents.FragmentC build() {
      // The fragment must be supplied before build(); the same required-argument rule applies to
      // each nested builder.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builds a component for a view attached inside a fragment; it needs every ancestor down to the
   * fragment component.
   */
  private static final class ViewWithFragmentCBuilder implements RsvApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public RsvApplication_HiltComponents.ViewWithFragmentC build() {
      // A view is required even though the resulting component only stores its parents.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builds a component for a view hosted directly by an activity, so it skips the fragment level
   * that ViewWithFragmentCBuilder requires.
   */
  private static final class ViewCBuilder implements RsvApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public RsvApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Collects the two per-ViewModel inputs Hilt supplies when creating a ViewModel. Both must be
   * set; the retained component passed in decides which activity scope the ViewModel belongs to.
   */
  private static final class ViewModelCBuilder implements RsvApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public RsvApplication_HiltComponents.ViewModelC build() {
      // Both requirements are checked in turn, so a missing SavedStateHandle is reported before a
      // missing ViewModelLifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Service components hang directly off the singleton, with no activity scope, so service
   * injections can only use singleton bindings and objects built fresh per injection.
   */
  private static final class ServiceCBuilder implements RsvApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public RsvApplication_HiltComponents.ServiceC build() {
      // A Service instance is required; building without one throws IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Holds its four ancestors and exposes nothing of its own, so any view inside a fragment that
   * requests injection gets only what the parents already provide.
   */
  private static final class ViewWithFragmentCImpl extends RsvApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self-reference kept alongside the parent fields so that code passing "this component" uses
     * the same field-based pattern as the ancestors.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Fragment component; it adds no bindings and forwards ViewModel creation to its activity
   * component.
   */
  private static final class FragmentCImpl extends RsvApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Fragments share the activity's ViewModel key set and a ViewModelC builder tied to the same
     * retained component, so a fragment and its activity resolve ViewModels through identical
     * providers.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call creates a new builder, so every view inside the fragment can get its own
     * component.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Component for views hosted directly by an activity; like the fragment-view variant it only
   * stores its parents.
   */
  private static final class ViewCImpl extends RsvApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity component: it supplies the ViewModel factory inputs, child builders and member
   * injection for the two activity types listed below.
   */
  private static final class ActivityCImpl extends RsvApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Hilt's default ViewModel factory receives the key map plus a fresh ViewModelC builder; the
     * builder is bound to this activity's retained component, so ViewModels created through it
     * belong to that retained scope.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Lists which ViewModel classes Hilt may create. The map is keyed by class-name strings;
     * LazyClassKeyMap matches a Class lookup by its name, so the ViewModel classes are not loaded
     * just to build the map.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Eighteen entries, matching the expected size and the eighteen providers in ViewModelCImpl.
      // Looking up HomeViewModel.class matches the HomeViewModel key name and yields a Boolean, so
      // the factory treats it as a Hilt ViewModel. A ViewModel added here also needs a provider
      // field, an initialize line, a switch case and an entry in getHiltViewModelMap.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(18).put(AboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AboutViewModel_HiltModules.KeyModule.provide()).put(AdBlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdBlockViewModel_HiltModules.KeyModule.provide()).put(AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AuthViewModel_HiltModules.KeyModule.provide()).put(ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatViewModel_HiltModules.KeyModule.provide()).put(DeveloperViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DeveloperViewModel_HiltModules.KeyModule.provide()).put(EditPackageSetViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditPackageSetViewModel_HiltModules.KeyModule.provide()).put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide()).put(LocationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LocationViewModel_HiltModules.KeyModule.provide()).put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainViewModel_HiltModules.KeyModule.provide()).put(OtherSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OtherSettingsViewModel_HiltModules.KeyModule.provide()).put(PackageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PackageViewModel_HiltModules.KeyModule.provide()).put(PromoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PromoViewModel_HiltModules.KeyModule.provide()).put(ProtocolsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProtocolsViewModel_HiltModules.KeyModule.provide()).put(SessionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SessionsViewModel_HiltModules.KeyModule.provide()).put(SettingsTvViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsTvViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(SharingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SharingViewModel_HiltModules.KeyModule.provide()).put(TvWebViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TvWebViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new builder on each call; it is never cached, so separate callers cannot share
     * SavedStateHandle or lifecycle inputs.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component along so the fragment can delegate ViewModel creation back
      // to it.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Public entry required by the component interface; it simply delegates to the private method
     * that performs the field assignments.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectDisconnectVPN(DisconnectVPN disconnectVPN) {
      injectDisconnectVPN2(disconnectVPN);
    }

    /**
     * Sets the base activity's PrefsManager before the MainActivity fields; all eight values are
     * singleton-cached, so MainActivity shares them with every other consumer, for example the
     * same Navigator the ViewModels receive.
     */
    @CanIgnoreReturnValue
    private MainActivity injectMainActivity2(MainActivity instance) {
      BaseActivity_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
      MainActivity_MembersInjector.injectAuthRepository(instance, singletonCImpl.bindAuthRepositoryProvider.get());
      MainActivity_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
      MainActivity_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
      MainActivity_MembersInjector.injectUpdateManager(instance, singletonCImpl.updateManagerProvider.get());
      MainActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.themeManagerProvider.get());
      // InAppNotificationManager comes from the app module's provider, cached like the others, so
      // the activity and ViewModels observe one notification manager.
      MainActivity_MembersInjector.injectInAppNotificationManager(instance, singletonCImpl.provideInAppNotificationManagerProvider.get());
      MainActivity_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
      return instance;
    }

    /**
     * DisconnectVPN receives a newly built DisconnectVpnUseCase each time it is injected, while
     * its LogUtil is the shared singleton.
     */
    @CanIgnoreReturnValue
    private DisconnectVPN injectDisconnectVPN2(DisconnectVPN instance) {
      DisconnectVPN_MembersInjector.injectDisconnectVpnUseCase(instance, singletonCImpl.disconnectVpnUseCase());
      DisconnectVPN_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
      return instance;
    }
  }

  /**
   * ViewModel component: it keeps one provider per Hilt ViewModel and builds the requested
   * ViewModel from singleton bindings plus a few objects made fresh per ViewModel.
   */
  private static final class ViewModelCImpl extends RsvApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * None of these providers is wrapped in DoubleCheck, so each get() constructs a new ViewModel;
     * keeping one instance per screen is left to the ViewModel store that calls the factory.
     */
    Provider<AboutViewModel> aboutViewModelProvider;

    Provider<AdBlockViewModel> adBlockViewModelProvider;

    Provider<AuthViewModel> authViewModelProvider;

    Provider<ChatViewModel> chatViewModelProvider;

    Provider<DeveloperViewModel> developerViewModelProvider;

    Provider<EditPackageSetViewModel> editPackageSetViewModelProvider;

    Provider<HomeViewModel> homeViewModelProvider;

    Provider<LocationViewModel> locationViewModelProvider;

    Provider<MainViewModel> mainViewModelProvider;

    Provider<OtherSettingsViewModel> otherSettingsViewModelProvider;

    Provider<PackageViewModel> packageViewModelProvider;

    Provider<PromoViewModel> promoViewModelProvider;

    Provider<ProtocolsViewModel> protocolsViewModelProvider;

    Provider<SessionsViewModel> sessionsViewModelProvider;

    Provider<SettingsTvViewModel> settingsTvViewModelProvider;

    Provider<SettingsViewModel> settingsViewModelProvider;

    Provider<SharingViewModel> sharingViewModelProvider;

    Provider<TvWebViewModel> tvWebViewModelProvider;

    /**
     * The SavedStateHandle and lifecycle are handed to initialize but no switch case passes them
     * to a ViewModel constructor.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Must run in the constructor because getHiltViewModelMap reads the provider fields; calling
      // that map before initialize would store null providers.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Built anew on every call, so AuthViewModel, MainViewModel and SessionsViewModel each get
     * their own instance. It takes the Application object from the context module rather than a
     * plain Context, plus four cached singletons.
     */
    private CleanUpStalePushTokenUseCase cleanUpStalePushTokenUseCase() {
      return new CleanUpStalePushTokenUseCase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.bindPushNotificationRepositoryProvider.get(), singletonCImpl.bindGeneralRepositoryProvider.get(), singletonCImpl.prefsManagerProvider.get(), singletonCImpl.logUtilProvider.get());
    }

    /**
     * Assigns each provider an id from 0 to 17; the id selects the switch case in
     * SwitchingProvider.get(), so the field, the id and the case must agree.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Provider objects are cheap: creating all eighteen constructs no ViewModel until a
      // provider's get() runs.
      this.aboutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.adBlockViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.developerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.editPackageSetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.locationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.otherSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.packageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.promoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.protocolsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.sessionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.settingsTvViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.sharingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.tvWebViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
    }

    /**
     * Maps ViewModel class names to their providers. Hilt's factory looks up the requested class
     * and calls get(); for SettingsViewModel that reaches settingsViewModelProvider with id 15.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The raw Provider cast widens each typed provider to Provider<ViewModel>; it relies on
      // every ViewModel type here extending ViewModel.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(18).put(AboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) aboutViewModelProvider)).put(AdBlockViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adBlockViewModelProvider)).put(AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) authViewModelProvider)).put(ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatViewModelProvider)).put(DeveloperViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) developerViewModelProvider)).put(EditPackageSetViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) editPackageSetViewModelProvider)).put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeViewModelProvider)).put(LocationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) locationViewModelProvider)).put(MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainViewModelProvider)).put(OtherSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) otherSettingsViewModelProvider)).put(PackageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) packageViewModelProvider)).put(PromoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) promoViewModelProvider)).put(ProtocolsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) protocolsViewModelProvider)).put(SessionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sessionsViewModelProvider)).put(SettingsTvViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsTvViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(SharingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sharingViewModelProvider)).put(TvWebViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) tvWebViewModelProvider)).build());
    }

    /**
     * Empty, so no ViewModel here is created with assisted injection; every ViewModel comes from
     * the plain provider map.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One class serves all eighteen ViewModel providers; the int id picks what get() builds, which
     * avoids a separate provider class per ViewModel.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The unchecked cast to T holds only if each id was paired with the matching field type in
        // initialize; a mismatched id would surface as a ClassCastException in the caller.
        switch (id) {
          case 0: // com.zaltanor.app.view.about.AboutViewModel 
          // Example: id 0 builds AboutViewModel from three cached singletons through its factory,
          // then injectAboutViewModel sets the five base-class fields before the instance is
          // returned.
          return (T) injectAboutViewModel(AboutViewModel_Factory.newInstance(singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.bindGeneralRepositoryProvider.get()));

          case 1: // com.zaltanor.app.view.adblock.AdBlockViewModel 
          return (T) injectAdBlockViewModel(AdBlockViewModel_Factory.newInstance(singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.providesHapticManagerProvider.get(), singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.connectionCheckUtilProvider.get()));

          case 2: // com.zaltanor.app.view.auth.AuthViewModel 
          // Eleven constructor arguments; the token-cleanup use case is built fresh for this
          // ViewModel, while the I/O dispatcher comes straight from the dispatcher module on each
          // creation.
          return (T) injectAuthViewModel(AuthViewModel_Factory.newInstance(singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.bindGeneralRepositoryProvider.get(), singletonCImpl.provideLocationsRepositoryProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.providesHapticManagerProvider.get(), singletonCImpl.bindPackageRepositoryProvider.get(), singletonCImpl.bindResolveDnsRepositoryProvider.get(), singletonCImpl.domainResolverProvider.get(), singletonCImpl.pushRegistrationManagerProvider.get(), viewModelCImpl.cleanUpStalePushTokenUseCase(), DispatcherModule_ProvideIoDispatcherFactory.provideIoDispatcher()));

          case 3: // com.zaltanor.app.view.chat.ChatViewModel 
          // Takes only three cached singletons, so creating another ChatViewModel allocates
          // nothing beyond the ViewModel itself.
          return (T) injectChatViewModel(ChatViewModel_Factory.newInstance(singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.bindGeneralRepositoryProvider.get(), singletonCImpl.providesHapticManagerProvider.get()));

          case 4: // com.zaltanor.app.view.devmode.DeveloperViewModel 
          return (T) injectDeveloperViewModel(DeveloperViewModel_Factory.newInstance(singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.bindResourceManagerProvider.get()));

          case 5: // com.zaltanor.app.view.packages.EditPackageSetViewModel 
          return (T) injectEditPackageSetViewModel(EditPackageSetViewModel_Factory.newInstance(singletonCImpl.bindPackageRepositoryProvider.get(), singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.packagesUtilProvider.get(), singletonCImpl.connectionCheckUtilProvider.get()));

          case 6: // com.zaltanor.app.view.home.HomeViewModel 
          // Twelve positional arguments that must follow the factory's parameter order.
          // DisconnectVpnUseCase and ConnectVpnUseCase are newly built here, so this ViewModel
          // does not share use-case instances with other screens.
          return (T) injectHomeViewModel(HomeViewModel_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.providesHapticManagerProvider.get(), singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.disconnectVpnUseCase(), singletonCImpl.connectVpnUseCase(), singletonCImpl.subscriptionFormatterProvider.get(), singletonCImpl.connectionCheckUtilProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.provideLocationsRepositoryProvider.get(), singletonCImpl.themeManagerProvider.get()));

          case 7: // com.zaltanor.app.view.locations.LocationViewModel 
          // restartVpnUseCase() itself builds a ConnectVpnUseCase and a DisconnectVpnUseCase, so
          // this one creation also allocates a restart use case, its connect and disconnect use
          // cases and a protocol-choice use case.
          return (T) injectLocationViewModel(LocationViewModel_Factory.newInstance(singletonCImpl.provideLocationsRepositoryProvider.get(), singletonCImpl.providesHapticManagerProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.restartVpnUseCase(), singletonCImpl.connectionCheckUtilProvider.get(), singletonCImpl.themeManagerProvider.get()));

          case 8: // com.zaltanor.app.view.MainViewModel 
          // The largest ViewModel: twenty-seven positional arguments, most cached singletons.
          // connectVpnUseCase(), disconnectVpnUseCase() and cleanUpStalePushTokenUseCase() run
          // during this call, each producing a new object. Reordering factory parameters requires
          // reordering this list.
          return (T) injectMainViewModel(MainViewModel_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.bindDownloadRepositoryProvider.get(), singletonCImpl.bindGeneralRepositoryProvider.get(), singletonCImpl.bindResolveDnsRepositoryProvider.get(), singletonCImpl.provideLocationsRepositoryProvider.get(), singletonCImpl.globalEventBusProvider.get(), singletonCImpl.providesHapticManagerProvider.get(), singletonCImpl.updateManagerProvider.get(), singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.pushMessageHandlerProvider.get(), singletonCImpl.notificationsInteractorProvider.get(), singletonCImpl.screenDataProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.bindPackageRepositoryProvider.get(), singletonCImpl.connectVpnUseCase(), singletonCImpl.disconnectVpnUseCase(), singletonCImpl.packagesUtilProvider.get(), singletonCImpl.pushRegistrationManagerProvider.get(), viewModelCImpl.cleanUpStalePushTokenUseCase(), singletonCImpl.connectionCheckUtilProvider.get(), singletonCImpl.themeManagerProvider.get(), singletonCImpl.geoBypassManagerProvider.get(), singletonCImpl.gboxDetectorProvider.get(), DispatcherModule_ProvideIoDispatcherFactory.provideIoDispatcher()));

          case 9: // com.zaltanor.app.view.settings.OtherSettingsViewModel 
          return (T) injectOtherSettingsViewModel(OtherSettingsViewModel_Factory.newInstance(singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.bindGeneralRepositoryProvider.get(), singletonCImpl.providesHapticManagerProvider.get()));

          case 10: // com.zaltanor.app.view.packages.PackageViewModel 
          // Shares the cached PackageRepository and PackagesUtil with EditPackageSetViewModel, so
          // changes made through one screen's repository are visible to the other.
          return (T) injectPackageViewModel(PackageViewModel_Factory.newInstance(singletonCImpl.bindPackageRepositoryProvider.get(), singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.providesHapticManagerProvider.get(), singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.packagesUtilProvider.get(), singletonCImpl.connectionCheckUtilProvider.get()));

          case 11: // com.zaltanor.app.view.promo.PromoViewModel 
          return (T) injectPromoViewModel(PromoViewModel_Factory.newInstance(singletonCImpl.bindGeneralRepositoryProvider.get(), singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.providesHapticManagerProvider.get(), singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.subscriptionFormatterProvider.get()));

          case 12: // com.zaltanor.app.view.protocol.ProtocolsViewModel 
          // Requests the cached AppInit, which on its first use pulls in protocols, parameters,
          // update, auth and device-code objects if they do not exist yet.
          return (T) injectProtocolsViewModel(ProtocolsViewModel_Factory.newInstance(singletonCImpl.appInitProvider.get(), singletonCImpl.providesHapticManagerProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.bindProtocolsRepositoryProvider.get(), singletonCImpl.disconnectVpnUseCase(), singletonCImpl.determineVpnProtocolUseCase()));

          case 13: // com.zaltanor.app.view.sessions.SessionsViewModel 
          // Like AuthViewModel it gets its own token-cleanup use case and a dispatcher fetched at
          // creation time.
          return (T) injectSessionsViewModel(SessionsViewModel_Factory.newInstance(singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.bindGeneralRepositoryProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.provideLocationsRepositoryProvider.get(), singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.pushRegistrationManagerProvider.get(), viewModelCImpl.cleanUpStalePushTokenUseCase(), singletonCImpl.themeManagerProvider.get(), DispatcherModule_ProvideIoDispatcherFactory.provideIoDispatcher()));

          case 14: // com.zaltanor.app.view.settings.SettingsTvViewModel 
          // Fourteen arguments; it builds a new DisconnectVpnUseCase and a new
          // DetermineVpnProtocolUseCase, the latter reading a PortsDao from the cached database.
          return (T) injectSettingsTvViewModel(SettingsTvViewModel_Factory.newInstance(singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.bindPackageRepositoryProvider.get(), singletonCImpl.bindProtocolsRepositoryProvider.get(), singletonCImpl.providesHapticManagerProvider.get(), singletonCImpl.updateManagerProvider.get(), singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.bindGeneralRepositoryProvider.get(), singletonCImpl.packagesUtilProvider.get(), singletonCImpl.networkUtilProvider.get(), singletonCImpl.connectionCheckUtilProvider.get(), singletonCImpl.themeManagerProvider.get(), singletonCImpl.disconnectVpnUseCase(), singletonCImpl.determineVpnProtocolUseCase()));

          case 15: // com.zaltanor.app.view.settings.SettingsViewModel 
          return (T) injectSettingsViewModel(SettingsViewModel_Factory.newInstance(singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.bindPackageRepositoryProvider.get(), singletonCImpl.providesHapticManagerProvider.get(), singletonCImpl.updateManagerProvider.get(), singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.themeManagerProvider.get()));

          case 16: // com.zaltanor.app.view.sharing.SharingViewModel 
          return (T) injectSharingViewModel(SharingViewModel_Factory.newInstance(singletonCImpl.bindGeneralRepositoryProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.providesHapticManagerProvider.get(), singletonCImpl.provideInAppNotificationManagerProvider.get(), singletonCImpl.networkUtilProvider.get(), singletonCImpl.connectionCheckUtilProvider.get()));

          case 17: // com.zaltanor.app.view.tv.TvWebViewModel 
          // Its factory takes no arguments, but the instance still passes through member
          // injection, so it receives the same five base fields as every other ViewModel.
          return (T) injectTvWebViewModel(TvWebViewModel_Factory.newInstance());

          // Reached only when an id outside 0 to 17 is used, meaning initialize and this switch
          // have drifted apart.
          default: throw new AssertionError(id);
        }
      }

      /**
       * Every ViewModel injector sets the same five base-screen fields in the same order, each
       * from a singleton cache, so Navigator, event bus, logger, preferences and masker are shared
       * by all screens.
       */
      @CanIgnoreReturnValue
      private AboutViewModel injectAboutViewModel(AboutViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      /**
       * Runs after the constructor has finished, so the base fields are still unset while the
       * ViewModel's constructor runs.
       */
      @CanIgnoreReturnValue
      private AdBlockViewModel injectAdBlockViewModel(AdBlockViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      /**
       * Same base-field pattern; the repositories that came through the constructor are separate
       * from these injected fields.
       */
      @CanIgnoreReturnValue
      private AuthViewModel injectAuthViewModel(AuthViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      /**
       * Five base fields from singleton caches; nothing here is created per ViewModel.
       */
      @CanIgnoreReturnValue
      private ChatViewModel injectChatViewModel(ChatViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private DeveloperViewModel injectDeveloperViewModel(DeveloperViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      /**
       * Same five assignments; injecting the same instance twice would overwrite the fields with
       * the same cached objects.
       */
      @CanIgnoreReturnValue
      private EditPackageSetViewModel injectEditPackageSetViewModel(
          EditPackageSetViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private LocationViewModel injectLocationViewModel(LocationViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      /**
       * MainViewModel receives the Navigator and event bus both here and, for the bus, also
       * through its constructor; both routes return the same cached instance.
       */
      @CanIgnoreReturnValue
      private MainViewModel injectMainViewModel(MainViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private OtherSettingsViewModel injectOtherSettingsViewModel(OtherSettingsViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private PackageViewModel injectPackageViewModel(PackageViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private PromoViewModel injectPromoViewModel(PromoViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private ProtocolsViewModel injectProtocolsViewModel(ProtocolsViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private SessionsViewModel injectSessionsViewModel(SessionsViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private SettingsTvViewModel injectSettingsTvViewModel(SettingsTvViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      @CanIgnoreReturnValue
      private SharingViewModel injectSharingViewModel(SharingViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }

      /**
       * The last of the eighteen injectors; a new ViewModel needs a matching injector if it
       * extends the base screen class.
       */
      @CanIgnoreReturnValue
      private TvWebViewModel injectTvWebViewModel(TvWebViewModel instance) {
        BaseScreenViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.navigatorProvider.get());
        BaseScreenViewModel_MembersInjector.injectGlobalEventBus(instance, singletonCImpl.globalEventBusProvider.get());
        BaseScreenViewModel_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
        BaseScreenViewModel_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
        BaseScreenViewModel_MembersInjector.injectDomainMasker(instance, singletonCImpl.domainMaskerProvider.get());
        return instance;
      }
    }
  }

  /**
   * Service component: it injects the VPN, dispatcher and messaging services and builds their
   * per-injection delegates from singleton bindings.
   */
  private static final class ServiceCImpl extends RsvApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectRSVFirebaseMessagingService(RSVFirebaseMessagingService rSVFirebaseMessagingService) {
      injectRSVFirebaseMessagingService2(rSVFirebaseMessagingService);
    }

    /**
     * Each public inject method delegates to a private one that performs the field assignments and
     * returns the instance.
     */
    @Override
    public void injectWireguardVpnService(WireguardVpnService wireguardVpnService) {
      injectWireguardVpnService2(wireguardVpnService);
    }

    @Override
    public void injectSingboxVpnService(SingboxVpnService singboxVpnService) {
      injectSingboxVpnService2(singboxVpnService);
    }

    @Override
    public void injectBaseVpnWorkerService(BaseVpnWorkerService baseVpnWorkerService) {
      injectBaseVpnWorkerService2(baseVpnWorkerService);
    }

    @Override
    public void injectVpnDispatcherService(VpnDispatcherService vpnDispatcherService) {
      injectVpnDispatcherService2(vpnDispatcherService);
    }

    /**
     * Base-class fields are assigned first, then the two WireGuard delegates. Each injection
     * builds a fresh DetermineVpnProtocolUseCase and two delegates, each with its own
     * ConnectionTest around the shared GoBackend.
     */
    @CanIgnoreReturnValue
    private WireguardVpnService injectWireguardVpnService2(WireguardVpnService instance) {
      // The service is given the application context from the context module, not the service
      // instance itself.
      BaseVpnWorkerService_MembersInjector.injectContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      BaseVpnWorkerService_MembersInjector.injectNotificationsInteractor(instance, singletonCImpl.notificationsInteractorProvider.get());
      BaseVpnWorkerService_MembersInjector.injectParametersRepository(instance, singletonCImpl.bindParametersRepositoryProvider.get());
      BaseVpnWorkerService_MembersInjector.injectProtocolsRepository(instance, singletonCImpl.bindProtocolsRepositoryProvider.get());
      BaseVpnWorkerService_MembersInjector.injectPackagesUtil(instance, singletonCImpl.packagesUtilProvider.get());
      BaseVpnWorkerService_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
      BaseVpnWorkerService_MembersInjector.injectDetermineVpnProtocolUseCase(instance, singletonCImpl.determineVpnProtocolUseCase());
      BaseVpnWorkerService_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
      // standardWireguardDelegate() and advancedWireguardDelegate() are called once each here, so
      // the service holds two distinct delegate objects.
      WireguardVpnService_MembersInjector.injectStandardWireguardDelegate(instance, standardWireguardDelegate());
      WireguardVpnService_MembersInjector.injectAdvancedWireguardDelegate(instance, advancedWireguardDelegate());
      return instance;
    }

    /**
     * Receives the same eight base fields plus three delegates: one sing-box delegate and two
     * WireGuard delegates, all built for this injection only.
     */
    @CanIgnoreReturnValue
    private SingboxVpnService injectSingboxVpnService2(SingboxVpnService instance) {
      BaseVpnWorkerService_MembersInjector.injectContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      BaseVpnWorkerService_MembersInjector.injectNotificationsInteractor(instance, singletonCImpl.notificationsInteractorProvider.get());
      BaseVpnWorkerService_MembersInjector.injectParametersRepository(instance, singletonCImpl.bindParametersRepositoryProvider.get());
      BaseVpnWorkerService_MembersInjector.injectProtocolsRepository(instance, singletonCImpl.bindProtocolsRepositoryProvider.get());
      BaseVpnWorkerService_MembersInjector.injectPackagesUtil(instance, singletonCImpl.packagesUtilProvider.get());
      BaseVpnWorkerService_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
      BaseVpnWorkerService_MembersInjector.injectDetermineVpnProtocolUseCase(instance, singletonCImpl.determineVpnProtocolUseCase());
      BaseVpnWorkerService_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
      SingboxVpnService_MembersInjector.injectSingboxDelegate(instance, singboxDelegate());
      SingboxVpnService_MembersInjector.injectStandardWireguardDelegate(instance, standardWireguardDelegate());
      SingboxVpnService_MembersInjector.injectAdvancedWireguardDelegate(instance, advancedWireguardDelegate());
      return instance;
    }

    /**
     * Injects only the base-class fields, for a BaseVpnWorkerService injected directly rather than
     * through one of the two subclasses.
     */
    @CanIgnoreReturnValue
    private BaseVpnWorkerService injectBaseVpnWorkerService2(BaseVpnWorkerService instance) {
      BaseVpnWorkerService_MembersInjector.injectContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      BaseVpnWorkerService_MembersInjector.injectNotificationsInteractor(instance, singletonCImpl.notificationsInteractorProvider.get());
      BaseVpnWorkerService_MembersInjector.injectParametersRepository(instance, singletonCImpl.bindParametersRepositoryProvider.get());
      BaseVpnWorkerService_MembersInjector.injectProtocolsRepository(instance, singletonCImpl.bindProtocolsRepositoryProvider.get());
      BaseVpnWorkerService_MembersInjector.injectPackagesUtil(instance, singletonCImpl.packagesUtilProvider.get());
      BaseVpnWorkerService_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
      BaseVpnWorkerService_MembersInjector.injectDetermineVpnProtocolUseCase(instance, singletonCImpl.determineVpnProtocolUseCase());
      BaseVpnWorkerService_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
      return instance;
    }

    /**
     * The dispatcher shares the application CoroutineScope from the singleton cache, so work
     * launched there is not tied to this service's lifetime.
     */
    @CanIgnoreReturnValue
    private VpnDispatcherService injectVpnDispatcherService2(VpnDispatcherService instance) {
      VpnDispatcherService_MembersInjector.injectAppScope(instance, singletonCImpl.provideCoroutineScopeProvider.get());
      VpnDispatcherService_MembersInjector.injectDetermineVpnProtocolUseCase(instance, singletonCImpl.determineVpnProtocolUseCase());
      VpnDispatcherService_MembersInjector.injectParametersRepository(instance, singletonCImpl.bindParametersRepositoryProvider.get());
      VpnDispatcherService_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
      VpnDispatcherService_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
      VpnDispatcherService_MembersInjector.injectAdBlockUtil(instance, singletonCImpl.adBlockUtilProvider.get());
      return instance;
    }

    /**
     * All four fields are singleton-cached; the push handler here is the same instance
     * MainViewModel receives.
     */
    @CanIgnoreReturnValue
    private RSVFirebaseMessagingService injectRSVFirebaseMessagingService2(
        RSVFirebaseMessagingService instance) {
      RSVFirebaseMessagingService_MembersInjector.injectPushMessageHandler(instance, singletonCImpl.pushMessageHandlerProvider.get());
      RSVFirebaseMessagingService_MembersInjector.injectAuthRepository(instance, singletonCImpl.bindAuthRepositoryProvider.get());
      RSVFirebaseMessagingService_MembersInjector.injectPrefsManager(instance, singletonCImpl.prefsManagerProvider.get());
      RSVFirebaseMessagingService_MembersInjector.injectLogUtil(instance, singletonCImpl.logUtilProvider.get());
      return instance;
    }

    /**
     * Returns a new ConnectionTest on each call, but both share the cached GoBackend and LogUtil.
     */
    private ConnectionTest connectionTest() {
      return new ConnectionTest(singletonCImpl.provideGoBackendProvider.get(), singletonCImpl.logUtilProvider.get());
    }

    /**
     * Built per call with its own ConnectionTest; the parameters repository, packages util and
     * logger are shared singletons.
     */
    private StandardWireguardDelegate standardWireguardDelegate() {
      return new StandardWireguardDelegate(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), connectionTest(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.packagesUtilProvider.get(), singletonCImpl.logUtilProvider.get());
    }

    /**
     * Needs the cached files directory and PathProvider, which itself wraps that same files
     * directory, plus the shared GeoBypassManager.
     */
    private SingboxDelegate singboxDelegate() {
      return new SingboxDelegate(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideFilesDirProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.packagesUtilProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.pathProvider.get(), singletonCImpl.geoBypassManagerProvider.get());
    }

    /**
     * Same inputs as the standard delegate but a separate ConnectionTest instance from its own
     * connectionTest() call.
     */
    private AdvancedWireguardDelegate advancedWireguardDelegate() {
      return new AdvancedWireguardDelegate(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), connectionTest(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.packagesUtilProvider.get(), singletonCImpl.logUtilProvider.get());
    }
  }

  /**
   * Component that survives configuration changes; it owns one ActivityRetainedLifecycle and
   * creates activity components beneath it.
   */
  private static final class ActivityRetainedCImpl extends RsvApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the lifecycle, so every activity component under this retained
      // component sees the same lifecycle object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new activity builder per call; each activity recreation gets a fresh activity component
      // under the same retained parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle; later calls return the cached one.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-binding switch; id 0 is the only valid value.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Obtains the lifecycle from Hilt's lifecycle module factory, once per retained
          // component because of the DoubleCheck wrapper.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Singleton component: its provider fields cache every app-wide object, and it also builds the
   * per-request use cases, DAOs and DNS clients used by child components.
   */
  private static final class SingletonCImpl extends RsvApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final AppModule appModule;

    private final DatabaseModule databaseModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider fields are package-private so the nested child components and switching providers
     * can read them directly; each is assigned once, during construction.
     */
    Provider<RsvDatabase> provideDatabaseProvider;

    Provider<SharedPreferences> provideSharedPreferencesProvider;

    Provider<Gson> providesGsonProvider;

    Provider<PrefsManager> prefsManagerProvider;

    Provider<SubdomainCreator> subdomainCreatorProvider;

    Provider<JsonRequestBuilderFactory> jsonRequestBuilderFactoryProvider;

    Provider<MultipartRequestBuilderFactory> multipartRequestBuilderFactoryProvider;

    Provider<File> provideFilesDirProvider;

    Provider<DomainMasker> domainMaskerProvider;

    Provider<LogUtil> logUtilProvider;

    /**
     * The NativeGoHttpClientImpl provider is left uncached, and only its NativeGoHttpClient
     * wrapper is cached; every consumer goes through the wrapper, so one native client exists per
     * component.
     */
    Provider<NativeGoHttpClientImpl> nativeGoHttpClientImplProvider;

    Provider<NativeGoHttpClient> bindNativeGoHttpClientProvider;

    Provider<GoHttpClientBridgeImpl> goHttpClientBridgeImplProvider;

    Provider<GoHttpClientTransport> goHttpClientTransportProvider;

    /**
     * Same pattern for the transport: the GoHttpClientTransport provider creates a new object per
     * get(), and the cached HttpTransport wrapper is the one consumers use.
     */
    Provider<HttpTransport> bindHttpTransportProvider;

    Provider<Json> provideJsonProvider;

    Provider<NetworkManagerImpl> networkManagerImplProvider;

    Provider<NetworkManager> bindNetworkManagerProvider;

    Provider<ConnectivityManager> provideConnectivityManagerProvider;

    Provider<HttpURLConnectionProbe> httpURLConnectionProbeProvider;

    Provider<RawConnectionProbe> bindRawConnectionProbeProvider;

    Provider<CoroutineScope> provideCoroutineScopeProvider;

    Provider<NetworkDiagnostics> networkDiagnosticsProvider;

    Provider<AuthRepositoryImpl> authRepositoryImplProvider;

    Provider<AuthRepository> bindAuthRepositoryProvider;

    Provider<ParametersRepositoryImpl> parametersRepositoryImplProvider;

    Provider<ParametersRepository> bindParametersRepositoryProvider;

    Provider<GeneralRepositoryImpl> generalRepositoryImplProvider;

    Provider<GeneralRepository> bindGeneralRepositoryProvider;

    Provider<ProtocolsRepositoryImpl> protocolsRepositoryImplProvider;

    Provider<ProtocolsRepository> bindProtocolsRepositoryProvider;

    Provider<DownloadRepositoryImpl> downloadRepositoryImplProvider;

    Provider<UpdateManager> updateManagerProvider;

    Provider<DownloadRepository> bindDownloadRepositoryProvider;

    Provider<GlobalEventBus> globalEventBusProvider;

    Provider<ThemeManager> themeManagerProvider;

    Provider<WidgetVpnStateObserver> widgetVpnStateObserverProvider;

    Provider<FirebaseMessaging> provideFirebaseMessagingProvider;

    Provider<PushNotificationRepositoryImpl> pushNotificationRepositoryImplProvider;

    Provider<PushNotificationRepository> bindPushNotificationRepositoryProvider;

    Provider<FirebaseCrashlytics> provideFirebaseCrashlyticsProvider;

    Provider<PushRegistrationManager> pushRegistrationManagerProvider;

    Provider<RetryCoordinator> retryCoordinatorProvider;

    Provider<AppInit> appInitProvider;

    Provider<Random> provideRandomProvider;

    Provider<DeviceCodeGenerator> deviceCodeGeneratorProvider;

    Provider<TxtPayloadParser> txtPayloadParserProvider;

    Provider<DomainResolver> domainResolverProvider;

    Provider<ResolveDnsRepositoryImpl> resolveDnsRepositoryImplProvider;

    Provider<ResolveDnsRepository> bindResolveDnsRepositoryProvider;

    Provider<DownloadVpnUseCase> downloadVpnUseCaseProvider;

    Provider<LocationsRepositoryImpl> locationsRepositoryImplProvider;

    Provider<LocationsRepository> provideLocationsRepositoryProvider;

    Provider<ConnectionCheckUtil> connectionCheckUtilProvider;

    Provider<GeoBypassManager> geoBypassManagerProvider;

    Provider<HapticManager> providesHapticManagerProvider;

    Provider<InAppNotificationManager> provideInAppNotificationManagerProvider;

    Provider<NetworkUtil> networkUtilProvider;

    Provider<AdBlockUtil> adBlockUtilProvider;

    Provider<VpnOperationManager> vpnOperationManagerProvider;

    Provider<ResourceManagerImpl> resourceManagerImplProvider;

    Provider<ResourceManager> bindResourceManagerProvider;

    Provider<Navigator> navigatorProvider;

    Provider<PackageRepositoryImpl> packageRepositoryImplProvider;

    Provider<PackageRepository> bindPackageRepositoryProvider;

    Provider<PackagesUtil> packagesUtilProvider;

    Provider<SubscriptionFormatter> subscriptionFormatterProvider;

    Provider<NotificationsInteractor> notificationsInteractorProvider;

    Provider<PushMessageHandler> pushMessageHandlerProvider;

    Provider<ScreenDataProvider> screenDataProvider;

    Provider<GboxDetector> gboxDetectorProvider;

    Provider<PathProvider> pathProvider;

    Provider<GoBackend> provideGoBackendProvider;

    /**
     * Stores the three modules before any initialize call, because switching providers read them
     * only later, when a binding is first requested.
     */
    private SingletonCImpl(AppModule appModuleParam, DatabaseModule databaseModuleParam,
        ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.appModule = appModuleParam;
      this.databaseModule = databaseModuleParam;
      // All three initialize methods must finish before any get(), since switching providers
      // dereference sibling fields at call time; across the three methods the order is free, as
      // nothing is constructed yet.
      initialize(appModuleParam, databaseModuleParam, applicationContextModuleParam);
      initialize2(appModuleParam, databaseModuleParam, applicationContextModuleParam);
      initialize3(appModuleParam, databaseModuleParam, applicationContextModuleParam);


    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam,
        final DatabaseModule databaseModuleParam,
        final ApplicationContextModule applicationContextModuleParam) {
      // Ids are not in field order: id 0 is the database, while PrefsManager, which is assigned
      // later, uses id 3. What matters is that each id matches its switch case.
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<RsvDatabase>(singletonCImpl, 0));
      this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 4));
      this.providesGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 5));
      this.prefsManagerProvider = DoubleCheck.provider(new SwitchingProvider<PrefsManager>(singletonCImpl, 3));
      this.subdomainCreatorProvider = DoubleCheck.provider(new SwitchingProvider<SubdomainCreator>(singletonCImpl, 6));
      this.jsonRequestBuilderFactoryProvider = DoubleCheck.provider(new SwitchingProvider<JsonRequestBuilderFactory>(singletonCImpl, 2));
      this.multipartRequestBuilderFactoryProvider = DoubleCheck.provider(new SwitchingProvider<MultipartRequestBuilderFactory>(singletonCImpl, 7));
      this.provideFilesDirProvider = DoubleCheck.provider(new SwitchingProvider<File>(singletonCImpl, 11));
      this.domainMaskerProvider = DoubleCheck.provider(new SwitchingProvider<DomainMasker>(singletonCImpl, 12));
      this.logUtilProvider = DoubleCheck.provider(new SwitchingProvider<LogUtil>(singletonCImpl, 10));
      // Each uncached impl provider must be assigned before the next line wraps it, because
      // DoubleCheck.provider captures the reference at wrap time and rejects null.
      this.nativeGoHttpClientImplProvider = new SwitchingProvider<>(singletonCImpl, 13);
      // The raw cast lets the impl provider stand in for the interface type; DoubleCheck then
      // caches the single instance for every caller of the interface binding.
      this.bindNativeGoHttpClientProvider = DoubleCheck.provider((Provider) nativeGoHttpClientImplProvider);
      this.goHttpClientBridgeImplProvider = DoubleCheck.provider(new SwitchingProvider<GoHttpClientBridgeImpl>(singletonCImpl, 9));
      this.goHttpClientTransportProvider = new SwitchingProvider<>(singletonCImpl, 8);
      this.bindHttpTransportProvider = DoubleCheck.provider((Provider) goHttpClientTransportProvider);
      this.provideJsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 15));
      this.networkManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 14);
      this.bindNetworkManagerProvider = DoubleCheck.provider((Provider) networkManagerImplProvider);
      this.provideConnectivityManagerProvider = DoubleCheck.provider(new SwitchingProvider<ConnectivityManager>(singletonCImpl, 18));
      this.httpURLConnectionProbeProvider = new SwitchingProvider<>(singletonCImpl, 19);
      this.bindRawConnectionProbeProvider = DoubleCheck.provider((Provider) httpURLConnectionProbeProvider);
      // The application CoroutineScope is cached, so the dispatcher service, disconnect receiver,
      // diagnostics and connect use case all share one scope.
      this.provideCoroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 20));
      this.networkDiagnosticsProvider = DoubleCheck.provider(new SwitchingProvider<NetworkDiagnostics>(singletonCImpl, 17));
      this.authRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 16);
      this.bindAuthRepositoryProvider = DoubleCheck.provider((Provider) authRepositoryImplProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final AppModule appModuleParam,
        final DatabaseModule databaseModuleParam,
        final ApplicationContextModule applicationContextModuleParam) {
      // Same impl-then-wrap order as in initialize; moving a wrap above its impl assignment would
      // fail at construction time.
      this.parametersRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 21);
      this.bindParametersRepositoryProvider = DoubleCheck.provider((Provider) parametersRepositoryImplProvider);
      this.generalRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 1);
      this.bindGeneralRepositoryProvider = DoubleCheck.provider((Provider) generalRepositoryImplProvider);
      this.protocolsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 24);
      this.bindProtocolsRepositoryProvider = DoubleCheck.provider((Provider) protocolsRepositoryImplProvider);
      this.downloadRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 23);
      this.bindDownloadRepositoryProvider = DoubleCheck.provider((Provider) downloadRepositoryImplProvider);
      // UpdateManager is cached, yet its first get() pulls in DownloadRepository, which in turn
      // creates ProtocolsRepository if needed.
      this.updateManagerProvider = DoubleCheck.provider(new SwitchingProvider<UpdateManager>(singletonCImpl, 22));
      this.globalEventBusProvider = DoubleCheck.provider(new SwitchingProvider<GlobalEventBus>(singletonCImpl, 26));
      this.themeManagerProvider = DoubleCheck.provider(new SwitchingProvider<ThemeManager>(singletonCImpl, 27));
      this.widgetVpnStateObserverProvider = DoubleCheck.provider(new SwitchingProvider<WidgetVpnStateObserver>(singletonCImpl, 25));
      this.provideFirebaseMessagingProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseMessaging>(singletonCImpl, 30));
      this.pushNotificationRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 29);
      this.bindPushNotificationRepositoryProvider = DoubleCheck.provider((Provider) pushNotificationRepositoryImplProvider);
      this.provideFirebaseCrashlyticsProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseCrashlytics>(singletonCImpl, 31));
      this.pushRegistrationManagerProvider = DoubleCheck.provider(new SwitchingProvider<PushRegistrationManager>(singletonCImpl, 28));
      this.retryCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<RetryCoordinator>(singletonCImpl, 32));
      this.provideRandomProvider = DoubleCheck.provider(new SwitchingProvider<Random>(singletonCImpl, 35));
      // AppInit is wrapped after the Random provider it indirectly needs through
      // DeviceCodeGenerator, though the order is immaterial because nothing is built until get().
      this.appInitProvider = DoubleCheck.provider(new SwitchingProvider<AppInit>(singletonCImpl, 33));
      this.deviceCodeGeneratorProvider = DoubleCheck.provider(new SwitchingProvider<DeviceCodeGenerator>(singletonCImpl, 34));
      this.txtPayloadParserProvider = DoubleCheck.provider(new SwitchingProvider<TxtPayloadParser>(singletonCImpl, 38));
      this.domainResolverProvider = DoubleCheck.provider(new SwitchingProvider<DomainResolver>(singletonCImpl, 37));
      this.resolveDnsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 36);
      this.bindResolveDnsRepositoryProvider = DoubleCheck.provider((Provider) resolveDnsRepositoryImplProvider);
      // DownloadVpnUseCase, unlike the other use cases, is cached, so every ConnectVpnUseCase
      // built later shares one download use case.
      this.downloadVpnUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<DownloadVpnUseCase>(singletonCImpl, 39));
      this.locationsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 40);
      this.provideLocationsRepositoryProvider = DoubleCheck.provider((Provider) locationsRepositoryImplProvider);
      this.connectionCheckUtilProvider = DoubleCheck.provider(new SwitchingProvider<ConnectionCheckUtil>(singletonCImpl, 41));
      this.geoBypassManagerProvider = DoubleCheck.provider(new SwitchingProvider<GeoBypassManager>(singletonCImpl, 42));
    }

    @SuppressWarnings("unchecked")
    private void initialize3(final AppModule appModuleParam,
        final DatabaseModule databaseModuleParam,
        final ApplicationContextModule applicationContextModuleParam) {
      // The remaining singletons; after this method runs, every provider field referenced by any
      // switch case is non-null.
      this.providesHapticManagerProvider = DoubleCheck.provider(new SwitchingProvider<HapticManager>(singletonCImpl, 43));
      this.provideInAppNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<InAppNotificationManager>(singletonCImpl, 44));
      this.networkUtilProvider = DoubleCheck.provider(new SwitchingProvider<NetworkUtil>(singletonCImpl, 45));
      this.adBlockUtilProvider = DoubleCheck.provider(new SwitchingProvider<AdBlockUtil>(singletonCImpl, 46));
      this.vpnOperationManagerProvider = DoubleCheck.provider(new SwitchingProvider<VpnOperationManager>(singletonCImpl, 47));
      this.resourceManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 48);
      // ResourceManagerImpl follows the same uncached-impl, cached-interface pairing as the
      // repositories.
      this.bindResourceManagerProvider = DoubleCheck.provider((Provider) resourceManagerImplProvider);
      this.navigatorProvider = DoubleCheck.provider(new SwitchingProvider<Navigator>(singletonCImpl, 49));
      this.packageRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 50);
      this.bindPackageRepositoryProvider = DoubleCheck.provider((Provider) packageRepositoryImplProvider);
      this.packagesUtilProvider = DoubleCheck.provider(new SwitchingProvider<PackagesUtil>(singletonCImpl, 51));
      this.subscriptionFormatterProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionFormatter>(singletonCImpl, 52));
      this.pushMessageHandlerProvider = DoubleCheck.provider(new SwitchingProvider<PushMessageHandler>(singletonCImpl, 53));
      this.notificationsInteractorProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsInteractor>(singletonCImpl, 54));
      this.screenDataProvider = DoubleCheck.provider(new SwitchingProvider<ScreenDataProvider>(singletonCImpl, 55));
      this.gboxDetectorProvider = DoubleCheck.provider(new SwitchingProvider<GboxDetector>(singletonCImpl, 56));
      this.pathProvider = DoubleCheck.provider(new SwitchingProvider<PathProvider>(singletonCImpl, 57));
      this.provideGoBackendProvider = DoubleCheck.provider(new SwitchingProvider<GoBackend>(singletonCImpl, 58));
    }

    /**
     * Called once the application object exists; it fills twelve fields, and the first get() of
     * each creates that singleton and its dependencies.
     */
    @Override
    public void injectRsvApplication(RsvApplication rsvApplication) {
      injectRsvApplication2(rsvApplication);
    }

    @Override
    public void injectRsvLargeWidgetReceiver(RsvLargeWidgetReceiver rsvLargeWidgetReceiver) {
      injectRsvLargeWidgetReceiver2(rsvLargeWidgetReceiver);
    }

    @Override
    public void injectRsvMediumWidgetReceiver(RsvMediumWidgetReceiver rsvMediumWidgetReceiver) {
      injectRsvMediumWidgetReceiver2(rsvMediumWidgetReceiver);
    }

    @Override
    public void injectRsvSmallWidgetReceiver(RsvSmallWidgetReceiver rsvSmallWidgetReceiver) {
      injectRsvSmallWidgetReceiver2(rsvSmallWidgetReceiver);
    }

    @Override
    public void injectRsvTinyWidgetReceiver(RsvTinyWidgetReceiver rsvTinyWidgetReceiver) {
      injectRsvTinyWidgetReceiver2(rsvTinyWidgetReceiver);
    }

    @Override
    public void injectWidgetActionReceiver(WidgetActionReceiver widgetActionReceiver) {
      injectWidgetActionReceiver2(widgetActionReceiver);
    }

    @Override
    public void injectPackageReceiver(PackageReceiver packageReceiver) {
      injectPackageReceiver2(packageReceiver);
    }

    @Override
    public void injectDisconnectReceiver(DisconnectReceiver disconnectReceiver) {
      injectDisconnectReceiver2(disconnectReceiver);
    }

    /**
     * Returning an empty set means no flag is contributed to Hilt's fragment context fix, so
     * Hilt's default fragment behaviour applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each retained component gets its own builder and, later, its own cached lifecycle.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Entry-point accessors return the same cached instances used for injection, so code fetching
     * them through an entry point shares state with injected classes.
     */
    @Override
    public AuthRepository authRepository() {
      return bindAuthRepositoryProvider.get();
    }

    @Override
    public ConnectionCheckUtil connectionCheckUtil() {
      return connectionCheckUtilProvider.get();
    }

    @Override
    public LogUtil logUtil() {
      return logUtilProvider.get();
    }

    @Override
    public ParametersRepository parametersRepository() {
      return bindParametersRepositoryProvider.get();
    }

    @Override
    public PrefsManager prefsManager() {
      return prefsManagerProvider.get();
    }

    /**
     * Returns exactly the object parametersRepository() returns; both read the same cached
     * provider.
     */
    @Override
    public ParametersRepository provideParametersRepository() {
      return bindParametersRepositoryProvider.get();
    }

    @Override
    public ResolveDnsRepository resolveDnsRepository() {
      return bindResolveDnsRepositoryProvider.get();
    }

    @Override
    public ResourceManager resourceManager() {
      return bindResourceManagerProvider.get();
    }

    /**
     * Created fresh, but only PushRegistrationManager's provider calls it and that provider is
     * cached, so in practice one instance is built per component.
     */
    private PushNotificationSetupUseCase pushNotificationSetupUseCase() {
      return new PushNotificationSetupUseCase(bindPushNotificationRepositoryProvider.get(), bindGeneralRepositoryProvider.get(), provideFirebaseCrashlyticsProvider.get(), bindAuthRepositoryProvider.get(), logUtilProvider.get());
    }

    /**
     * The large and medium widgets get three fields, including PrefsManager; the small and tiny
     * widgets below get only two.
     */
    @CanIgnoreReturnValue
    private RsvLargeWidgetReceiver injectRsvLargeWidgetReceiver2(RsvLargeWidgetReceiver instance) {
      RsvLargeWidgetReceiver_MembersInjector.injectParametersRepository(instance, bindParametersRepositoryProvider.get());
      RsvLargeWidgetReceiver_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
      RsvLargeWidgetReceiver_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private RsvMediumWidgetReceiver injectRsvMediumWidgetReceiver2(
        RsvMediumWidgetReceiver instance) {
      RsvMediumWidgetReceiver_MembersInjector.injectParametersRepository(instance, bindParametersRepositoryProvider.get());
      RsvMediumWidgetReceiver_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
      RsvMediumWidgetReceiver_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
      return instance;
    }

    /**
     * Receives only the parameters repository and theme manager; it has no PrefsManager field to
     * inject.
     */
    @CanIgnoreReturnValue
    private RsvSmallWidgetReceiver injectRsvSmallWidgetReceiver2(RsvSmallWidgetReceiver instance) {
      RsvSmallWidgetReceiver_MembersInjector.injectParametersRepository(instance, bindParametersRepositoryProvider.get());
      RsvSmallWidgetReceiver_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private RsvTinyWidgetReceiver injectRsvTinyWidgetReceiver2(RsvTinyWidgetReceiver instance) {
      RsvTinyWidgetReceiver_MembersInjector.injectParametersRepository(instance, bindParametersRepositoryProvider.get());
      RsvTinyWidgetReceiver_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
      return instance;
    }

    /**
     * Built on each call, but only DomainResolver's cached provider calls it, so it sits behind
     * the single shared Go HTTP bridge.
     */
    private DohClient dohClient() {
      return new DohClient(goHttpClientBridgeImplProvider.get());
    }

    /**
     * Each injection builds new connect, disconnect and restart use cases; the restart use case
     * also wraps its own extra connect and disconnect pair, so one injection creates five VPN use
     * cases.
     */
    @CanIgnoreReturnValue
    private WidgetActionReceiver injectWidgetActionReceiver2(WidgetActionReceiver instance) {
      WidgetActionReceiver_MembersInjector.injectLocationsRepository(instance, provideLocationsRepositoryProvider.get());
      WidgetActionReceiver_MembersInjector.injectParametersRepository(instance, bindParametersRepositoryProvider.get());
      WidgetActionReceiver_MembersInjector.injectConnectVpnUseCase(instance, connectVpnUseCase());
      WidgetActionReceiver_MembersInjector.injectDisconnectVpnUseCase(instance, disconnectVpnUseCase());
      WidgetActionReceiver_MembersInjector.injectRestartVpnUseCase(instance, restartVpnUseCase());
      WidgetActionReceiver_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
      return instance;
    }

    /**
     * Example: one call builds a ConnectVpnUseCase, a DisconnectVpnUseCase (which builds a
     * DetermineVpnProtocolUseCase and fetches a PortsDao) and the restart use case wrapping them.
     */
    private RestartVpnUseCase restartVpnUseCase() {
      return new RestartVpnUseCase(connectVpnUseCase(), disconnectVpnUseCase(), logUtilProvider.get());
    }

    /**
     * Like the widget action receiver, it gets separate connect and restart use cases, and the
     * restart one carries its own connect instance.
     */
    @CanIgnoreReturnValue
    private PackageReceiver injectPackageReceiver2(PackageReceiver instance) {
      PackageReceiver_MembersInjector.injectParametersRepository(instance, bindParametersRepositoryProvider.get());
      PackageReceiver_MembersInjector.injectConnectVpnUseCase(instance, connectVpnUseCase());
      PackageReceiver_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
      PackageReceiver_MembersInjector.injectRestartVpnUseCase(instance, restartVpnUseCase());
      PackageReceiver_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private DisconnectReceiver injectDisconnectReceiver2(DisconnectReceiver instance) {
      DisconnectReceiver_MembersInjector.injectDisconnectVpnUseCase(instance, disconnectVpnUseCase());
      DisconnectReceiver_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
      // Shares the application scope, so work started from the receiver can outlive the receiver's
      // own short call.
      DisconnectReceiver_MembersInjector.injectAppScope(instance, provideCoroutineScopeProvider.get());
      return instance;
    }

    /**
     * A new ConnectVpnUseCase per call, built from seventeen positional arguments; everything
     * except the context and the I/O dispatcher comes from singleton caches, so separate instances
     * still share VpnOperationManager, RetryCoordinator and the download use case.
     */
    @Override
    public ConnectVpnUseCase connectVpnUseCase() {
      return new ConnectVpnUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), downloadVpnUseCaseProvider.get(), bindParametersRepositoryProvider.get(), globalEventBusProvider.get(), providesHapticManagerProvider.get(), provideInAppNotificationManagerProvider.get(), logUtilProvider.get(), networkUtilProvider.get(), connectionCheckUtilProvider.get(), adBlockUtilProvider.get(), provideLocationsRepositoryProvider.get(), prefsManagerProvider.get(), vpnOperationManagerProvider.get(), retryCoordinatorProvider.get(), bindResourceManagerProvider.get(), provideCoroutineScopeProvider.get(), DispatcherModule_ProvideIoDispatcherFactory.provideIoDispatcher());
    }

    /**
     * The order matches the field order of the application's injector; fetching the database first
     * means its first get() is not triggered by some other binding's chain.
     */
    @CanIgnoreReturnValue
    private RsvApplication injectRsvApplication2(RsvApplication instance) {
      RsvApplication_MembersInjector.injectDatabase(instance, provideDatabaseProvider.get());
      RsvApplication_MembersInjector.injectRepository(instance, bindGeneralRepositoryProvider.get());
      RsvApplication_MembersInjector.injectUpdateManager(instance, updateManagerProvider.get());
      RsvApplication_MembersInjector.injectAuthRepository(instance, bindAuthRepositoryProvider.get());
      RsvApplication_MembersInjector.injectParametersRepository(instance, bindParametersRepositoryProvider.get());
      RsvApplication_MembersInjector.injectProtocolsRepository(instance, bindProtocolsRepositoryProvider.get());
      RsvApplication_MembersInjector.injectWidgetVpnStateObserver(instance, widgetVpnStateObserverProvider.get());
      RsvApplication_MembersInjector.injectPushRegistrationManager(instance, pushRegistrationManagerProvider.get());
      RsvApplication_MembersInjector.injectLogUtil(instance, logUtilProvider.get());
      RsvApplication_MembersInjector.injectPrefsManager(instance, prefsManagerProvider.get());
      RsvApplication_MembersInjector.injectRetryCoordinator(instance, retryCoordinatorProvider.get());
      RsvApplication_MembersInjector.injectAppInit(instance, appInitProvider.get());
      return instance;
    }

    /**
     * Fresh per call; the PortsDao is obtained through the database module each time, while
     * repositories, prefs and logger are shared.
     */
    private DetermineVpnProtocolUseCase determineVpnProtocolUseCase() {
      return new DetermineVpnProtocolUseCase(provideLocationsRepositoryProvider.get(), bindParametersRepositoryProvider.get(), portsDao(), prefsManagerProvider.get(), logUtilProvider.get());
    }

    /**
     * The DAO accessors hold no cache of their own; each call asks the database module for the DAO
     * from the single cached database.
     */
    LocationDao locationDao() {
      return DatabaseModule_ProvideLocationDaoFactory.provideLocationDao(databaseModule, provideDatabaseProvider.get());
    }

    PortsDao portsDao() {
      return DatabaseModule_ProvidePortsDaoFactory.providePortsDao(databaseModule, provideDatabaseProvider.get());
    }

    LatencyDao latencyDao() {
      return DatabaseModule_ProvideLatencyDaoFactory.provideLatencyDao(databaseModule, provideDatabaseProvider.get());
    }

    MessagesDao messagesDao() {
      return DatabaseModule_ProvideMessagesDaoFactory.provideMessagesDao(databaseModule, provideDatabaseProvider.get());
    }

    PackageSetDao packageSetDao() {
      return DatabaseModule_ProvidePackagesDaoFactory.providePackagesDao(databaseModule, provideDatabaseProvider.get());
    }

    ParametersDao parametersDao() {
      return DatabaseModule_ProvideParametersDaoFactory.provideParametersDao(databaseModule, provideDatabaseProvider.get());
    }

    /**
     * New on every call and builds its own DetermineVpnProtocolUseCase, while the
     * VpnOperationManager and RetryCoordinator it receives are the same singletons
     * ConnectVpnUseCase uses.
     */
    @Override
    public DisconnectVpnUseCase disconnectVpnUseCase() {
      return new DisconnectVpnUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), bindParametersRepositoryProvider.get(), logUtilProvider.get(), determineVpnProtocolUseCase(), vpnOperationManagerProvider.get(), prefsManagerProvider.get(), retryCoordinatorProvider.get());
    }

    /**
     * Like DohClient, it is constructed only inside DomainResolver's cached case, around the
     * shared Go HTTP bridge.
     */
    DohJsonClient dohJsonClient() {
      return new DohJsonClient(goHttpClientBridgeImplProvider.get());
    }

    /**
     * One switching class produces all fifty-nine singleton bindings, ids 0 through 58; each case
     * is reached through a DoubleCheck wrapper so it normally runs once.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Unchecked casts rely on each provider field being created with the id of a case that
        // returns its type.
        switch (id) {
          case 0: // com.zaltanor.app.db.RsvDatabase 
          // The database is built by the app module from the application context; DAOs,
          // PackagesUtil and ParametersRepositoryImpl all read this one instance.
          return (T) AppModule_ProvideDatabaseFactory.provideDatabase(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.zaltanor.app.network.repository.GeneralRepositoryImpl 
          // Example: the first bindGeneralRepositoryProvider.get() runs this case, which reaches
          // ids 2 through 21 in order as dependencies are first requested: request builders,
          // PrefsManager with SharedPreferences and Gson, the Go transport and bridge, LogUtil,
          // NetworkManager, AuthRepository with diagnostics, and finally ParametersRepository.
          return (T) new GeneralRepositoryImpl(singletonCImpl.jsonRequestBuilderFactoryProvider.get(), singletonCImpl.multipartRequestBuilderFactoryProvider.get(), singletonCImpl.bindHttpTransportProvider.get(), singletonCImpl.messagesDao(), singletonCImpl.bindNetworkManagerProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.prefsManagerProvider.get());

          case 2: // com.zaltanor.app.network.builder.JsonRequestBuilderFactory 
          return (T) new JsonRequestBuilderFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.prefsManagerProvider.get(), singletonCImpl.subdomainCreatorProvider.get());

          case 3: // com.zaltanor.app.util.PrefsManager 
          // PrefsManager depends only on SharedPreferences and Gson, so many other bindings can
          // use it without creating a dependency loop.
          return (T) new PrefsManager(singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.providesGsonProvider.get());

          case 4: // android.content.SharedPreferences 
          return (T) DatastoreModule_ProvideSharedPreferencesFactory.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.google.gson.Gson 
          return (T) AppModule_ProvidesGsonFactory.providesGson(singletonCImpl.appModule);

          case 6: // com.zaltanor.app.util.SubdomainCreator 
          return (T) new SubdomainCreator(singletonCImpl.prefsManagerProvider.get());

          case 7: // com.zaltanor.app.network.builder.MultipartRequestBuilderFactory 
          return (T) new MultipartRequestBuilderFactory(singletonCImpl.prefsManagerProvider.get(), singletonCImpl.subdomainCreatorProvider.get());

          case 8: // com.zaltanor.app.network.go.GoHttpClientTransport 
          // The transport uses the cached bridge, so HTTP calls and the DNS-over-HTTPS clients
          // share one GoHttpClientBridgeImpl.
          return (T) new GoHttpClientTransport(singletonCImpl.goHttpClientBridgeImplProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.domainMaskerProvider.get(), singletonCImpl.prefsManagerProvider.get());

          case 9: // com.zaltanor.app.network.go.GoHttpClientBridgeImpl 
          // Obtains the native client through its cached interface provider, not the uncached impl
          // provider, so a single native client is shared.
          return (T) new GoHttpClientBridgeImpl(singletonCImpl.providesGsonProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.bindNativeGoHttpClientProvider.get());

          case 10: // com.zaltanor.app.util.LogUtil 
          // LogUtil writes relative to the cached files directory and uses DomainMasker; neither
          // of them depends on LogUtil, so the creation order stays acyclic.
          return (T) new LogUtil(singletonCImpl.provideFilesDirProvider.get(), singletonCImpl.prefsManagerProvider.get(), singletonCImpl.domainMaskerProvider.get());

          case 11: // java.io.File 
          return (T) DatastoreModule_ProvideFilesDirFactory.provideFilesDir(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.zaltanor.app.util.DomainMasker 
          return (T) new DomainMasker(singletonCImpl.prefsManagerProvider.get());

          case 13: // com.zaltanor.app.network.go.NativeGoHttpClientImpl 
          // No-argument construction; this case is reached only through the DoubleCheck wrapper
          // for the interface binding.
          return (T) new NativeGoHttpClientImpl();

          case 14: // com.zaltanor.app.network.NetworkManagerImpl 
          // Combines Gson and the kotlinx Json instance with the shared transport, both
          // serializers being singletons.
          return (T) new NetworkManagerImpl(singletonCImpl.providesGsonProvider.get(), singletonCImpl.bindHttpTransportProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 15: // kotlinx.serialization.json.Json 
          return (T) AppModule_ProvideJsonFactory.provideJson(singletonCImpl.appModule);

          case 16: // com.zaltanor.app.network.repository.AuthRepositoryImpl 
          return (T) new AuthRepositoryImpl(singletonCImpl.jsonRequestBuilderFactoryProvider.get(), singletonCImpl.bindNetworkManagerProvider.get(), singletonCImpl.networkDiagnosticsProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.prefsManagerProvider.get());

          case 17: // com.zaltanor.app.network.diagnostics.NetworkDiagnostics 
          // Seven arguments, including the shared application scope and an I/O dispatcher fetched
          // when this singleton is first built.
          return (T) new NetworkDiagnostics(singletonCImpl.bindHttpTransportProvider.get(), singletonCImpl.provideConnectivityManagerProvider.get(), singletonCImpl.bindRawConnectionProbeProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.prefsManagerProvider.get(), singletonCImpl.provideCoroutineScopeProvider.get(), DispatcherModule_ProvideIoDispatcherFactory.provideIoDispatcher());

          case 18: // android.net.ConnectivityManager 
          return (T) AppModule_ProvideConnectivityManagerFactory.provideConnectivityManager(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // com.zaltanor.app.network.diagnostics.HttpURLConnectionProbe 
          return (T) new HttpURLConnectionProbe();

          case 20: // kotlinx.coroutines.CoroutineScope 
          // The scope is built on the default dispatcher, not the I/O one that most constructors
          // receive.
          return (T) DispatcherModule_ProvideCoroutineScopeFactory.provideCoroutineScope(DispatcherModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher());

          case 21: // com.zaltanor.app.network.repository.ParametersRepositoryImpl 
          // Reads three DAOs plus the database itself; all come from the same cached database
          // instance.
          return (T) new ParametersRepositoryImpl(singletonCImpl.parametersDao(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.portsDao(), singletonCImpl.locationDao(), singletonCImpl.logUtilProvider.get(), singletonCImpl.provideDatabaseProvider.get());

          case 22: // com.zaltanor.app.domain.UpdateManager 
          // Its first creation may build DownloadRepository, GeneralRepository and AuthRepository
          // if they are not cached yet.
          return (T) new UpdateManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.bindDownloadRepositoryProvider.get(), singletonCImpl.bindGeneralRepositoryProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.prefsManagerProvider.get());

          case 23: // com.zaltanor.app.network.repository.DownloadRepositoryImpl 
          return (T) new DownloadRepositoryImpl(singletonCImpl.jsonRequestBuilderFactoryProvider.get(), singletonCImpl.provideFilesDirProvider.get(), singletonCImpl.portsDao(), singletonCImpl.bindNetworkManagerProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.bindProtocolsRepositoryProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.prefsManagerProvider.get());

          case 24: // com.zaltanor.app.network.repository.ProtocolsRepositoryImpl 
          return (T) new ProtocolsRepositoryImpl(singletonCImpl.portsDao(), singletonCImpl.prefsManagerProvider.get());

          case 25: // com.zaltanor.app.domain.WidgetVpnStateObserver 
          return (T) new WidgetVpnStateObserver(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.globalEventBusProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.prefsManagerProvider.get(), singletonCImpl.themeManagerProvider.get());

          case 26: // com.zaltanor.app.util.GlobalEventBus 
          return (T) new GlobalEventBus();

          case 27: // com.zaltanor.app.util.ThemeManager 
          return (T) new ThemeManager(singletonCImpl.prefsManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 28: // com.zaltanor.app.domain.PushRegistrationManager 
          // Receives a push-setup use case created right here; because this case runs once, that
          // use case effectively lives as long as the component.
          return (T) new PushRegistrationManager(singletonCImpl.pushNotificationSetupUseCase(), singletonCImpl.bindPushNotificationRepositoryProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.prefsManagerProvider.get());

          case 29: // com.zaltanor.app.network.repository.PushNotificationRepositoryImpl 
          return (T) new PushNotificationRepositoryImpl(singletonCImpl.provideFirebaseMessagingProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.prefsManagerProvider.get());

          case 30: // com.google.firebase.messaging.FirebaseMessaging 
          // The Firebase instances come from the Firebase module and are cached like any other
          // singleton.
          return (T) FirebaseModule_ProvideFirebaseMessagingFactory.provideFirebaseMessaging();

          case 31: // com.google.firebase.crashlytics.FirebaseCrashlytics 
          return (T) FirebaseModule_ProvideFirebaseCrashlyticsFactory.provideFirebaseCrashlytics();

          case 32: // com.zaltanor.service.RetryCoordinator 
          return (T) new RetryCoordinator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.prefsManagerProvider.get(), singletonCImpl.logUtilProvider.get());

          case 33: // com.zaltanor.app.AppInit 
          // Seven dependencies, including DeviceCodeGenerator, which pulls in the app module's
          // Random on first use.
          return (T) new AppInit(singletonCImpl.bindProtocolsRepositoryProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.updateManagerProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.prefsManagerProvider.get(), singletonCImpl.deviceCodeGeneratorProvider.get());

          case 34: // com.zaltanor.app.util.DeviceCodeGenerator 
          // The Random comes from the app module and is cached, so every device-code request uses
          // the same generator.
          return (T) new DeviceCodeGenerator(singletonCImpl.prefsManagerProvider.get(), singletonCImpl.provideRandomProvider.get());

          case 35: // kotlin.random.Random 
          return (T) AppModule_ProvideRandomFactory.provideRandom(singletonCImpl.appModule);

          case 36: // com.zaltanor.app.network.repository.ResolveDnsRepositoryImpl 
          return (T) new ResolveDnsRepositoryImpl(singletonCImpl.domainResolverProvider.get(), singletonCImpl.deviceCodeGeneratorProvider.get());

          case 37: // com.zaltanor.app.network.dnsResolve.DomainResolver 
          // Nine arguments; the DotClient is constructed inline and the two DNS-over-HTTPS clients
          // through helper methods, yet all three live exactly as long as this cached resolver.
          return (T) new DomainResolver(singletonCImpl.dohClient(), singletonCImpl.dohJsonClient(), new DotClient(), singletonCImpl.logUtilProvider.get(), singletonCImpl.prefsManagerProvider.get(), singletonCImpl.domainMaskerProvider.get(), singletonCImpl.subdomainCreatorProvider.get(), singletonCImpl.txtPayloadParserProvider.get(), singletonCImpl.goHttpClientBridgeImplProvider.get());

          case 38: // com.zaltanor.app.network.dnsResolve.TxtPayloadParser 
          return (T) new TxtPayloadParser(singletonCImpl.logUtilProvider.get());

          case 39: // com.zaltanor.app.domain.DownloadVpnUseCase 
          return (T) new DownloadVpnUseCase(singletonCImpl.globalEventBusProvider.get(), singletonCImpl.bindDownloadRepositoryProvider.get(), singletonCImpl.provideLocationsRepositoryProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.logUtilProvider.get());

          case 40: // com.zaltanor.app.network.repository.LocationsRepositoryImpl 
          // Ten arguments, including two DAOs and ConnectionCheckUtil; the repository is reached
          // through provideLocationsRepositoryProvider.
          return (T) new LocationsRepositoryImpl(singletonCImpl.jsonRequestBuilderFactoryProvider.get(), singletonCImpl.bindNetworkManagerProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.locationDao(), singletonCImpl.latencyDao(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.logUtilProvider.get(), singletonCImpl.connectionCheckUtilProvider.get(), singletonCImpl.prefsManagerProvider.get(), singletonCImpl.geoBypassManagerProvider.get());

          case 41: // com.zaltanor.app.service.ConnectionCheckUtil 
          return (T) new ConnectionCheckUtil(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.logUtilProvider.get());

          case 42: // com.zaltanor.app.util.GeoBypassManager 
          return (T) new GeoBypassManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.logUtilProvider.get());

          case 43: // com.zaltanor.app.util.HapticManager 
          return (T) AppModule_ProvidesHapticManagerFactory.providesHapticManager(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 44: // com.zaltanor.app.domain.InAppNotificationManager 
          return (T) AppModule_ProvideInAppNotificationManagerFactory.provideInAppNotificationManager(singletonCImpl.appModule);

          case 45: // com.zaltanor.app.util.NetworkUtil 
          return (T) new NetworkUtil(singletonCImpl.logUtilProvider.get());

          case 46: // com.zaltanor.app.util.AdBlockUtil 
          return (T) new AdBlockUtil(singletonCImpl.prefsManagerProvider.get());

          case 47: // com.zaltanor.service.VpnOperationManager 
          // A single VpnOperationManager is shared by every connect and disconnect use case,
          // however many of those use cases are built.
          return (T) new VpnOperationManager();

          case 48: // com.zaltanor.app.data.ResourceManagerImpl 
          return (T) new ResourceManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.prefsManagerProvider.get());

          case 49: // com.zaltanor.app.navigation.Navigator 
          return (T) new Navigator(singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.globalEventBusProvider.get());

          case 50: // com.zaltanor.app.network.repository.PackageRepositoryImpl 
          // Its only input is the package-set DAO taken from the cached database.
          return (T) new PackageRepositoryImpl(singletonCImpl.packageSetDao());

          case 51: // com.zaltanor.app.util.PackagesUtil 
          return (T) new PackagesUtil(singletonCImpl.provideDatabaseProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.bindResourceManagerProvider.get(), singletonCImpl.logUtilProvider.get());

          case 52: // com.zaltanor.app.util.SubscriptionFormatter 
          return (T) new SubscriptionFormatter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 53: // com.zaltanor.app.domain.PushMessageHandler 
          // Builds a DisconnectVpnUseCase of its own once, at creation; later disconnect use cases
          // elsewhere are separate instances.
          return (T) new PushMessageHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.notificationsInteractorProvider.get(), singletonCImpl.provideLocationsRepositoryProvider.get(), singletonCImpl.globalEventBusProvider.get(), singletonCImpl.bindParametersRepositoryProvider.get(), singletonCImpl.disconnectVpnUseCase(), singletonCImpl.logUtilProvider.get(), singletonCImpl.prefsManagerProvider.get());

          case 54: // com.zaltanor.app.domain.NotificationsInteractor 
          return (T) new NotificationsInteractor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 55: // com.zaltanor.app.data.provider.ScreenDataProvider 
          return (T) new ScreenDataProvider();

          case 56: // com.zaltanor.app.util.GboxDetector 
          return (T) new GboxDetector(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.logUtilProvider.get());

          case 57: // io.github.alrerel.igniter.PathProvider 
          // PathProvider wraps the same cached files directory that LogUtil and DownloadRepository
          // use.
          return (T) new PathProvider(singletonCImpl.provideFilesDirProvider.get());

          case 58: // org.amnezia.awg.GoBackend 
          // The GoBackend comes from the app module once; every ConnectionTest built for the
          // services shares it.
          return (T) AppModule_ProvideGoBackendFactory.provideGoBackend(singletonCImpl.appModule);

          // Fires only if a provider was created with an id that has no case, which signals that
          // initialize and this switch are out of step.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
