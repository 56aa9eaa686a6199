/*
 * Gives HomeViewModel's fully qualified class name as a string map key, and keepFieldType keeps a
 * typed reference to that same class.
 */
package com.zaltanor.app.view.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zaltanor.app.view.home.HomeViewModel";
}
