package com.zaltanor.app.view.promo;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Must equal PromoViewModel's fully qualified name. The typed field below keeps that class
 * referenced so the key stays resolvable.
 */
@DaggerGenerated
@IdentifierNameString
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PromoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Fully qualified view model class name used as the lazy map key.
  public static String lazyClassKeyName = "com.zaltanor.app.view.promo.PromoViewModel";

  @KeepFieldType
  static PromoViewModel keepFieldType;
}
