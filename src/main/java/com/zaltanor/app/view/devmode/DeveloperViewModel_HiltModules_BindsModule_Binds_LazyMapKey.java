/*
 * Holds DeveloperViewModel's fully qualified class name as a String key, so a map keyed by class
 * name can refer to the view model without a Class object.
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
public final class DeveloperViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zaltanor.app.view.devmode.DeveloperViewModel";

  // Never assigned here; it only ties the DeveloperViewModel type to the name string above.
  @KeepFieldType
  static DeveloperViewModel keepFieldType;
}
