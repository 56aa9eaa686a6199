/*
 * Sets the ParametersRepository and ThemeManager fields of an RsvSmallWidgetReceiver; unlike the
 * larger widget receivers it has no PrefsManager to fill. create wraps the two providers, and
 * injectMembers pulls one value from each and hands it to the matching static setter, repository
 * first, then theme.
 */
package com.zaltanor.app.view.widget;

import com.zaltanor.app.network.repository.ParametersRepository;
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
public final class RsvSmallWidgetReceiver_MembersInjector implements MembersInjector<RsvSmallWidgetReceiver> {
  // Queried on each injectMembers call rather than once, so repeated injection may hand out new
  // objects depending on the provider.
  private final Provider<ParametersRepository> parametersRepositoryProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  // Private, so create is the only way to build one.
  private RsvSmallWidgetReceiver_MembersInjector(
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ThemeManager> themeManagerProvider) {
    this.parametersRepositoryProvider = parametersRepositoryProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(RsvSmallWidgetReceiver instance) {
    // If the repository provider throws, the theme field is left untouched.
    injectParametersRepository(instance, parametersRepositoryProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<RsvSmallWidgetReceiver> create(
      Provider<ParametersRepository> parametersRepositoryProvider,
      Provider<ThemeManager> themeManagerProvider) {
    return new RsvSmallWidgetReceiver_MembersInjector(parametersRepositoryProvider, themeManagerProvider);
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.RsvSmallWidgetReceiver.parametersRepository")
  public static void injectParametersRepository(RsvSmallWidgetReceiver instance,
      ParametersRepository parametersRepository) {
    // Plain assignment with no null check, so passing null clears the field.
    instance.parametersRepository = parametersRepository;
  }

  @InjectedFieldSignature("com.zaltanor.app.view.widget.RsvSmallWidgetReceiver.themeManager")
  public static void injectThemeManager(RsvSmallWidgetReceiver instance,
      ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
