/*
 * Pairs a static field typed as AuthViewModel with a string key that spells out that class's fully
 * qualified name.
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
public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zaltanor.app.view.auth.AuthViewModel";
}
