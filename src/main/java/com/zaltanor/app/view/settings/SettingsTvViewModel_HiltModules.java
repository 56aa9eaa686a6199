package com.zaltanor.app.view.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * The two modules that register SettingsTvViewModel with Hilt's ViewModel factory: BindsModule puts the
 * instance binding into the ViewModel map, KeyModule puts its key into the key set the factory
 * checks first.
 */
@OriginatingElement(
    topLevelClass = SettingsTvViewModel.class
)
public final class SettingsTvViewModel_HiltModules {
  private SettingsTvViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsTvViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SettingsTvViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true: the value only marks the key as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SettingsTvViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
