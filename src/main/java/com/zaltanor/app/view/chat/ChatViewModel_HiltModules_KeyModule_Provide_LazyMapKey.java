/*
 * Holds the same ChatViewModel name string as the binds-module key, here for the key module's
 * provide binding.
 */
package com.zaltanor.app.view.chat;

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
public final class ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zaltanor.app.view.chat.ChatViewModel";

  // Never assigned; it only links the ChatViewModel type to the string above.
  @KeepFieldType
  static ChatViewModel keepFieldType;
}
