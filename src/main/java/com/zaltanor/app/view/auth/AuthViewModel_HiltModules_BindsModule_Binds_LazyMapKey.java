/*
 * Holds AuthViewModel's fully qualified class name as a string key, next to a static field typed
 * as that class.
 */
package com.zaltanor.app.view.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * A class to contain static entry points.
 */
@DaggerGenerated
@IdentifierNameString
public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zaltanor.app.view.auth.AuthViewModel";
}
