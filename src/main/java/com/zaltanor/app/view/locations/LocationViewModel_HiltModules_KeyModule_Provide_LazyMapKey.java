/*
 * Holds the fully qualified LocationViewModel name as a string map key, with keepFieldType keeping
 * a typed reference to the class.
 */
package com.zaltanor.app.view.locations;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class LocationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static LocationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zaltanor.app.view.locations.LocationViewModel";
}
