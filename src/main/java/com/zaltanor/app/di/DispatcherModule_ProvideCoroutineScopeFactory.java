/*
 * Supplies the CoroutineScope binding by passing a CoroutineDispatcher from its provider to
 * DispatcherModule.INSTANCE.provideCoroutineScope. Dagger calls it either through create() and
 * then get(), or directly through the static provideCoroutineScope. The listed qualifiers choose
 * which of the app's dispatcher and scope bindings are used and produced.
 */
package com.zaltanor.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.zaltanor.app.di.ApplicationScope", "com.zaltanor.app.di.DefaultDispatcher"})
@DaggerGenerated
public final class DispatcherModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  // The dispatcher is looked up on each get(), not when the factory is built.
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private DispatcherModule_ProvideCoroutineScopeFactory(
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(defaultDispatcherProvider.get());
  }

  public static DispatcherModule_ProvideCoroutineScopeFactory create(
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new DispatcherModule_ProvideCoroutineScopeFactory(defaultDispatcherProvider);
  }

  public static CoroutineScope provideCoroutineScope(
      CoroutineDispatcher defaultDispatcher) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null scope is never handed on.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideCoroutineScope(defaultDispatcher));
  }
}
