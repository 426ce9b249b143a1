/*
 * Qualifier that marks the CoroutineDispatcher binding Dagger injects at DefaultDispatcher sites.
 */
package com.fenbevik.sdk.internal.di.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
