/*
 * Carries the fully qualified name of SessionsViewModel as a string key for the KeyModule binding,
 * with a typed field that references the same class.
 */
package com.zaltanor.app.view.sessions;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class SessionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static SessionsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zaltanor.app.view.sessions.SessionsViewModel";
}
