/*
 * Coordinates the SDK's local data by passing calls through to the project, audio and sandbox
 * repositories and keeping a few values in SharedPreferences. syncOrDownloadAssistantInitData
 * syncs the deployment and its language and screen-interaction data, then caches the old and new
 * audio translation versions in this instance. syncAudioTranslation reads those cached versions,
 * so it relies on the deployment sync running first in the same process. When FenbevikImpl.sandbox
 * is set, both sync paths go to SandboxRepository and skip the version bookkeeping. The font name
 * and the audio base URL are written to SharedPreferences under "font_name" and "base_url".
 */
package com.fenbevik.sdk.internal.data

import android.content.SharedPreferences
import com.fenbevik.common.Fail
import com.fenbevik.common.Operation
import com.fenbevik.common.Pass
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.common.data.BenchmarkConfig
import com.fenbevik.common.data.DeploymentConfiguration
import com.fenbevik.common.data.db.entities.AudioTranslation
import com.fenbevik.common.data.db.entities.DeploymentLanguage
import com.fenbevik.common.data.db.entities.FenbevikAnalytics
import com.fenbevik.common.data.repository.AudioRepository
import com.fenbevik.common.data.repository.ProjectRepository
import com.fenbevik.common.data.repository.SandboxRepository
import com.fenbevik.common.utils.FilesUtil
import com.fenbevik.sdk.NavanaAssistantException
import com.fenbevik.sdk.FenbevikImpl
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

/**
 * A single instance matters here because the two audio translation version fields carry state from
 * the deployment sync into later syncAudioTranslation calls.
 */
@Singleton
class DataManager @Inject constructor(
    private val projectRepo: ProjectRepository,
    private val audioRepo: AudioRepository,
    private val sandboxRepository: SandboxRepository,
    private val filesUtil: FilesUtil,
    private val sharedPreferences: SharedPreferences,
) {

    /**
     * Set only by the non-sandbox deployment sync. Until that runs, both fields are empty and
     * compare equal, so syncAudioTranslation then syncs only for a language with no stored audio
     * data.
     */
    private var oldAudioTranslationVersion: String = ""
    private var newAudioTranslationVersion: String = ""

    suspend fun getSpeakables(
        activity: String,
        languageCode: String,
        state: String? = null,
        index: Int? = null
    ): List<FenbevikSpeakable>? {
        // An unknown language code gives a null id, which is passed on as an empty string.
        val languageId  = projectRepo.getDeploymentLangIdForLanguage(languageCode)
        return projectRepo.getSpeakables(activity, languageId.orEmpty(), state, index)
    }

    /**
     * Saves a font only when the local config has showLanguageSelector set to true; a null value
     * counts as false. The file name is the text after the last slash, so "…/fonts/a.ttf" becomes
     * "a.ttf". The download is skipped if that file already exists, and "font_name" is written
     * only after download returns without throwing.
     */
    private suspend fun downloadAndSaveFont() {
        // Every exception is swallowed, including the NavanaAssistantException thrown when no
        // deployment config is stored locally.
        try {
            val config = getDeploymentConfigFromLocal()
            if (config.showLanguageSelector == true) {
                val fontUrl = config.fontUrl
                if (fontUrl != null) {
                    val fontName = fontUrl.substringAfterLast("/")
                    if (!filesUtil.fileExist(fontName)) {
                        filesUtil.download(fontUrl)
                        sharedPreferences.edit().putString("font_name", fontName).apply()
                    }
                }
            }
        } catch (ex: Exception) {
            // Font download is best-effort; failures are ignored.
        }
    }

    suspend fun syncOrDownloadAssistantInitData(): Operation<*> {
        // The sandbox result is returned as it is, and the font step runs whether that sync passed
        // or failed.
        if (FenbevikImpl.sandbox) {
            val operation = sandboxRepository.syncDeployment()
            downloadAndSaveFont()
            return operation
        } else {
            when (val deploymentOperation = projectRepo.syncDeployment()) {
                is Fail -> return Fail<Unit>(deploymentOperation.error)
                is Pass -> {
                    // A Pass carrying null data is turned into a Fail with a null error. The pair
                    // is read as (new deployment, stored deployment).
                    val deployment = deploymentOperation.data ?: return Fail<Unit>(null)
                    val newDeployment = deployment.first
                    val oldDeployment = deployment.second

                    // An id of 0 is treated as no stored deployment. Configs and version numbers
                    // are updated in place only when a record exists; otherwise the versions are
                    // inserted once at the end through saveDeploymentVersions.
                    if (oldDeployment.id != 0) {
                        projectRepo.updateAssistantConfig(newDeployment.assistantConfigData)
                        projectRepo.updateBenchmarkConfig(newDeployment.benchmarkConfig)
                    }

                    var dlOperation: Operation<*> = Pass(null)
                    if (Timber.treeCount() > 0) {
                        Timber.i("OLD DL ${oldDeployment.deploymentLanguageVersion} - NEW DL ${newDeployment.deploymentLanguageVersion}")
                    }
                    // Deployment-language data is fetched only when the version changed. The
                    // stored version moves forward only after a Pass, so a failed fetch is retried
                    // on the next sync.
                    if (newDeployment.deploymentLanguageVersion != oldDeployment.deploymentLanguageVersion) {
                        dlOperation = projectRepo.syncDeploymentLanguage(newDeployment.deploymentLanguageVersion)
                        if (dlOperation is Pass) {
                            if (Timber.treeCount() > 0) {
                                Timber.i("DL data updated")
                            }
                            if (oldDeployment.id != 0) {
                                projectRepo.updateDeploymentLanguageVersion(
                                    newVersion = newDeployment.deploymentLanguageVersion,
                                    old = oldDeployment.deploymentLanguageVersion
                                )
                            }
                        }
                    }

                    var siOperation: Operation<*> = Pass(null)
                    if (Timber.treeCount() > 0) {
                        Timber.i("OLD SI ${oldDeployment.screenInteractionVersion} - NEW SI ${newDeployment.screenInteractionVersion}")
                    }
                    // Same rule as the deployment-language block: fetch only on a version change,
                    // and record the new version only after a Pass.
                    if (newDeployment.screenInteractionVersion != oldDeployment.screenInteractionVersion) {
                        siOperation = projectRepo.syncScreenInteractionData(newDeployment.screenInteractionVersion)
                        if (siOperation is Pass) {
                            if (Timber.treeCount() > 0) {
                                Timber.i("SI data updated")
                            }
                            if (oldDeployment.id != 0) {
                                projectRepo.updateScreenInteractionVersion(
                                    newVersion = newDeployment.screenInteractionVersion,
                                    old = oldDeployment.screenInteractionVersion
                                )
                            }
                        }
                    }

                    // These cached versions drive syncAudioTranslation. The new deployment's audio
                    // version is then blanked, so a first-run saveDeploymentVersions stores an
                    // empty audio version. updateAudioTranslationVersion sets it later, once audio
                    // data has synced.
                    oldAudioTranslationVersion = oldDeployment.audioTranslationVersion
                    newAudioTranslationVersion = newDeployment.audioTranslationVersion
                    newDeployment.audioTranslationVersion = ""

                    // Checks run in order: a deployment-language failure is returned first, then a
                    // screen-interaction failure. On first run either failure skips
                    // saveDeploymentVersions, so nothing is inserted that sync.
                    val operation = when {
                        dlOperation is Fail -> {
                            dlOperation
                        }
                        siOperation is Fail -> {
                            siOperation
                        }
                        oldDeployment.id != 0 -> {
                            if (Timber.treeCount() > 0) {
                                Timber.i("Deployment, SI, DL data are up-to date")
                            }
                            Pass(null)
                        }
                        else -> {
                            projectRepo.saveDeploymentVersions(newDeployment)
                            if (Timber.treeCount() > 0) {
                                Timber.i("Insert deployment info, all calls have been made.")
                            }
                            Pass(null)
                        }
                    }
                    // The font step runs after the language and interaction results are known. An
                    // earlier Fail return from syncDeployment skips it.
                    downloadAndSaveFont()
                    return operation
                }
            }
        }
    }

    suspend fun syncAudioTranslation(languageCode: String): Operation<*> {
        val languageId = projectRepo.getDeploymentLangIdForLanguage(languageCode)
        // The set of language ids that already have audio data. It decides both whether to sync
        // and whether an old version is passed on.
        val languageIdsAlreadyPresentInDb = audioRepo.dataForLanguages()

        if (FenbevikImpl.sandbox) {
            val operation = sandboxRepository.syncAudioTranslation(languageId.orEmpty())
            // Only a Pass stores its data as "base_url". Any other result falls through to the
            // Fail(null) at the end.
            if (operation is Pass) {
                sharedPreferences.edit().putString("base_url", operation.data!!).apply()
                return Pass(null)
            }
        } else {
            if (Timber.treeCount() > 0) {
                Timber.i("OLD AT $oldAudioTranslationVersion - NEW AT $newAudioTranslationVersion")
            }
            if (Timber.treeCount() > 0) {
                Timber.i("CURRENT LANG ID $languageId - STORED LANG IDs $languageIdsAlreadyPresentInDb")
            }
            // Syncs when the version changed or the language has no audio data yet. Example: old
            // "3", new "4", language stored gives oldVersion "3"; same versions but a new language
            // gives oldVersion null.
            if (newAudioTranslationVersion != oldAudioTranslationVersion || !languageIdsAlreadyPresentInDb.contains(languageId)) {
                val oldTranslationVersion = if (oldAudioTranslationVersion.isNotEmpty() && languageIdsAlreadyPresentInDb.contains(languageId)) oldAudioTranslationVersion else null

                val operation = audioRepo.syncLatestAudioTranslations(
                    deploymentLangId = languageId,
                    version = newAudioTranslationVersion,
                    oldVersion = oldTranslationVersion
                )
                when (operation) {
                    is Fail -> return Fail<Unit>(operation.error)
                    is Pass -> {
                        if (Timber.treeCount() > 0) {
                            Timber.i("AT data updated")
                        }
                        // The base URL returned by the audio sync replaces any earlier one.
                        // getBaseUrlForAudio returns it.
                        sharedPreferences.edit().putString("base_url", operation.data).apply()
                        audioRepo.updateAudioTranslationVersion(
                            newVersion = newAudioTranslationVersion,
                            old = oldAudioTranslationVersion
                        )
                    }
                }
            }
            // Also reached when nothing needed syncing.
            return Pass(null)
        }

        return Fail<Unit>(null)
    }

    fun getBaseUrlForAudio(): String? {
        // Returns an empty string when no sync has stored a URL yet.
        return sharedPreferences.getString("base_url", "")
    }

    fun fileStateForScreen(screenName: String, langId: String): Flow<List<AudioTranslation>?> {
        return audioRepo.fileStateForScreen(screenName, langId)
    }

    suspend fun updateFileStatus(fileName: String, status: Int) {
        audioRepo.updateDownloadStatus(fileName, status)
    }

    suspend fun getDeploymentConfigFromLocal(): DeploymentConfiguration {
        // Throws instead of returning null, so callers must handle a missing config.
        return projectRepo.getDeploymentConfig() ?: throw NavanaAssistantException("project config not found")
    }

    suspend fun getBenchmarkConfigFromLocal(): BenchmarkConfig {
        // Falls back to a default-constructed BenchmarkConfig when none is stored.
        return projectRepo.getBenchmarkConfig() ?: BenchmarkConfig()
    }

    /**
     * Returns the deployment language ids that are ready to use, together with the full language
     * metadata. A language qualifies only if it already has audio data. It also needs audioType
     * "1", or audioType "2" with no downloadable files left for that language.
     */
    suspend fun fetchLanguagesForLanguageScreen(): Pair<List<String>, List<DeploymentLanguage>> {
        val languagesAvailableInDb = audioRepo.dataForLanguages()
        val deploymentLanguages = projectRepo.getDeploymentLanguageMeta()
        val downloadableFiles = audioRepo.getDownloadableFiles()
        val languages = mutableListOf<String>()
        deploymentLanguages.forEach { deploymentLanguage ->
            if (languagesAvailableInDb.contains(deploymentLanguage.languageId)) {
                // && binds tighter than ||, so this reads as (type "2" and no downloadable files)
                // or type "1". The files are regrouped by languageId for each language. Example: a
                // type "2" language with two pending files is left out.
                if (deploymentLanguage.audioType == "2" && downloadableFiles.groupBy { it.languageId }[deploymentLanguage.languageId].isNullOrEmpty()
                    || deploymentLanguage.audioType == "1") {
                    languages.add(deploymentLanguage.languageId)
                }
            }
        }
        return Pair(languages, deploymentLanguages)
    }

    suspend fun getDeploymentLanguages(): List<DeploymentLanguage> {
        return projectRepo.getDeploymentLanguageMeta()
    }

    suspend fun getAvailableLanguages(): List<String> {
        return audioRepo.dataForLanguages()
    }

    suspend fun getDownloadableFiles(): List<AudioTranslation> {
        return audioRepo.getDownloadableFiles()
    }

    suspend fun getDeploymentLangIdForLanguage(languageCode: String): String? {
        return projectRepo.getDeploymentLangIdForLanguage(languageCode)
    }

    suspend fun analyticsUploaded(): Boolean {
        return projectRepo.analyticsUploaded()
    }

    suspend fun insertAnalytics(analytics: FenbevikAnalytics) {
        projectRepo.insertAnalytics(analytics)
    }

    suspend fun getBenchmarkRecord(): FenbevikAnalytics? {
        return projectRepo.getBenchmarkRecord()
    }
}
