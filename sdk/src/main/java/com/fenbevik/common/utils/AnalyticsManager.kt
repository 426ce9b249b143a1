/*
 * Uploads stored analytics rows to AnalyticsService and deletes them through the DAO only after a
 * Success response, so rows stay stored after an error or exception. Before submitting, both send
 * methods stamp each row with the token's deploymentId, projectId and sub.
 */
package com.fenbevik.common.utils

import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import com.fenbevik.common.data.api.AnalyticsService
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao
import com.fenbevik.common.data.models.AccessToken
import com.fenbevik.sdk.internal.di.modules.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

@Singleton
class AnalyticsManager @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val analyticsService: AnalyticsService,
    private val fenbevikAnalyticsDao: FenbevikAnalyticsDao,
) {

    /**
     * Sends at most one row, the one getLatestBillingEvent returns. With none stored, it returns
     * without a network call.
     */
    suspend fun sendBillingEvent(accessToken: AccessToken?) {

        val analytics = fenbevikAnalyticsDao.getLatestBillingEvent() ?: return

        // map changes and returns the same object, so the row later passed to delete carries the
        // stamped ids. A null token sets all three ids to null.
        val listToSend = listOf(analytics).map { analytic ->

            analytic.deploymentId = accessToken?.deploymentId
            analytic.projectId = accessToken?.projectId
            analytic.customerId = accessToken?.sub
            return@map analytic

        }
        // Any other response type reaches the empty else branch and is ignored.
        when (val result = analyticsService.submitEvents(listToSend)) {
            is ApiResponse.Success -> {
                fenbevikAnalyticsDao.delete(analytics)
                if (Timber.treeCount() > 0) {
                    Timber.i("Billing Event!")
                }
            }
            is ApiResponse.Failure.Error -> {
                if (Timber.treeCount() > 0) {
                    Timber.e(result.message())
                }
            }
            is ApiResponse.Failure.Exception -> {
                if (Timber.treeCount() > 0) {
                    Timber.e("Failure ${result.message()} | ${result.message}")
                }
            }
            else -> {}
        }
    }

    /**
     * Submits every pending row in one batch. A failed submit leaves the whole batch pending, so
     * rows are never deleted in part.
     */
    suspend fun sendAnalyticsEvent(accessToken: AccessToken?) {

        val analytics = fenbevikAnalyticsDao.pendingAnalytics()

        val listToSend = analytics.map {
            it.deploymentId = accessToken?.deploymentId
            it.projectId = accessToken?.projectId
            it.customerId = accessToken?.sub
            return@map it
        }

        if(Timber.treeCount() > 0){
            Timber.i("Analytics events ${listToSend.size}")
        }

        // The count is logged before this check, so an empty queue still logs 0 but makes no
        // request.
        if(listToSend.isEmpty()){
            return
        }

        val result = analyticsService.submitEvents(listToSend)
        when(result){
            is ApiResponse.Success -> {
                // Deletes exactly the rows that were sent, not rows stored after pendingAnalytics
                // was read.
                fenbevikAnalyticsDao.deleteAll(listToSend)
                if(Timber.treeCount() > 0){
                    Timber.i("Analytics submitted!")
                }
            }
            is ApiResponse.Failure.Error -> {
                if (Timber.treeCount() > 0) {
                    Timber.e(result.message())
                }
            }
            is ApiResponse.Failure.Exception -> {
                if (Timber.treeCount() > 0) {
                    Timber.e("Failure ${result.message()} | ${result.message}")
                }
            }
            else -> {}
        }

        when(result){
            is ApiResponse.Failure.Error -> {
                result.message()
                if (Timber.treeCount() > 0) {
                    Timber.e("Failure")
                }
            }
            is ApiResponse.Failure.Exception -> {
                result.message()
                if (Timber.treeCount() > 0) {
                    Timber.e("Failure")
                }
            }
            else -> {}
        }

    }
}
