package com.zaltanor.app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"javax.inject.Named", "dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class DatastoreModule_ProvideFilesDirFactory implements Factory<File> {
  private final Provider<Context> contextProvider;

  private DatastoreModule_ProvideFilesDirFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideFilesDir(contextProvider.get());
  }

  public static DatastoreModule_ProvideFilesDirFactory create(Provider<Context> contextProvider) {
    return new DatastoreModule_ProvideFilesDirFactory(contextProvider);
  }

  public static File provideFilesDir(Context context) {
    return Preconditions.checkNotNullFromProvides(DatastoreModule.INSTANCE.provideFilesDir(context));
  }
}
