/*
 * Dagger module that wires the SDK's data layer. ProjectRepository, AudioRepository and
 * SandboxRepository are built from the API services, the shared DAOs and Moshi. DataManager sits
 * on top of all three repositories, plus FilesUtil and SharedPreferences. Every binding is a
 * singleton, so the repositories share DAO instances and DataManager always holds the same
 * repository objects.
 */
package com.fenbevik.sdk.internal.di.modules

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.fenbevik.common.data.api.ApiService
import com.fenbevik.common.data.api.SandboxApiService
import com.fenbevik.common.data.db.dao.AudioTranslationDao
import com.fenbevik.common.data.db.dao.DeploymentDao
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao
import com.fenbevik.common.data.repository.AudioRepository
import com.fenbevik.common.data.repository.ProjectRepository
import com.fenbevik.common.data.repository.SandboxRepository
import com.fenbevik.common.utils.FilesUtil
import com.fenbevik.sdk.internal.data.DataManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object RepositoryModule {

    /**
     * The return type is inferred, so the binding key is the concrete ProjectRepository class.
     * Consumers must request that class, and changing the expression's type changes the key.
     */
    @Provides
    @Singleton
    fun providesProjectRepository(
        apiService: ApiService,
        deploymentDao: DeploymentDao,
        deploymentLanguageDao: DeploymentLanguageDao,
        screenInteractionsDao: ScreenInteractionsDao,
        fenbevikAnalyticsDao: FenbevikAnalyticsDao,
        moshi: Moshi
    ) = ProjectRepository(
        apiService,
        deploymentDao,
        deploymentLanguageDao,
        screenInteractionsDao,
        fenbevikAnalyticsDao,
        moshi
    )

    @Provides
    @Singleton
    fun providesAudioRepository(
        apiService: ApiService,
        audioTranslationDao: AudioTranslationDao,
        deploymentDao: DeploymentDao,
        filesUtil: FilesUtil
    ) = AudioRepository(
        apiService,
        audioTranslationDao,
        deploymentDao,
        filesUtil
    )

    /**
     * Declaration order does not matter here. Dagger uses the dependency graph to build
     * SandboxRepository, declared below, before this provider runs.
     */
    @Provides
    @Singleton
    fun providesDataManager(
        projectRepo: ProjectRepository,
        audioRepo: AudioRepository,
        sandboxRepository: SandboxRepository,
        filesUtil: FilesUtil,
        sharedPreferences: SharedPreferences
    ) = DataManager(
        projectRepo,
        audioRepo,
        sandboxRepository,
        filesUtil,
        sharedPreferences
    )

    /**
     * Unlike ProjectRepository, this uses SandboxApiService instead of ApiService, and it takes
     * AudioTranslationDao but not FenbevikAnalyticsDao.
     */
    @Provides
    @Singleton
    fun providesSandboxRepository(
        sandboxApiService: SandboxApiService,
        deploymentDao: DeploymentDao,
        deploymentLanguageDao: DeploymentLanguageDao,
        screenInteractionsDao: ScreenInteractionsDao,
        audioTranslationDao: AudioTranslationDao,
        moshi: Moshi
    ) = SandboxRepository(
        sandboxApiService,
        deploymentDao,
        deploymentLanguageDao,
        screenInteractionsDao,
        audioTranslationDao,
        moshi
    )
}
