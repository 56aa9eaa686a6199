package com.zaltanor.app.data;

import android.os.PowerManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.ArrayRes;

/**
 * App resources and a few system values, for code that holds no Context. Written in Java so that
 * Kotlin callers may read getPackageName() and getPowerManager() as properties.
 */
public interface ResourceManager {
    @NonNull
    String getPackageName();

    @NonNull
    PowerManager getPowerManager();

    // Text in the language the user chose in the app, not the system's.
    @NonNull
    String getString(@StringRes int id);

    @NonNull
    String[] getStringArray(@ArrayRes int id);

    @ColorInt
    int getColor(@ColorRes int id);

    // versionName, with the version code in brackets on API 28 and above.
    @NonNull
    String getVersion();
}
