/*
 * Keeps the SDK's downloaded files under the app's private files directory. download fetches a URL
 * into a file, unzipFile extracts an archive beside itself, and the delete helpers clear either
 * the archive or everything but it in a language's audio folder. The suspend methods run their
 * blocking I/O on the injected IO dispatcher, while the others run on the caller's thread.
 * Failures are caught and become a false result or a log line, not an exception.
 */
package com.fenbevik.common.utils

import android.content.Context
import com.fenbevik.common.NavanaUtils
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
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Without a location the file lands in filesDir under the URL's last path segment, so a url
     * ending in "/pack/audio.zip" is saved as filesDir/audio.zip, replacing any file of that name.
     */
    suspend fun download(
        url: String,
        location: String = "${context.filesDir.absolutePath}/${url.substringAfterLast("/")}"
    ): Boolean {
        return withContext(ioDispatcher) {
            try {
                URL(url).openStream().use {
                    FileOutputStream(File(location)).use { fileOutputStream ->
                        it.copyTo(fileOutputStream)
                    }
                }
                true
            } catch (ex: Exception) {
                false
            }
        }
    }

    fun fileExist(path: String) = File("${context.filesDir.absolutePath}/$path").exists()

    /**
     * mkdirs also creates missing parents, so the audio directory itself need not exist yet.
     */
    fun createDirectoryIfNotExist(deploymentLangId: String): String {
        val path =
            "${NavanaUtils.getAudioDirectory(context.filesDir.absolutePath)}/$deploymentLangId"
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return path
    }

    fun deleteFile(langId: String, fileName: String) {
        try {
            val path =
                "${context.filesDir.absolutePath}/navana_audio/$langId/$fileName"
            // File.delete reports failure only through its ignored return value, so a missing file
            // is a silent no-op.
            File(path).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteAudioZip(path: String) {
        try {
            // A path that is not an existing directory skips the whole method.
            File(path).takeIf { it.isDirectory }?.let {
                it.listFiles()?.forEach { file ->
                    if (file.name == "audio.zip") {
                        file.delete()
                        // This return leaves deleteAudioZip itself, not just the forEach lambda,
                        // so scanning stops at the first match.
                        return
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("Sub-directory does not exist! Delete ignored")
        }
    }

    suspend fun deleteAudioFile(path: String) {
        withContext(ioDispatcher) {
            try {
                // File.delete removes only files and empty directories, so non-empty
                // subdirectories stay.
                File(path).takeIf { it.isDirectory }?.let {
                    it.listFiles()?.forEach { file ->
                        if (file.name != "audio.zip") {
                            file.delete()
                        }
                    }
                }
                Timber.d("Deleting old audio files: Completed")
            } catch (e: Exception) {
                Timber.e("Sub-directory does not exist! Delete ignored")
            }
        }
    }

    /**
     * Extracts the archive into path and deletes it once every entry is out; false when extraction
     * failed, with the archive kept.
     */
    suspend fun unzipFile(path: String, fileName: String): Boolean {
        return withContext(ioDispatcher) {
            try {
                // path is joined to fileName and to each entry name with no separator added, so
                // path must end with one, e.g. "/files/navana_audio/en/" plus "audio.zip".
                val zipInput = ZipInputStream(BufferedInputStream(FileInputStream(path + fileName)))
                val buffer = ByteArray(1024)
                var count: Int
                // Entries are confined to the archive's own folder; in the example above baseDir
                // is /files/navana_audio/en, and an entry "../x" resolves outside it and is
                // rejected.
                val baseDir = File(path + fileName).canonicalFile.parentFile
                zipInput.use { zis ->
                    var zipEntry = zis.nextEntry
                    while (zipEntry != null) {
                        val name = zipEntry.name
                        val target = entryTarget(baseDir, path + name)
                        if (zipEntry.isDirectory) {
                            target.mkdirs()
                        } else {
                            FileOutputStream(target).use {
                                // read returns up to the buffer's size from the current entry and
                                // -1 at its end, so count holds how many bytes to write on each
                                // pass.
                                while (zis.read(buffer).also { read -> count = read } != -1) {
                                    it.write(buffer, 0, count)
                                }
                            }
                            zis.closeEntry()
                        }
                        zipEntry = zis.nextEntry
                    }
                }
                File(path + fileName).delete()
                true
            } catch (e: Exception) {
                Timber.e("Exception while unzipping file")
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * canonicalFile resolves ".." and symlinks. Appending the separator stops "/base2" from
     * matching "/base". The SecurityException is caught in unzipFile, which logs it, ends
     * extraction and returns false.
     */
    private fun entryTarget(baseDir: File?, entryPath: String): File {
        val target = File(entryPath).canonicalFile
        if (baseDir == null ||
            (target != baseDir && !target.path.startsWith(baseDir.path + File.separator))
        ) {
            throw SecurityException("Zip entry outside target directory: $entryPath")
        }
        return target
    }

}
