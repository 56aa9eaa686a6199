package com.zaltanor.app.view.promo;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Must match PromoViewModel's fully qualified name. The typed field keeps that class from being
 * dropped as unused.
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
public final class PromoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Fully qualified view model class name used as the lazy map key.
  public static String lazyClassKeyName = "com.zaltanor.app.view.promo.PromoViewModel";

  @KeepFieldType
  static PromoViewModel keepFieldType;
}
