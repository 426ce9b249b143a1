/*
 * Holds process-wide helpers as a singleton: a debug switch that plants or removes a Timber
 * logging tree, the audio folder path, dp-to-pixel conversion, and lookups of string resources
 * under a chosen locale. The locale helpers work on a copied configuration, so the caller's
 * context keeps its own locale.
 */
package com.fenbevik.common

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.StringRes
import com.fenbevik.common.utils.HyperlinkedDebugTree
import java.util.Locale
import timber.log.Timber

object NavanaUtils {
    const val STATE_REMOVE_ASSISTANT = "removeAssistant"
    private var fileDirectory = ""
    @JvmStatic
    var isRemote = false
    private const val NAVANA_DIRECTORY = "navana_audio"

    private val hyperlinkedDebugTree = HyperlinkedDebugTree()
    private var isDebug: Boolean = false

    @JvmStatic
    fun setIsDebug(isDebug: Boolean) {
        // Acting only on a change keeps the same tree from being planted twice; turning debug off
        // uproots every Timber tree, not just this one.
        if (isDebug != this.isDebug) {
            if (isDebug) {
                Timber.plant(hyperlinkedDebugTree)
            } else {
                Timber.uprootAll()
            }
            this.isDebug = isDebug
        }
    }

    @JvmStatic
    fun getIsDebug(): Boolean = isDebug

    @JvmStatic
    fun getAudioDirectory(filesDir: String): String {
        // Plain concatenation, so "/data/files" gives "/data/files/navana_audio", and a trailing
        // slash in filesDir is kept, giving a double slash.
        return "$filesDir/$NAVANA_DIRECTORY"
    }

    @JvmStatic
    fun setFilesDirectory(filesDirectory: String) {
        fileDirectory = filesDirectory
    }

    @JvmStatic
    fun toDp(mVal: Int, mContext: Context?): Int {
        // Scales by display density and truncates, so 3 at density 1.5 gives 4.5 and then 4; a
        // null context returns 0.
        return mContext?.let {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mVal.toFloat(),
                it.resources.displayMetrics
            ).toInt()
        } ?: 0
    }

    @JvmStatic
    fun toDp(mVal: Float, mContext: Context?): Float {
        return mContext?.let {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mVal,
                it.resources.displayMetrics
            )
        } ?: 0f
    }


    @JvmStatic
    fun getLocaleStringResId(
        requestedLocale: Locale?,
        resourceName: String?,
        context: Context,
    ): Int {
        // getIdentifier returns 0 when no string with that name exists.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(requestedLocale)
        return context.createConfigurationContext(configuration).resources
            .getIdentifier(resourceName, "string", context.packageName)
    }

    @JvmStatic
    fun isResIdInResources(ctx: Context, @StringRes resId: Int): Boolean {
        // Any exception from the lookup, not just a missing resource, counts as absent.
        return try {
            ctx.applicationContext.resources.getString(resId)
            true
        } catch (e: Resources.NotFoundException) {
            false
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun getResourceId(context: Context, fileName: String?, resourceType: String?): Int =
        context.resources.getIdentifier(fileName, resourceType, context.packageName)

    @JvmStatic
    fun getLocaleStringResource(
        requestedLocale: Locale?,
        resourceId: Int,
        context: Context,
    ): String {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(requestedLocale)
        // getText throws if the id is missing, and toString drops any styling.
        return context.createConfigurationContext(configuration).getText(resourceId).toString()
    }
}
