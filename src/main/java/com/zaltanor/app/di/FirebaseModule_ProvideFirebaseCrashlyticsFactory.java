/*
 * Hands out FirebaseCrashlytics by sending each get() to
 * FirebaseModule.INSTANCE.provideFirebaseCrashlytics; checkNotNullFromProvides rejects a null
 * result.
 */
package com.zaltanor.app.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FirebaseModule_ProvideFirebaseCrashlyticsFactory implements Factory<FirebaseCrashlytics> {
  @Override
  public FirebaseCrashlytics get() {
    return provideFirebaseCrashlytics();
  }

  public static FirebaseModule_ProvideFirebaseCrashlyticsFactory create() {
    // The factory holds no state, so one shared instance serves every caller. InstanceHolder
    // delays building it until create() first runs, and JVM class initialisation keeps it a single
    // object even under concurrent first calls.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseCrashlytics provideFirebaseCrashlytics() {
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideFirebaseCrashlytics());
  }

  private static final class InstanceHolder {
    static final FirebaseModule_ProvideFirebaseCrashlyticsFactory INSTANCE = new FirebaseModule_ProvideFirebaseCrashlyticsFactory();
  }
}
