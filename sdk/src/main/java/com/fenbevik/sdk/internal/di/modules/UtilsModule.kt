/*
 * Dagger module that provides the SDK's singleton helpers: file access, audio playback,
 * text-to-speech, analytics, preferences, an NTP-backed clock and audio downloads. FilesUtil,
 * AnalyticsManager, Analytics and AudioDownloadManager are each handed the IoDispatcher-qualified
 * dispatcher. Several objects are chained so they share instances: AudioManager wraps the single
 * AudioFilePlayer and InternalTTS, and Analytics and AudioDownloadManager both reuse the one
 * DataManager.
 */
package com.fenbevik.sdk.internal.di.modules

import android.content.Context
import android.content.SharedPreferences
import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.DefaultParam
import com.lyft.kronos.KronosClock
import com.squareup.moshi.Moshi
import com.fenbevik.common.data.api.AnalyticsService
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao
import com.fenbevik.common.player.AudioFilePlayer
import com.fenbevik.common.player.AudioManager
import com.fenbevik.common.player.InternalTTS
import com.fenbevik.common.utils.AccessTokenUtils
import com.fenbevik.common.utils.AnalyticsManager
import com.fenbevik.common.utils.FilesUtil
import com.fenbevik.sdk.internal.Analytics
import com.fenbevik.sdk.internal.data.DataManager
import com.fenbevik.sdk.internal.utils.AudioDownloadManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@Module
object UtilsModule {

    /**
     * This one FilesUtil instance is shared by AudioRepository, DataManager and
     * AudioDownloadManager, which are all injected with this binding.
     */
    @Provides
    @Singleton
    fun providesFilesUtil(
        context: Context,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ) = FilesUtil(context, ioDispatcher)

    @Provides
    @Singleton
    fun providesAudioFilePlayer(
        context: Context
    ) = AudioFilePlayer(context)

    /**
     * Both inputs are singletons, so AudioManager drives the same AudioFilePlayer and InternalTTS
     * that every other injection site receives.
     */
    @Provides
    @Singleton
    fun providesAudioManager(
        audioFilePlayer: AudioFilePlayer,
        internalTTS: InternalTTS
    ) = AudioManager(audioFilePlayer, internalTTS)

    @Provides
    @Singleton
    fun providesInternalTTS(
        context: Context,
    ) = InternalTTS(context)

    /**
     * AnalyticsManager gets its analytics DAO from DatabaseModule, so it writes to the same Room
     * database as the repositories.
     */
    @Provides
    @Singleton
    fun providesAnalyticsManager(
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        analyticsService: AnalyticsService,
        fenbevikAnalyticsDao: FenbevikAnalyticsDao
    ) = AnalyticsManager(
        ioDispatcher,
        analyticsService,
        fenbevikAnalyticsDao
    )

    /**
     * Private preferences file "fenbevik_preferences"; only this app can read it.
     */
    @Provides
    @Singleton
    fun providesSharedPreferences(
        context: Context
    ): SharedPreferences = context.getSharedPreferences("fenbevik_preferences", Context.MODE_PRIVATE)

    /**
     * Analytics takes the KronosClock singleton from providesKronos below. That clock's NTP host
     * list is read only once, when the clock is first created.
     */
    @Provides
    @Singleton
    fun providesAnalytics(
        dataManager: DataManager,
        kronosClock: KronosClock,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        moshi: Moshi
    ) = Analytics(dataManager, kronosClock, ioDispatcher, moshi)

    // Kronos clock with the library's default sync settings; the system property
    // "fenbevik.ntpHosts" (comma-separated) points it at other NTP hosts.
    @Provides
    @Singleton
    fun providesKronos(context: Context) = AndroidClockFactory.createKronosClock(
        context,
        ntpHosts = System.getProperty("fenbevik.ntpHosts")?.split(",") ?: DefaultParam.NTP_HOSTS
    )

    @Provides
    @Singleton
    fun providesAccessTokenUtils(moshi: Moshi) = AccessTokenUtils(moshi)

    /**
     * Shares the DataManager, FilesUtil and Analytics singletons with every other consumer of
     * those bindings.
     */
    @Provides
    @Singleton
    fun provideAudioDownloadManager(
        context: Context,
        dataManager: DataManager,
        filesUtil: FilesUtil,
        analytics: Analytics,
        @IoDispatcher ioDispatcher: CoroutineDispatcher
    ) = AudioDownloadManager(context, dataManager, filesUtil, analytics, ioDispatcher)
}
