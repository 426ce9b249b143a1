/*
 * Brings a deployment language's audio translations up to date from the API, then exposes the
 * local queries and updates that the rest of the SDK uses for those records and for deployment
 * versions. During a sync, files and rows the response lists for deletion are removed first. Any
 * returned data then replaces all rows stored for that language. The sync's Pass carries the
 * response's base URL, and its Fail carries the error message.
 */
package com.fenbevik.sdk.internal.data.repository

import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.ResponseTransformer
import com.fenbevik.sdk.internal.Fail
import com.fenbevik.sdk.internal.Operation
import com.fenbevik.sdk.internal.Pass
import com.fenbevik.sdk.internal.data.api.ApiService
import com.fenbevik.sdk.internal.data.db.dao.AudioTranslationDao
import com.fenbevik.sdk.internal.data.db.dao.DeploymentDao
import com.fenbevik.sdk.internal.data.db.entities.AudioTranslation
import com.fenbevik.sdk.internal.utils.FilesUtil
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AudioRepository @Inject constructor(
    private val apiService: ApiService,
    private val audioTranslationDao: AudioTranslationDao,
    private val deploymentDao: DeploymentDao,
    private val filesUtil: FilesUtil
) {

    suspend fun syncLatestAudioTranslations(
        deploymentLangId: String?, version: String, oldVersion: String? = null
    ): Operation<String> {
        // A null or blank language id fails at once with no message and makes no network call.
        if (deploymentLangId.isNullOrBlank()) {
            return Fail()
        }
        val response =
            apiService.getAudioTranslation(
                deploymentLangId = deploymentLangId,
                version = version,
                oldVersion = oldVersion
            )
        when (response) {
            is ApiResponse.Success -> {
                response.data.let {
                    // Each listed file is deleted from disk under the language id before its row
                    // is removed by file name. A null deleteList skips both steps.
                    it?.deleteList?.let { deleteList ->
                        deleteList.forEach { fileName ->
                            filesUtil.deleteFile(deploymentLangId, fileName)
                        }
                        audioTranslationDao
                            .deleteByFileName(deleteList)
                    }
                    // Data is not merged into the stored rows: every row for the language is
                    // deleted and the new list is inserted, in two separate DAO calls.
                    it?.data?.let { data ->
                        audioTranslationDao.deleteByLanguageId(deploymentLangId)
                        audioTranslationDao.addAudioTranslations(data)
                    }
                    // This still returns Pass when the body is null, so the base URL inside it can
                    // be null.
                    return Pass(it?.baseUrl)
                }
            }

            is ApiResponse.Failure.Error -> {
                // The error is logged only when a Timber tree is planted.
                if (Timber.treeCount() > 0) Timber.e(response.message())
                return Fail(response.message())
            }

            is ApiResponse.Failure.Exception -> {
                if (Timber.treeCount() > 0) Timber.e(response.message())
                return Fail(response.message())
            }
        }
        // This is reached only if the response matches none of the three branches above.
        return Fail()

    }

    fun fileStateForScreen
                (screenName: String, langId: String) =
        audioTranslationDao.fileStateForScreen(screenName, langId)

    suspend fun getDownloadableFiles() = audioTranslationDao.downloadableFiles()

    suspend fun updateDownloadStatus(fileName: String, status: Int) =
        audioTranslationDao.updateDownloadStatus(status, fileName)

    suspend fun dataForLanguages() = audioTranslationDao.dataForLanguages()

    suspend fun updateAudioTranslationVersion(newVersion: String, old: String) =
        deploymentDao.updateAudioTranslationVersion(newVersion, old)

    /**
     * Unlike the sync, this hands the delete and the insert to a single DAO method.
     */
    suspend fun addTranslations(audioTranslations: List<AudioTranslation>, deploymentLangId: String) =
        audioTranslationDao.deleteAndAddAudioTranslations(audioTranslations, deploymentLangId)


}
