/*
 * Builds the SDK's Dagger graph from the network, database, repository, utility and dispatcher
 * modules, with the application Context bound as an instance. Its single entry point fills
 * FenbevikImpl's injected fields.
 */
package com.fenbevik.sdk.internal.di

import android.content.Context
import com.fenbevik.sdk.FenbevikImpl
import com.fenbevik.sdk.internal.di.modules.DatabaseModule
import com.fenbevik.sdk.internal.di.modules.DispatchersModule
import com.fenbevik.sdk.internal.di.modules.NetworkModule
import com.fenbevik.sdk.internal.di.modules.RepositoryModule
import com.fenbevik.sdk.internal.di.modules.UtilsModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * The SDK's object graph; DaggerNavanaComponents implements it.
 */
@Singleton
@Component(
    modules = [NetworkModule::class, DatabaseModule::class, RepositoryModule::class, UtilsModule::class, DispatchersModule::class]
)
interface NavanaComponents {
    fun inject(fenbevik: FenbevikImpl)

    /**
     * application() must be called before build(). Dagger's generated builder throws at build time
     * when a bound instance is missing.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Context): Builder
        fun build(): NavanaComponents
    }
}
