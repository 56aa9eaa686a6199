/*
 * Holds ChatViewModel's fully qualified class name as a String key, so a map keyed by class name
 * can refer to the view model without a Class object.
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
public final class ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zaltanor.app.view.chat.ChatViewModel";

  // Never assigned here; it only ties the ChatViewModel type to the name string above.
  @KeepFieldType
  static ChatViewModel keepFieldType;
}
