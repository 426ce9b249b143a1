/*
 * Builds the HTTP stack the SDK reaches its servers through. An OkHttp client adds a bearer token
 * and a logging interceptor. Two Retrofit instances, named base and analytics, share that client
 * setup and a Moshi with Kotlin reflection. The base instance backs ApiService and
 * SandboxApiService, and the analytics one backs AnalyticsService. Both URLs fall back to
 * BuildConfig.BASE_URL, so they reach the same server unless the properties differ.
 */
package com.fenbevik.sdk.internal.di.modules

import com.fenbevik.common.data.api.AnalyticsService
import com.fenbevik.common.data.api.ApiService
import com.fenbevik.common.data.api.SandboxApiService
import com.fenbevik.sdk.BuildConfig
import com.fenbevik.sdk.FenbevikImpl
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * HTTP clients, Moshi and the Retrofit services of the backend and of the analytics endpoint.
 * The system properties "fenbevik.baseUrl" and "fenbevik.analyticsUrl" point them at another
 * server than BuildConfig.BASE_URL.
 */
@Module
object NetworkModule {

    /** Sends the access token given at init as a bearer token. */
    private val authInterceptor = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "Bearer ${FenbevikImpl.accessToken}")
                .build()
        )
    }

    @Provides
    @Singleton
    fun providesLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(
            if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        )

    /**
     * Interceptors run in the order they are added. The token header is set before the logging
     * interceptor sees the request, so it logs the request as sent. The token is read on each
     * request, so the value set at init applies to every call.
     */
    @Provides
    @Singleton
    @Named("base")
    fun providesBaseHttpClientBuilder(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(authInterceptor).addInterceptor(loggingInterceptor).build()

    /**
     * Calls the base provider directly rather than through Dagger. The analytics client is
     * therefore its own OkHttpClient instance, with its own connection pool, but it has the same
     * interceptors.
     */
    @Provides
    @Singleton
    @Named("analytics")
    fun providesAnalyticsHttpClientBuilder(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        providesBaseHttpClientBuilder(loggingInterceptor)

    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Not scoped, so the property is read on each injection. Once the singleton Retrofit exists,
     * changing the property does not affect it.
     */
    @Provides
    @Named("baseUrl")
    fun providesBaseUrl(): String = System.getProperty("fenbevik.baseUrl") ?: BuildConfig.BASE_URL

    @Provides
    @Named("analyticsUrl")
    fun providesAnalyticsUrl(): String = System.getProperty("fenbevik.analyticsUrl") ?: BuildConfig.BASE_URL

    /**
     * Retrofit throws if the URL's path does not end in '/'. ApiResponseCallAdapterFactory lets
     * service methods return sandwich's ApiResponse instead of throwing on HTTP errors.
     */
    @Provides
    @Singleton
    @Named("base")
    fun createService(
        @Named("baseUrl") baseUrl: String,
        @Named("base") httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
        .build()

    /**
     * Reuses createService with the analytics URL and client. It is a separate singleton Retrofit
     * even when both URLs are equal.
     */
    @Provides
    @Singleton
    @Named("analytics")
    fun createAnalyticsService(
        @Named("analyticsUrl") baseUrl: String,
        @Named("analytics") httpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = createService(baseUrl, httpClient, moshi)

    /**
     * ApiService and SandboxApiService come from the same base Retrofit, so they share its URL,
     * client and converters.
     */
    @Provides
    @Singleton
    fun providesService(@Named("base") retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun providesSandboxService(@Named("base") retrofit: Retrofit): SandboxApiService =
        retrofit.create(SandboxApiService::class.java)

    @Provides
    @Singleton
    fun providesAnalyticsService(@Named("analytics") retrofit: Retrofit): AnalyticsService =
        retrofit.create(AnalyticsService::class.java)
}
