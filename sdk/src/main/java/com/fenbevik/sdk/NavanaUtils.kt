/*
 * A process-wide singleton of SDK helpers: a debug switch that plants or removes the Timber tree,
 * log routing that depends on that switch, dp conversion, and string resource lookups under a
 * requested locale. Call setIsDebug before relying on debug output, because log drops every
 * non-error line while isDebug is false.
 */
package com.fenbevik.sdk

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import com.fenbevik.sdk.internal.utils.HyperlinkedDebugTree
import java.util.Locale
import timber.log.Timber

object NavanaUtils {
    private var fileDirectory: String = ""
    private var isDebug = false
    private const val NAVANA_DIRECTORY = "navana_audio"
    const val STATE_REMOVE_ASSISTANT = "removeAssistant"
    @JvmStatic
    var isRemote = false
    val hyperlinkedDebugTree = HyperlinkedDebugTree()

    /**
     * For example, "/data/files" becomes "/data/files/navana_audio".
     */
    @JvmStatic
    fun getAudioDirectory(filesDir: String) = "$filesDir/$NAVANA_DIRECTORY"

    @JvmStatic
    fun setFilesDirectory(filesDirectory: String) {
        fileDirectory = filesDirectory
    }

    @JvmStatic
    fun setIsDebug(isDebug: Boolean) {
        // The guard stops the same tree from being planted twice when true is passed again.
        // Timber.uprootAll removes every planted tree, not only hyperlinkedDebugTree.
        if (isDebug != this.isDebug) {
            if (isDebug) Timber.plant(hyperlinkedDebugTree) else Timber.uprootAll()
            this.isDebug = isDebug
        }
    }

    @JvmStatic
    fun getIsDebug() = isDebug

    /**
     * For logging with Timber
     * @param tag is to pass tag for which class and its function which logging and message is to log
     */
    @JvmStatic
    fun log(logType: Char, tag: String, msg: String) {
        // Every logged line carries the SDK version suffix, the same version name the SDK reports
        // elsewhere.
        val message = "$msg SDK Version: ${BuildConfig.VERSION_NAME}"
        // Error lines go out whenever any tree is planted, even one planted by the host app with
        // isDebug false. Every other type letter is treated as debug and also needs isDebug.
        if (logType == 'e') {
            if (Timber.treeCount() > 0)
                Timber.e("$tag : $message")
        } else {
            if (isDebug && Timber.treeCount() > 0)
                Timber.d("$tag : $message")
        }
    }

    /**
     * @param mVal is to define current value in integer type
     * @param mContext is to define current context is recieved from particular activity or any where.
     */
    @JvmStatic
    fun toDp(mVal: Int, mContext: Context?) = if (mContext != null) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        mVal.toFloat(),
        mContext.resources.displayMetrics
    ).toInt() else 0

    /**
     * Unlike the Int overload, which truncates (10 dp at density 2.625 gives 26.25, then 26), this
     * returns the raw float. A null context yields 0.
     */
    @JvmStatic
    fun toDp(mVal: Float, mContext: Context?) = if (mContext != null) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        mVal,
        mContext.resources.displayMetrics
    ) else 0f

    @JvmStatic
    fun getLocaleStringResId(requestedLocale: Locale?, resourceName: String?, context: Context): Int {
        // The configuration is copied, so the caller's context keeps its own locale.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(requestedLocale)
        val localizedContext = context.createConfigurationContext(configuration)
        // getIdentifier returns 0 when no string resource has that name.
        return localizedContext.resources
            .getIdentifier(resourceName, "string", context.packageName)
    }

    @JvmStatic
    fun isResIdInResources(ctx: Context, resId: Int): Boolean {
        // Any failure, not only a missing resource, makes this return false. The lookup goes
        // through the application context.
        return try {
            val applicationContext = ctx.applicationContext
            applicationContext.resources.getString(resId)
            true
        } catch (ex: Resources.NotFoundException) {
            false
        } catch (ex: Exception) {
            false
        }
    }

    @JvmStatic
    fun getResourceId(context: Context, fileName: String?, resourceType: String?): Int {
        // Returns 0 when no resource of that name and type exists.
        return context.resources.getIdentifier(fileName, resourceType, context.packageName)
    }

    @JvmStatic
    fun getLocaleStringResource(
        requestedLocale: Locale?, resourceId: Int, context: Context
    ): String {
        val config = Configuration(context.resources.configuration)
        config.setLocale(requestedLocale)
        // getText may return styled text, and toString drops that styling.
        return context.createConfigurationContext(config).getText(resourceId).toString()
    }
}
