/*
 * Stores LocationViewModel's fully qualified class name as a string map key, with keepFieldType
 * holding a typed reference to that class.
 */
package com.zaltanor.app.view.locations;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class LocationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static LocationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zaltanor.app.view.locations.LocationViewModel";
}
