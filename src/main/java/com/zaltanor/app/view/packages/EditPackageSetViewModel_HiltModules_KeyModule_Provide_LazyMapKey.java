/*
 * Another string key holding EditPackageSetViewModel's qualified name, paired with a field of that
 * class type so the name tracks the class.
 */
package com.zaltanor.app.view.packages;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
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
public final class EditPackageSetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Left unassigned here; the declared type is what ties the key to the class.
  @KeepFieldType
  static EditPackageSetViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zaltanor.app.view.packages.EditPackageSetViewModel";
}
