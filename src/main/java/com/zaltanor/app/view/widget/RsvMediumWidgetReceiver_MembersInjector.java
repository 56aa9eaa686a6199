/*
 * Sets the ParametersRepository, ThemeManager and PrefsManager fields of an
 * RsvMediumWidgetReceiver from three providers. create wraps the providers in a new injector, and
 * injectMembers pulls one value from each and passes it to the matching static setter, in the
 * order repository, theme, prefs. The setters are declared in a different order, which has no
 * effect because each one writes a single independent field and can be called without an injector.
 */
package com.zaltanor.app.view.widget;

import com.zaltanor.app.network.repository.ParametersRepository;
import com.zaltanor.app.util.PrefsManager;
import com.zaltanor.app.util.ThemeManager;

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
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class RsvMediumWidgetReceiver_MembersInjector implements MembersInjector<RsvMediumWidgetReceiver> {
  // Queried on each injectMembers call rather than once, so repeated injection may hand out new
  // objects depending on the provider.
  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  // Private, so create is the only way to build one.
  private RsvMediumWidgetReceiver_MembersInjector(
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ThemeManager> themeManagerProvider, Provider<PrefsManager> prefsManagerProvider) {
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public void injectMembers(RsvMediumWidgetReceiver instance) {
    // If a provider throws partway through, the fields already assigned keep their new values and
    // the rest stay as they were.
    injectParametersRepository(instance, parametersRepositoryProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static MembersInjector<RsvMediumWidgetReceiver> create(
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ThemeManager> themeManagerProvider, Provider<PrefsManager> prefsManagerProvider) {
    return new RsvMediumWidgetReceiver_MembersInjector(parametersRepositoryProvider, themeManagerProvider, prefsManagerProvider);
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.RsvMediumWidgetReceiver.parametersRepository")
  public static void injectParametersRepository(RsvMediumWidgetReceiver instance,
      ParametersRepository parametersRepository) {
    // Plain assignment with no null check, so passing null clears the field.
    instance.parametersRepository = parametersRepository;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.RsvMediumWidgetReceiver.prefsManager")
  public static void injectPrefsManager(RsvMediumWidgetReceiver instance, PrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.RsvMediumWidgetReceiver.themeManager")
  public static void injectThemeManager(RsvMediumWidgetReceiver instance,
      ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
