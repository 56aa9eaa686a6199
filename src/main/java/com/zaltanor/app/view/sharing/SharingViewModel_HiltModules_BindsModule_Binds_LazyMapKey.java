package com.zaltanor.app.view.sharing;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SharingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static SharingViewModel keepFieldType;

  /**
   * A lazy mapping from the key {@code com.zaltanor.app.view.sharing.SharingViewModel} to the {@link String} {@code com.zaltanor.app.view.sharing.SharingViewModel}.
   */
  public static String lazyClassKeyName = "com.zaltanor.app.view.sharing.SharingViewModel";
}
