/*
 * Provides the app-wide singletons that need construction code rather than a plain binding. These
 * are haptics, Gson and kotlinx JSON parsers, the Room database, the in-app notification manager,
 * the GoBackend, the system ConnectivityManager and a Random source. It includes AppBindModule and
 * DatabaseModule, so installing it also brings their bindings.
 */
package com.zaltanor.app.di

import android.content.Context
import android.net.ConnectivityManager
import androidx.room.Room
import com.google.gson.Gson
import com.zaltanor.app.db.RsvDatabase
import com.zaltanor.app.domain.InAppNotificationManager
import com.zaltanor.app.util.HapticManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlin.random.Random
import org.amnezia.awg.GoBackend

@Module(includes = [AppBindModule::class, DatabaseModule::class])
@InstallIn(SingletonComponent::class)
class AppModule {

    @Provides
    @Singleton
    fun providesHapticManager(@ApplicationContext context: Context): HapticManager {
        return HapticManager(context)
    }

    @Provides
    @Singleton
    fun providesGson() = Gson()

    @Provides
    @Singleton
    fun provideJson(): Json {
        return Json {
            isLenient = true
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
    }

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): RsvDatabase =
        Room.databaseBuilder(
            context,
            RsvDatabase::class.java,
            "rsv_data"
        )
            .addMigrations(RsvDatabase.MIGRATION_5_15)
            .addMigrations(RsvDatabase.MIGRATION_15_16)
            .addMigrations(RsvDatabase.MIGRATION_16_17)
            .addMigrations(RsvDatabase.MIGRATION_17_19)
            .addMigrations(RsvDatabase.MIGRATION_18_19)
            .addMigrations(RsvDatabase.MIGRATION_19_20)
            .addMigrations(RsvDatabase.MIGRATION_20_21)
            .addMigrations(RsvDatabase.MIGRATION_20_26)
            .addMigrations(RsvDatabase.MIGRATION_26_27)
            .addMigrations(RsvDatabase.MIGRATION_27_28)
            .addMigrations(RsvDatabase.MIGRATION_28_29)
            .addMigrations(RsvDatabase.MIGRATION_29_30)
            .addMigrations(RsvDatabase.MIGRATION_30_31)
            .addMigrations(RsvDatabase.MIGRATION_31_32)
            .addMigrations(RsvDatabase.MIGRATION_32_34)
            .addMigrations(RsvDatabase.MIGRATION_34_35)
            .addMigrations(RsvDatabase.MIGRATION_35_36)
            .addMigrations(RsvDatabase.MIGRATION_36_37)
            .addMigrations(RsvDatabase.MIGRATION_37_38)
            .addMigrations(RsvDatabase.MIGRATION_38_39)
            .enableMultiInstanceInvalidation()
            .build()

    @Provides
    @Singleton
    fun provideInAppNotificationManager(): InAppNotificationManager {
        return InAppNotificationManager()
    }

    @Provides
    @Singleton
    fun provideGoBackend(): GoBackend = GoBackend()

    /**
     * Looked up once from the application context and then shared.
     */
    @Provides
    @Singleton
    fun provideConnectivityManager(@ApplicationContext context: Context) =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Returns the default Random object, so every injection site shares one generator.
     */
    @Provides
    @Singleton
    fun provideRandom(): Random = Random
}
