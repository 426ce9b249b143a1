/*
 * Syncs sandbox data from the remote API into local DAO tables and reports each result as a Pass
 * or Fail Operation. syncDeployment runs three fetches in a fixed order: deployment, then
 * deployment languages, then screen interactions. It stops at the first stage that does not pass,
 * so later tables are left untouched. syncAudioTranslation fetches one language's audio
 * translations, stores them, and hands back the response's base URL.
 */
package com.fenbevik.common.data.repository

import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.onFailure
import com.skydoves.sandwich.suspendOnSuccess
import com.squareup.moshi.Moshi
import com.fenbevik.common.Fail
import com.fenbevik.common.Operation
import com.fenbevik.common.Pass
import com.fenbevik.common.data.api.SandboxApiService
import com.fenbevik.common.data.api.models.ScreenMetadataJsonAdapter
import com.fenbevik.common.data.api.models.sandbox.SandboxAudioTranslation
import com.fenbevik.common.data.api.models.sandbox.SandboxDeployment
import com.fenbevik.common.data.api.models.sandbox.SandboxDeploymentLanguage
import com.fenbevik.common.data.api.models.sandbox.SandboxScreenInteraction
import com.fenbevik.common.data.db.dao.AudioTranslationDao
import com.fenbevik.common.data.db.dao.DeploymentDao
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao
import com.fenbevik.common.data.db.entities.Deployment
import com.fenbevik.common.data.db.entities.ScreenInteractions
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Holds no mutable state of its own; every call works only through the injected API service, DAOs
 * and Moshi instance.
 */
@Singleton
class SandboxRepository @Inject constructor(
    private val sandboxApiService: SandboxApiService,
    private val deploymentDao: DeploymentDao,
    private val deploymentLanguageDao: DeploymentLanguageDao,
    private val screenInteractionsDao: ScreenInteractionsDao,
    private val audioTranslationDao: AudioTranslationDao,
    private val moshi: Moshi
) {

    /**
     * Returns Pass only when all three stages pass; otherwise it returns the Fail of the first
     * stage that failed.
     */
    suspend fun syncDeployment(): Operation<Unit> {
        // Each stage starts as Fail, so a response that reaches none of the handlers below still
        // counts as a failure.
        var deploymentEntitySyncOperation: Operation<Unit> = Fail()
        var deploymentLanguageSyncOperation: Operation<Unit> = Fail()
        var screenListSyncOperation: Operation<Unit> = Fail()

        // Each stage is fetched only after the previous one passed.
        val deploymentEntityResponse: ApiResponse<SandboxDeployment> =
            sandboxApiService.getDeployment()

        deploymentEntityResponse.suspendOnSuccess {
            // The table is cleared before the insert, so only the freshly fetched deployment row
            // remains; its three text fields are fixed to "sandbox".
            deploymentDao.nukeDeployment()
            deploymentDao.insertDeploymentData(
                Deployment(
                    0,
                    data.data.assistantConfigData,
                    "sandbox",
                    "sandbox",
                    "sandbox",
                    data.data.benchmarkConfig
                )
            )
            deploymentEntitySyncOperation = Pass()
        }.onException {
            Timber.e(exception.toString())
            deploymentEntitySyncOperation = Fail()
        }.onError {
            Timber.e("error $errorBody")
            deploymentEntitySyncOperation = Fail()
        }.onFailure {
            Timber.e("Fail")
            deploymentEntitySyncOperation = Fail()
        }

        // Languages and screens are never requested when the deployment stage failed.
        if (deploymentEntitySyncOperation !is Pass) return deploymentEntitySyncOperation

        val deploymentLanguageResponse: ApiResponse<SandboxDeploymentLanguage> =
            sandboxApiService.getDeploymentLanguage()

        deploymentLanguageResponse.suspendOnSuccess {
            // A null list skips the write but still counts as Pass; an empty list also leaves the
            // old language rows in place.
            data.data?.map {
                // Inside this lambda `it` is a list item, so `this.data` is needed to reach the
                // response body's converter.
                this.data.getDeploymentLangInstance(it)
            }?.let {
                if (it.isNotEmpty()) {
                    deploymentLanguageDao.nukeDeploymentLanguageTable()
                    deploymentLanguageDao.insertAll(it)
                }
            }
            deploymentLanguageSyncOperation = Pass()
        }.onException {
            Timber.e(exception.toString())
            deploymentLanguageSyncOperation = Fail()
        }.onError {
            Timber.e("error $errorBody")
            deploymentLanguageSyncOperation = Fail()
        }.onFailure {
            Timber.e("Fail")
            deploymentLanguageSyncOperation = Fail()
        }

        if (deploymentLanguageSyncOperation !is Pass) return deploymentLanguageSyncOperation

        val screenListResponse: ApiResponse<SandboxScreenInteraction> =
            sandboxApiService.getScreenInteraction()

        screenListResponse.suspendOnSuccess {
            data.data?.map {
                // Screen metadata is stored as a JSON string made by the Moshi adapter; missing
                // metadata becomes "" below.
                val metadata = it.screenElement?.metadata?.let { screenMetadata ->
                    ScreenMetadataJsonAdapter(
                        moshi
                    ).toJson(
                        screenMetadata
                    )
                }
                // Null fields fall back to "" or 0, so every item yields a row; an item with no id
                // and no index is stored with id "" and index 0.
                ScreenInteractions(
                    it.id ?: "",
                    it.activity ?: "",
                    it.state ?: "",
                    it.screenElement?.elementId ?: "",
                    it.groupId ?: "",
                    it.index ?: 0,
                    it.screenElement?.elementLabel ?: "",
                    metadata ?: ""
                )
            }?.let {
                // The old screen rows are replaced only when the new list is non-empty, which
                // keeps the previous data after an empty response.
                if (it.isNotEmpty()) {
                    screenInteractionsDao.nukeScreenInteractionTable()
                    screenInteractionsDao.addAllScreenInteractions(it)
                }
            }
            screenListSyncOperation = Pass()
        }.onException {
            Timber.e(exception.toString())
            screenListSyncOperation = Fail()
        }.onError {
            Timber.e("error $errorBody")
            screenListSyncOperation = Fail()
        }.onFailure {
            Timber.e("Fail")
            screenListSyncOperation = Fail()
        }

        return screenListSyncOperation
    }

    /**
     * Pass carries the base URL from the response body; there is no early exit, so a single
     * request decides the result.
     */
    suspend fun syncAudioTranslation(deploymentLangId: String): Operation<String> {
        var operation: Operation<String> = Fail()
        val response: ApiResponse<SandboxAudioTranslation> =
            sandboxApiService.getAudioTranslation(deploymentLangId)

        response.suspendOnSuccess {
            // Translations are added without clearing existing rows, and an empty or null list
            // writes nothing.
            data.data?.takeIf { it.isNotEmpty() }?.let {
                audioTranslationDao.addAudioTranslations(it)
            }

            // A successful response without a base URL leaves the operation as Fail, even though
            // its translations were already stored.
            data.baseUrl?.let {
                operation = Pass(it)
            }
        }.onException {
            Timber.e(exception.toString())
            operation = Fail()
        }.onError {
            Timber.e("error $errorBody")
            operation = Fail()
        }.onFailure {
            Timber.e("Fail")
            operation = Fail()
        }

        return operation
    }
}
