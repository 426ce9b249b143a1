/*
 * Syncs deployment, screen-interaction and deployment-language data from the remote API into local
 * DAOs, and reads that data back for the SDK. Each sync call turns a Sandwich API response into a
 * Pass or Fail Operation, logging errors and exceptions through Timber. syncDeployment returns the
 * fetched deployment paired with the latest stored one. The version strings are passed to the
 * other two syncs, and the update and save methods record versions in the deployment DAO. The read
 * methods parse stored JSON with Moshi, either into config objects or into the screen metadata of
 * each speakable.
 */
package com.fenbevik.common.data.repository

import com.skydoves.sandwich.message
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.suspendOnSuccess
import com.squareup.moshi.Moshi
import com.fenbevik.common.Fail
import com.fenbevik.common.Operation
import com.fenbevik.common.Pass
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.common.data.BenchmarkConfig
import com.fenbevik.common.data.DeploymentConfiguration
import com.fenbevik.common.data.api.ApiService
import com.fenbevik.common.data.api.models.ScreenMetadataJsonAdapter
import com.fenbevik.common.data.db.dao.DeploymentDao
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao
import com.fenbevik.common.data.db.entities.Deployment
import com.fenbevik.common.data.db.entities.ScreenInteractions
import com.fenbevik.common.data.db.entities.FenbevikAnalytics

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * Injected as a singleton. It keeps no state of its own beyond the API service, the four DAOs and
 * the shared Moshi instance.
 */
@Singleton
class ProjectRepository @Inject constructor(
    private val apiService: ApiService,
    private val deploymentDao: DeploymentDao,
    private val deploymentLanguageDao: DeploymentLanguageDao,
    private val screenInteractionsDao: ScreenInteractionsDao,
    private val fenbevikAnalyticsDao: FenbevikAnalyticsDao,
    private val moshi: Moshi
) {

    /**
     * The success, error and exception lambdas set the result, since Sandwich's lambdas
     * are crossinline and can't return from this function.
     */
    suspend fun syncDeployment(): Operation<Pair<Deployment, Deployment>> {
        var result: Operation<Pair<Deployment, Deployment>> = Fail()
        apiService.getDeployment()
            .suspendOnSuccess {
                // The first element of the pair is the fetched deployment and the second is the
                // stored one. With nothing stored yet, a default Deployment() is paired instead.
                data?.data?.let { new ->
                    result = deploymentDao.getLatestDeployment()?.let { old ->
                        Pass(new to old)
                    } ?: Pass(new to Deployment())
                }
            }.onError {
                Timber.e(message())
                // A 403 status gives the fixed message "403", while every other error status
                // carries the server message.
                result = if (statusCode.code == 403) Fail("403") else Fail(message())
            }
            .onException {
                Timber.e(message())
                result = Fail(message())
            }
        // Still Fail() when the call succeeds but carries no data.
        return result
    }


    /**
     * Fetches the interactions for the given version and stores them all in one DAO call. The
     * result becomes Pass only after that call returns.
     */
    suspend fun syncScreenInteractionData(version: String): Operation<Unit> {
        var result: Operation<Unit> = Fail()
        apiService.getScreenInteraction(version)
            .suspendOnSuccess {
                data?.data?.let { sis ->
                    val adapter = ScreenMetadataJsonAdapter(moshi)
                    val mappedItems =
                        sis.map {
                            // Missing strings become "" and a missing index becomes 0. Metadata is
                            // stored as a JSON string, or "" when absent, and getSpeakables skips
                            // decoding for exactly that empty value.
                            ScreenInteractions(
                                id = it.id.orEmpty(),
                                screen = it.activity.orEmpty(),
                                state = it.state.orEmpty(),
                                elementId = it.screenElement?.elementId.orEmpty(),
                                audio_translations_group_id = it.groupId,
                                index = it.index ?: 0,
                                elementName = it.screenElement?.elementLabel.orEmpty(),
                                screenMetadata = it.screenElement?.metadata?.let { metadata ->
                                    adapter.toJson(
                                        metadata
                                    )
                                }.orEmpty()
                            )
                        }
                    screenInteractionsDao.addAllScreenInteractions(mappedItems)
                }
                // Set even when the body has no data, so an empty successful response still counts
                // as success here. In syncDeployment the same case stays Fail().
                result = Pass()
            }.onError {
                Timber.e(message())
                result = Fail(message())
            }
            .onException {
                Timber.e(message())
                result = Fail(message())
            }
        return result
    }

    suspend fun syncDeploymentLanguage(version: String): Operation<Unit> {
        var result: Operation<Unit> = Fail()
        apiService.getDeploymentLanguage(version)
            .suspendOnSuccess {
                // Each item is converted by the response body's own getDeploymentLangInstance, and
                // the whole list is inserted in one call.
                data?.data?.let { dls ->
                    deploymentLanguageDao.insertLanguageMetas(dls.map { data.getDeploymentLangInstance(it) })
                }
                result = Pass()
            }.onError {
                Timber.e(message())
                result = Fail(message())
            }
            .onException {
                Timber.e(message())
                result = Fail(message())
            }
        return result
    }

    suspend fun getDeploymentLangIdForLanguage(languageCode: String) =
        deploymentLanguageDao.getDeploymentLanguageId(languageCode)

    suspend fun getDeploymentLanguageMeta() = deploymentLanguageDao.getDeploymentLanguages()

    /**
     * Gives null when no config JSON is stored. Malformed JSON makes Moshi throw rather than
     * return null.
     */
    suspend fun getDeploymentConfig() = deploymentDao.getAssistantConfigData()?.let { moshi.adapter(DeploymentConfiguration::class.java).fromJson(it) }

    suspend fun getBenchmarkConfig() = deploymentDao.getBenchmarkConfigData()?.let { moshi.adapter(BenchmarkConfig::class.java).fromJson(it) }

    suspend fun saveDeploymentVersions(deployment: Deployment) = deploymentDao.insertDeploymentData(deployment)

    /**
     * The argument order is new version first, then the old one.
     */
    suspend fun updateDeploymentLanguageVersion(newVersion: String, old: String) {
        deploymentDao.updateDeploymentLanguageVersion(newVersion, old)
    }

    suspend fun updateScreenInteractionVersion(newVersion: String, old: String) {
        deploymentDao.updateScreenInteractionVersion(newVersion, old)
    }

    suspend fun updateAssistantConfig(newVersion: String) {
        deploymentDao.updateAssistantConfig(newVersion)
    }

    suspend fun updateBenchmarkConfig(newVersion: String) {
        deploymentDao.updateBenchmarkConfig(newVersion)
    }

    suspend fun getSpeakables(
        activity: String,
        languageId: String,
        state: String? = null,
        index: Int?
    ): List<FenbevikSpeakable> {
        val speakables = when {
            // A null or empty state means the activity's interactions without a state (stored as
            // ""), whatever index is given; an index narrows the query only when a state is also given.
            state.isNullOrEmpty() -> screenInteractionsDao.getScreenInteractions(
                activity,
                "",
                languageId
            )

            // Reached only with a non-empty state. For example, with state "x" and index null this
            // returns every row for "x", while index 2 returns only the row at index 2.
            index == null -> screenInteractionsDao.getScreenInteractions(
                activity,
                state,
                languageId
            )

            else -> screenInteractionsDao.getScreenInteractionForIndex(
                activity,
                state,
                languageId,
                index
            )
        }

        // A single adapter serves the whole list; rows are changed in place by setting
        // screenMetadata and returned as they are.
        val adapter = ScreenMetadataJsonAdapter(moshi)
        // A null DAO result gives an empty list. Rows with an empty screenMetadataJson are
        // returned with screenMetadata left as loaded.
        return speakables.orEmpty().map { speakable ->
            if (speakable.screenMetadataJson.isNotEmpty()) speakable.screenMetadata =
                adapter.fromJson(
                    speakable.screenMetadataJson
                )
            speakable
        }
    }

    /**
     * True when the DAO reports no pending analytics, whether it returns null or an empty list.
     */
    suspend fun analyticsUploaded() = fenbevikAnalyticsDao.pendingAnalytics().isNullOrEmpty()

    suspend fun insertAnalytics(analytics: FenbevikAnalytics) {
        fenbevikAnalyticsDao.insert(analytics)
    }

    suspend fun getBenchmarkRecord() = fenbevikAnalyticsDao.getBenchmarkRecord()

}
