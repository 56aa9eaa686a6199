/*
 * Holds the same DeveloperViewModel name string as the binds-module key, here for the key module's
 * provide binding.
 */
package com.zaltanor.app.view.devmode;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeveloperViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zaltanor.app.view.devmode.DeveloperViewModel";

  // Never assigned; it only links the DeveloperViewModel type to the string above.
  @KeepFieldType
  static DeveloperViewModel keepFieldType;
}
