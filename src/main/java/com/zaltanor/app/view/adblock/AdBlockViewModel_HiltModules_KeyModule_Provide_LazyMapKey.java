/*
 * Same kind of key as the Binds one: the class name string plus a typed field, here for the
 * KeyModule provide binding of AdBlockViewModel.
 */
package com.zaltanor.app.view.adblock;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdBlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zaltanor.app.view.adblock.AdBlockViewModel";

  @KeepFieldType
  static AdBlockViewModel keepFieldType;
}
