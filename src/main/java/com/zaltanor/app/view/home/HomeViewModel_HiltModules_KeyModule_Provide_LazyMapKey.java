/*
 * Holds the same fully qualified HomeViewModel name as a string map key, with keepFieldType
 * keeping a typed reference to the class.
 */
package com.zaltanor.app.view.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zaltanor.app.view.home.HomeViewModel";
}
