/*
 * Qualifier that selects the CoroutineDispatcher bound for MainDispatcher injection points.
 */
package com.fenbevik.sdk.internal.di.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
