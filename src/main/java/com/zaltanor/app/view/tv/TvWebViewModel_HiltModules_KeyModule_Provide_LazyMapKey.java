package com.zaltanor.app.view.tv;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class TvWebViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static TvWebViewModel keepFieldType;

  /**
   * A lazy mapping from the key {@code com.zaltanor.app.view.tv.TvWebViewModel} to the {@link String} {@code com.zaltanor.app.view.tv.TvWebViewModel}.
   */
  public static String lazyClassKeyName = "com.zaltanor.app.view.tv.TvWebViewModel";
}
