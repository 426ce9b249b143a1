/*
 * Keeps a deployment's data in step between the remote API and the local DAOs, and serves reads
 * from the DAOs. The sync methods call the API and return an Operation: the deployment sync hands
 * back the fetched and stored deployments as a pair, while the language and screen-interaction
 * syncs write the fetched rows to the DAOs. Any HTTP error or exception is logged and turned into
 * a Fail that carries the message. The read methods query the DAOs, and two of them decode JSON
 * strings stored on the deployment with Moshi.
 */
package com.fenbevik.sdk.internal.data.repository

import com.skydoves.sandwich.message
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.suspendOnSuccess
import com.squareup.moshi.Moshi
import com.fenbevik.sdk.internal.Fail
import com.fenbevik.sdk.internal.Operation
import com.fenbevik.sdk.internal.Pass
import com.fenbevik.sdk.internal.FenbevikSpeakable
import com.fenbevik.sdk.internal.data.BenchmarkConfig
import com.fenbevik.sdk.internal.data.DeploymentConfiguration
import com.fenbevik.sdk.internal.data.api.ApiService
import com.fenbevik.sdk.internal.data.db.dao.DeploymentDao
import com.fenbevik.sdk.internal.data.db.dao.DeploymentLanguageDao
import com.fenbevik.sdk.internal.data.db.dao.ScreenInteractionsDao
import com.fenbevik.sdk.internal.data.db.dao.FenbevikAnalyticsDao
import com.fenbevik.sdk.internal.data.db.entities.Deployment
import com.fenbevik.sdk.internal.data.db.entities.DeploymentLanguage
import com.fenbevik.sdk.internal.data.db.entities.ScreenInteractions
import com.fenbevik.sdk.internal.data.db.entities.FenbevikAnalytics

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
internal class ProjectRepository @Inject constructor(
    private val apiService: ApiService,
    private val deploymentDao: DeploymentDao,
    private val deploymentLanguageDao: DeploymentLanguageDao,
    private val screenInteractionsDao: ScreenInteractionsDao,
    private val fenbevikAnalyticsDao: FenbevikAnalyticsDao,
    private val moshi: Moshi
) {

    /**
     * Saves nothing; it pairs the fetched deployment with the latest stored one, so the caller can
     * compare versions. If nothing is stored yet, a default Deployment() stands in. A success with
     * a null body leaves the result as a Fail() with no message.
     */
    suspend fun syncDeployment(): Operation<Pair<Deployment, Deployment>?> {
        var response: Operation<Pair<Deployment, Deployment>?> = Fail()
        val deploymentResponse = apiService.getDeployment()
        deploymentResponse.suspendOnSuccess {
            data?.let { body ->
                val oldDeployment = deploymentDao.getLatestDeployment() ?: Deployment()
                response = Pass(Pair(body.data, oldDeployment))
            }
        }.onError {
            Timber.e(message())
            // A 403 becomes the fixed message "403" so callers can tell it apart from other
            // errors; any other status keeps the library's error message.
            response = if (statusCode.code == 403) {
                Fail("403")
            } else {
                Fail(message())
            }
        }.onException {
            Timber.e(message())
            response = Fail(message())
        }
        return response
    }

    /**
     * Fetches the screen interactions for the given version and inserts them all in one DAO call.
     */
    suspend fun syncScreenInteractionData(version: String): Operation<Unit> {
        var response: Operation<Unit> = Fail()
        val screenInteractionData = apiService.getScreenInteraction(version)
        screenInteractionData.suspendOnSuccess {
            data?.data?.let {
                // Each null field is stored as an empty string and a null index as 0, while
                // groupId is passed through as it is.
                screenInteractionsDao.addAllScreenInteractions(
                    it.map { siData ->
                        ScreenInteractions(
                            siData.id ?: "",
                            siData.activity ?: "",
                            siData.state ?: "",
                            siData.screenElement?.elementId ?: "",
                            siData.groupId,
                            siData.index ?: 0
                        )
                    }
                )
            }
            // Pass is set even when the body or its list is null, so a successful call that stores
            // nothing still counts as synced.
            response = Pass()
        }.onError {
            Timber.e(message())
            response = Fail(message())
        }.onException {
            Timber.e(message())
            response = Fail(message())
        }
        return response
    }

    suspend fun syncDeploymentLanguage(version: String): Operation<Unit> {
        var result: Operation<Unit> = Fail()
        val apiResponse = apiService.getDeploymentLanguage(version)
        apiResponse.suspendOnSuccess {
            // One DeploymentLanguage is built from the response body for each language id it
            // lists, and all of them are inserted in one batch.
            data?.data?.let {
                val deploymentLangInstances = mutableListOf<DeploymentLanguage>()
                it.forEach { langId ->
                    deploymentLangInstances.add(
                        data.getDeploymentLangInstance(langId)
                    )
                }
                deploymentLanguageDao.insertLanguageMetas(
                    deploymentLangInstances
                )
            }
            // As in the screen-interaction sync, any success reports Pass, whether or not rows
            // were written.
            result = Pass()
        }.onError {
            Timber.e(message())
            result = Fail(message())
        }.onException {
            Timber.e(message())
            result = Fail(message())
        }
        return result
    }

    suspend fun getDeploymentLangIdForLanguage(
        languageCode: String
    ) = deploymentLanguageDao.getDeploymentLanguageId(languageCode)

    suspend fun getDeploymentLanguageMeta(): List<DeploymentLanguage>? {
        return deploymentLanguageDao.getDeploymentLanguages()
    }

    /**
     * Returns null when no configuration string is stored; otherwise the stored JSON is decoded
     * into a DeploymentConfiguration.
     */
    suspend fun getDeploymentConfig(): DeploymentConfiguration? {
        return deploymentDao.getAssistantConfigData()?.let {
            moshi.adapter(DeploymentConfiguration::class.java).fromJson(it)
        }

    }

    /**
     * Decodes the stored benchmark JSON in the same way; null when nothing is stored.
     */
    suspend fun getBenchmarkConfig(): BenchmarkConfig? {
        return deploymentDao.getBenchmarkConfigData()?.let {
            moshi.adapter(BenchmarkConfig::class.java).fromJson(it)
        }
    }

    suspend fun saveDeploymentVersions(deployment: Deployment) =
        deploymentDao.insertDeploymentData(deployment)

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

    /**
     * Looks up speakables from the most specific query to the least. With no state, the
     * activity-wide list is returned and index is ignored. With state "s" and index 2, the index
     * query runs first; with a state but no index, the state query runs. Either one falls back to
     * the activity-wide list only when it returns null, not when it returns an empty list.
     */
    suspend fun getSpeakables(
        activity: String,
        languageId: String,
        state: String? = null,
        index: Int?
    ): List<FenbevikSpeakable>? {
        return if (state == null) {
            screenInteractionsDao.getScreenInteractions(activity, languageId)
        } else {
            if (index != null) {
                screenInteractionsDao.getScreenInteractionForIndex(activity, state, languageId, index)
                    ?: screenInteractionsDao.getScreenInteractions(
                        activity, languageId
                    )
            } else {
                screenInteractionsDao.getScreenInteractions(activity, state, languageId)
                    ?: screenInteractionsDao.getScreenInteractions(
                        activity, languageId
                    )
            }
        }
    }

    /**
     * True when the pending-analytics query returns null or an empty list, that is, when nothing
     * is waiting to be uploaded.
     */
    suspend fun analyticsUploaded() = fenbevikAnalyticsDao.pendingAnalytics().isNullOrEmpty()

    suspend fun insertAnalytics(analytics: FenbevikAnalytics) {
        fenbevikAnalyticsDao.insert(analytics)
    }

    suspend fun getBenchmarkRecord(): FenbevikAnalytics? {
        return fenbevikAnalyticsDao.getBenchmarkRecord()
    }
}
