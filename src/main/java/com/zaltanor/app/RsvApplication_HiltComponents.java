/*
 * Builds the app's dependency-injection tree: a singleton root with nested subcomponents for
 * activity-retained, view-model, activity, fragment, view, view-with-fragment and service
 * lifetimes. A parent reaches each child through a small builder module that declares the child as
 * a subcomponent and binds its Builder to the library's builder interface. The matching component
 * manager then gets that builder through an entry point the parent implements. Each component also
 * lists the injector interfaces of the classes it serves and the modules it holds, so a new
 * injected class or view model must go under the component of matching lifetime.
 */
package com.zaltanor.app;

import com.zaltanor.app.di.AppBindModule;
import com.zaltanor.app.di.AppModule;
import com.zaltanor.app.di.ApplicationEntryPoint;
import com.zaltanor.app.di.DatabaseModule;
import com.zaltanor.app.di.DatastoreModule;
import com.zaltanor.app.di.DispatcherModule;
import com.zaltanor.app.di.FirebaseModule;
import com.zaltanor.app.di.QuickTileServiceEntryPoint;
import com.zaltanor.app.fcm.RSVFirebaseMessagingService_GeneratedInjector;
import com.zaltanor.app.receiver.DisconnectReceiver_GeneratedInjector;
import com.zaltanor.app.util.PackageReceiver_GeneratedInjector;
import com.zaltanor.app.view.MainActivity_GeneratedInjector;
import com.zaltanor.app.view.MainViewModel_HiltModules;
import com.zaltanor.app.view.about.AboutViewModel_HiltModules;
import com.zaltanor.app.view.adblock.AdBlockViewModel_HiltModules;
import com.zaltanor.app.view.auth.AuthViewModel_HiltModules;
import com.zaltanor.app.view.chat.ChatViewModel_HiltModules;
import com.zaltanor.app.view.devmode.DeveloperViewModel_HiltModules;
import com.zaltanor.app.view.home.HomeViewModel_HiltModules;
import com.zaltanor.app.view.locations.LocationViewModel_HiltModules;
import com.zaltanor.app.view.packages.EditPackageSetViewModel_HiltModules;
import com.zaltanor.app.view.packages.PackageViewModel_HiltModules;
import com.zaltanor.app.view.promo.PromoViewModel_HiltModules;
import com.zaltanor.app.view.protocol.ProtocolsViewModel_HiltModules;
import com.zaltanor.app.view.sessions.SessionsViewModel_HiltModules;
import com.zaltanor.app.view.settings.OtherSettingsViewModel_HiltModules;
import com.zaltanor.app.view.settings.SettingsTvViewModel_HiltModules;
import com.zaltanor.app.view.settings.SettingsViewModel_HiltModules;
import com.zaltanor.app.view.sharing.SharingViewModel_HiltModules;
import com.zaltanor.app.view.tv.TvWebViewModel_HiltModules;
import com.zaltanor.app.view.vpn.DisconnectVPN_GeneratedInjector;
import com.zaltanor.app.view.widget.RsvLargeWidgetReceiver_GeneratedInjector;
import com.zaltanor.app.view.widget.RsvMediumWidgetReceiver_GeneratedInjector;
import com.zaltanor.app.view.widget.RsvSmallWidgetReceiver_GeneratedInjector;
import com.zaltanor.app.view.widget.RsvTinyWidgetReceiver_GeneratedInjector;
import com.zaltanor.app.view.widget.WidgetActionReceiver_GeneratedInjector;
import com.zaltanor.service.BaseVpnWorkerService_GeneratedInjector;
import com.zaltanor.service.SingboxVpnService_GeneratedInjector;
import com.zaltanor.service.VpnDispatcherService_GeneratedInjector;
import com.zaltanor.service.WireguardVpnService_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Holds every component and builder module as a nested type, so the whole tree is wired in one
 * place and siblings refer to each other by short names.
 */
public final class RsvApplication_HiltComponents {
  /**
   * Never instantiated; only the nested types are used.
   */
  private RsvApplication_HiltComponents() {
  }

  @dagger.Module(
      subcomponents = RsvApplication_HiltComponents.ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Places FragmentC beneath ActivityC, the only component that lists this module.
   */
  @dagger.Module(
      subcomponents = RsvApplication_HiltComponents.FragmentC.class
  )
  @DisableInstallInCheck
  interface FragmentCBuilderModule {
    /**
     * Exposes FragmentC's Builder as the library FragmentComponentBuilder, which
     * FragmentComponentManager requests through ActivityC's entry point.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Places ViewC beneath ActivityC, alongside FragmentC rather than under it.
   */
  @dagger.Module(
      subcomponents = RsvApplication_HiltComponents.ViewC.class
  )
  @DisableInstallInCheck
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Places ViewModelC under ActivityRetainedC rather than under ActivityC, so view-model
   * components do not depend on any single activity instance.
   */
  @dagger.Module(
      subcomponents = RsvApplication_HiltComponents.ViewModelC.class
  )
  @DisableInstallInCheck
  interface ViewModelCBuilderModule {
    /**
     * ViewModelComponentBuilder is what HiltViewModelFactory asks for when it creates a view
     * model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Places ActivityC beneath ActivityRetainedC, which ActivityComponentManager reaches through
   * ActivityRetainedC's builder entry point.
   */
  @dagger.Module(
      subcomponents = RsvApplication_HiltComponents.ActivityC.class
  )
  @DisableInstallInCheck
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Places ActivityRetainedC directly under SingletonC.
   */
  @dagger.Module(
      subcomponents = RsvApplication_HiltComponents.ActivityRetainedC.class
  )
  @DisableInstallInCheck
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Places ServiceC directly under SingletonC, so services sit outside the activity branch and see
   * none of its bindings.
   */
  @dagger.Module(
      subcomponents = RsvApplication_HiltComponents.ServiceC.class
  )
  @DisableInstallInCheck
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Component for a view created with a fragment context. It lists no modules and no injector
   * interfaces, so it only offers bindings inherited from FragmentC and its ancestors.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extends the library builder so ViewWithFragmentCBuilderModule can hand it out under that
     * interface.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * The fragment entry points let the default view-model factory and the view-with-fragment
   * builder be looked up from a fragment. Views inside a fragment get their own component from
   * here.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds one BindsModule per view model plus the factory module. Every view model listed here
   * also has a KeyModule in ActivityRetainedC, so keep the two lists paired when one is added or
   * removed.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.BindsModule.class,
          AdBlockViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          DeveloperViewModel_HiltModules.BindsModule.class,
          EditPackageSetViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LocationViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          OtherSettingsViewModel_HiltModules.BindsModule.class,
          PackageViewModel_HiltModules.BindsModule.class,
          PromoViewModel_HiltModules.BindsModule.class,
          ProtocolsViewModel_HiltModules.BindsModule.class,
          SessionsViewModel_HiltModules.BindsModule.class,
          SettingsTvViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SharingViewModel_HiltModules.BindsModule.class,
          TvWebViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bindings marked @ViewModelScoped are shared only within one instance of this component.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Injects MainActivity and DisconnectVPN through their injector interfaces. It also includes the
   * fragment and view builder modules, so fragments and views are always created beneath an
   * activity component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      DisconnectVPN_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Besides the view-model KeyModules, it holds the retained-lifecycle and SavedStateHandle
   * modules and the builders for both ActivityC and ViewModelC. It is the common parent of every
   * activity and view-model component.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.KeyModule.class,
          AdBlockViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          DeveloperViewModel_HiltModules.KeyModule.class,
          EditPackageSetViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LocationViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          OtherSettingsViewModel_HiltModules.KeyModule.class,
          PackageViewModel_HiltModules.KeyModule.class,
          PromoViewModel_HiltModules.KeyModule.class,
          ProtocolsViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          SessionsViewModel_HiltModules.KeyModule.class,
          SettingsTvViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SharingViewModel_HiltModules.KeyModule.class,
          TvWebViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedComponentManager gets this builder from SingletonC's entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements RSVFirebaseMessagingService_GeneratedInjector,
      BaseVpnWorkerService_GeneratedInjector, SingboxVpnService_GeneratedInjector, VpnDispatcherService_GeneratedInjector, WireguardVpnService_GeneratedInjector, ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppBindModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          DatabaseModule.class,
          DatastoreModule.class,
          DispatcherModule.class,
          FirebaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements RsvApplication_GeneratedInjector, ApplicationEntryPoint, QuickTileServiceEntryPoint, DisconnectReceiver_GeneratedInjector, PackageReceiver_GeneratedInjector, RsvLargeWidgetReceiver_GeneratedInjector, RsvMediumWidgetReceiver_GeneratedInjector, RsvSmallWidgetReceiver_GeneratedInjector, RsvTinyWidgetReceiver_GeneratedInjector, WidgetActionReceiver_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }
}
