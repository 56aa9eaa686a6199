/*
 * Ties MainViewModel to its fully qualified class name, used as a string key, and keeps a typed
 * field so the class stays referenced.
 */
package com.zaltanor.app.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zaltanor.app.view.MainViewModel";
}
