/*
 * Sets the PrefsManager field of a BaseActivity that already exists. injectMembers reads the
 * provider once and delegates to the static injectPrefsManager, which callers can also use
 * directly with a ready value.
 */
package com.zaltanor.app.view.base;

import com.zaltanor.app.util.PrefsManager;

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
    "KotlinInternalInJava"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<PrefsManager> prefsManagerProvider;

  private BaseActivity_MembersInjector(Provider<PrefsManager> prefsManagerProvider) {
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectPrefsManager(instance, prefsManagerProvider.get());
  }

  public static MembersInjector<BaseActivity> create(Provider<PrefsManager> prefsManagerProvider) {
    return new BaseActivity_MembersInjector(prefsManagerProvider);
  }

  @InjectedFieldSignature("com.zaltanor.app.view.base.BaseActivity.prefsManager")
  public static void injectPrefsManager(BaseActivity instance, PrefsManager prefsManager) {
    // A plain field assignment, so the field must stay visible from this package. Whatever value
    // the caller passes, including null, is stored as is.
    instance.prefsManager = prefsManager;
  }
}
