/*
 * Qualifier that selects the CoroutineDispatcher injected wherever a parameter is marked
 * IoDispatcher.
 */
package com.fenbevik.sdk.internal.di.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
