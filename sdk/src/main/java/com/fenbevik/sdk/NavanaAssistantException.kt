package com.fenbevik.sdk

/**
 * Custom Fenbevik exceptions
 * @property message Exception description
 */
internal data class NavanaAssistantException(override val message: String) :
    FenbevikException(message = message)
