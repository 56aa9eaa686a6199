/*
 * Sets the ParametersRepository, ThemeManager and PrefsManager fields of an RsvLargeWidgetReceiver
 * from three providers. create wraps the providers in a new injector, and injectMembers pulls one
 * value from each and passes it to the matching static setter, in the order repository, theme,
 * prefs. The setters are declared in a different order, which has no effect because each one
 * writes a single independent field and can be called without an injector.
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
public final class RsvLargeWidgetReceiver_MembersInjector implements MembersInjector<RsvLargeWidgetReceiver> {
  // Queried on each injectMembers call rather than once, so repeated injection may hand out new
  // objects depending on the provider.
  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<PrefsManager> prefsManagerProvider;

  // Private, so create is the only way to build one.
  private RsvLargeWidgetReceiver_MembersInjector(
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ThemeManager> themeManagerProvider, Provider<PrefsManager> prefsManagerProvider) {
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public void injectMembers(RsvLargeWidgetReceiver instance) {
    // If a provider throws partway through, the fields already assigned keep their new values and
    // the rest stay as they were.
    injectParametersRepository(instance, parametersRepositoryProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static MembersInjector<RsvLargeWidgetReceiver> create(
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ThemeManager> themeManagerProvider, Provider<PrefsManager> prefsManagerProvider) {
    return new RsvLargeWidgetReceiver_MembersInjector(parametersRepositoryProvider, themeManagerProvider, prefsManagerProvider);
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.RsvLargeWidgetReceiver.parametersRepository")
  public static void injectParametersRepository(RsvLargeWidgetReceiver instance,
      ParametersRepository parametersRepository) {
    // Plain assignment with no null check, so passing null clears the field.
    instance.parametersRepository = parametersRepository;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.RsvLargeWidgetReceiver.prefsManager")
  public static void injectPrefsManager(RsvLargeWidgetReceiver instance, PrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.RsvLargeWidgetReceiver.themeManager")
  public static void injectThemeManager(RsvLargeWidgetReceiver instance,
      ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
