package com.fenbevik.sdk

import androidx.core.content.FileProvider

/**
 * [FileProvider] to share file update data URI
 */
internal class FileProviderForSDK : FileProvider()
