/*
 * Downloads, checks, extracts and deletes files under the app's private files directory, with
 * download, unzipFile and deleteAudioFile doing their blocking work on the injected IO dispatcher.
 * fileExist, deleteFile and download's default location build paths from filesDir, while
 * deleteAudioZip, deleteAudioFile and unzipFile take full directory paths from the caller.
 * deleteAudioZip and deleteAudioFile split a directory's top-level files around the name
 * audio.zip: one removes only that archive, the other removes everything else.
 */
package com.fenbevik.sdk.internal.utils

import android.content.Context
import com.fenbevik.sdk.NavanaUtils
import com.fenbevik.sdk.internal.di.modules.IoDispatcher
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL
import java.util.zip.ZipInputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class FilesUtil @Inject constructor(
    private val context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * The default location is filesDir plus the last URL segment, so a URL ending in /pack.zip is
     * saved as <filesDir>/pack.zip; the parent directory must already exist, because
     * FileOutputStream does not create it.
     */
    suspend fun download(
        url: String,
        location: String = context.filesDir.absolutePath + "/" + url.substringAfterLast("/"),
    ): Boolean = withContext(ioDispatcher) {
        try {
            // use closes both streams even when the copy throws, and any exception turns into a
            // false result.
            URL(url).openStream().use { input ->
                FileOutputStream(File(location)).use { output ->
                    input.copyTo(output)
                }
            }
            true
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * The path is relative to filesDir, and the result is also true when it names a directory.
     */
    fun fileExist(path: String): Boolean {
        return File(context.filesDir.absolutePath + "/" + path).exists()
    }

    /**
     * The path is returned whether or not mkdirs succeeds; mkdirs also creates any missing parent
     * directories.
     */
    fun createDirectoryIfNotExist(deploymentLangId: String): String {
        val dirPath = "${NavanaUtils.getAudioDirectory(context.filesDir.absolutePath)}/$deploymentLangId"
        val fileDir = File(dirPath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        return dirPath
    }

    fun deleteFile(langId: String, fileName: String) {
        try {
            // A missing file is not an error here, because File.delete returns false instead of
            // throwing.
            File(context.filesDir.absolutePath + "/navana_audio/" + langId + "/" + fileName).also {
                it.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteAudioZip(path: String) {
        try {
            val subDirectory = File(path)
            if (subDirectory.isDirectory) {
                // A null listing or a path that is not a directory ends the call quietly; only
                // top-level entries are checked.
                val audioFileNames = subDirectory.listFiles() ?: return
                audioFileNames.forEach {
                    if (it.name == "audio.zip") it.delete()
                }
            }
        } catch (e: Exception) {
            if (Timber.treeCount() > 0) {
                Timber.e("Sub-directory does not exist! Delete ignored")
            }
        }
    }

    // Removes every file in the directory except the downloaded archive
    suspend fun deleteAudioFile(path: String) = withContext(ioDispatcher) {
        try {
            val subDirectory = File(path)
            if (subDirectory.isDirectory) {
                val audioFileNames = subDirectory.listFiles()
                audioFileNames?.forEach {
                    // File.delete fails on a non-empty directory, so nested directories with
                    // content are left in place.
                    if (it.name != "audio.zip") it.delete()
                }
            }
            // This is logged even when the path was not a directory and nothing was removed.
            if (Timber.treeCount() > 0) {
                Timber.d("Deleting old audio files: Completed")
            }
        } catch (e: Exception) {
            if (Timber.treeCount() > 0) {
                Timber.e("Sub-directory does not exist! Delete ignored")
            }
        }
    }

    /**
     * The path and the name are joined with no separator, so path must end with one, as in a
     * directory path ending in "/" plus "audio.zip"; the result is true on success and false on
     * any exception.
     */
    suspend fun unzipFile(
        path: String,
        fileName: String,
    ) = withContext(ioDispatcher) {
        // One 1024-byte buffer is reused for every entry.
        val buffer = ByteArray(1024)
        try {
            ZipInputStream(BufferedInputStream(FileInputStream(path + fileName))).use { zis ->
                var ze = zis.nextEntry
                while (ze != null) {
                    val filename = ze.name
                    // Skip entries that would be written outside the target directory; the
                    // separator stops a sibling such as "audio2" from passing as "audio"
                    if (!File(path + filename).canonicalPath.startsWith(File(path).canonicalPath + File.separator)) {
                        // A skipped entry is not extracted and does not make the call fail.
                        ze = zis.nextEntry
                        continue
                    }
                    if (ze.isDirectory) {
                        // Directory entries only create folders, including any missing parents.
                        File(path + filename).mkdirs()
                    } else {
                        // A file entry whose parent directory does not yet exist makes this throw,
                        // which ends extraction and returns false.
                        FileOutputStream(path + filename).use { fos ->
                            var len = zis.read(buffer)
                            // read returns -1 at the end of the current entry, not the end of the
                            // whole archive.
                            while (len != -1) {
                                fos.write(buffer, 0, len)
                                len = zis.read(buffer)
                            }
                        }
                        zis.closeEntry()
                    }
                    ze = zis.nextEntry
                }
            }
            // The archive is deleted once every entry is out; a failed extraction keeps it.
            File(path + fileName).delete()
            true
        } catch (e: Exception) {
            if (Timber.treeCount() > 0) {
                Timber.e("Exception while unzipping file")
            }
            e.printStackTrace()
            false
        }
    }
}
