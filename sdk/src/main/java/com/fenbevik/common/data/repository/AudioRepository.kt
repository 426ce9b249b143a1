/*
 * Keeps stored audio translations and their files in step with the server for one deployment
 * language, and passes other reads and writes straight to the audio translation and deployment
 * DAOs. The sync call fetches changes for a language and version. It removes the files and rows
 * named in the delete list, then swaps that language's rows for the received ones and hands back
 * the base URL. Callers get an Operation: Pass on success, or Fail with the response message
 * otherwise.
 */
package com.fenbevik.common.data.repository

import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import com.fenbevik.common.Fail
import com.fenbevik.common.Operation
import com.fenbevik.common.Pass
import com.fenbevik.common.data.api.ApiService
import com.fenbevik.common.data.db.dao.AudioTranslationDao
import com.fenbevik.common.data.db.dao.DeploymentDao
import com.fenbevik.common.data.db.entities.AudioTranslation
import com.fenbevik.common.utils.FilesUtil
import kotlinx.coroutines.flow.Flow
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AudioRepository @Inject constructor(
    private val apiService: ApiService,
    private val audioTranslationDao: AudioTranslationDao,
    private val deploymentDao: DeploymentDao,
    private val filesUtil: FilesUtil
) {
    /* Sync call to API to get latest translations from server */
    suspend fun syncLatestAudioTranslations(
        deploymentLangId: String?,
        version: String,
        oldVersion: String? = null
    ): Operation<String> {
        var result: Operation<String> = Fail()
        // A null or blank language id returns Fail() at once, with no network call.
        if (deploymentLangId.isNullOrBlank()) {
            return result
        }
        result = when (val response = apiService.getAudioTranslation(
            deploymentLangId,
            version,
            oldVersion
        )) {
            is ApiResponse.Success -> {
                val deleteList = response.data?.deleteList
                // Deletion needs both the body and its delete list; files are removed from the
                // language's folder before their rows are deleted.
                if (response.data != null && deleteList != null) {
                    deleteList.forEach { fileName ->
                        filesUtil.deleteFile(deploymentLangId, fileName)
                    }
                    audioTranslationDao.deleteByFileName(deleteList)
                }
                // replace all stored translations of this language with the received ones
                response.data?.data?.let {
                    // Any non-null list, even an empty one, first clears every stored row for this
                    // language.
                    audioTranslationDao.deleteByLanguageId(deploymentLangId)
                    audioTranslationDao.addAudioTranslations(it)
                }
                // The base URL is null if the body was missing, yet the result is still Pass.
                Pass(response.data?.baseUrl)
            }
            is ApiResponse.Failure.Error -> {
                // Logs only when a Timber tree is planted; both failure kinds return Fail with the
                // response message.
                if (Timber.treeCount() > 0) Timber.e(response.message())
                Fail(response.message())
            }
            is ApiResponse.Failure.Exception -> {
                if (Timber.treeCount() > 0) Timber.e(response.message())
                Fail(response.message())
            }
        }
        return result
    }

    fun fileStateForScreen(screenName: String, langId: String): Flow<List<AudioTranslation>> =
        audioTranslationDao.fileStateForScreen(screenName, langId)

    suspend fun getDownloadableFiles(): List<AudioTranslation> =
        audioTranslationDao.downloadableFiles()

    suspend fun updateDownloadStatus(fileName: String, status: Int) =
        audioTranslationDao.updateDownloadStatus(status, fileName)

    suspend fun dataForLanguages(): List<String> = audioTranslationDao.dataForLanguages()

    suspend fun updateAudioTranslationVersion(newVersion: String, old: String) =
        deploymentDao.updateAudioTranslationVersion(newVersion, old)

    suspend fun addTranslations(
        audioTranslations: List<AudioTranslation>,
        deploymentLangId: String
    ) = audioTranslationDao
        .deleteAndAddAudioTranslations(audioTranslations, deploymentLangId)
}
