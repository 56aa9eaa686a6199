/*
 * Carries the fully qualified name of OtherSettingsViewModel as a string key for the KeyModule
 * binding, with a typed field that references the same class.
 */
package com.zaltanor.app.view.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class OtherSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static OtherSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zaltanor.app.view.settings.OtherSettingsViewModel";
}
