/*
 * A single WorkManager entry point that builds the real worker by class name and forwards the
 * lifecycle to it. The name comes from the "worker_class_name" input key. The singleton's worker
 * factory creates the delegate once, during construction.
 */
package com.fenbevik.sdk.internal.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.fenbevik.sdk.Fenbevik
import com.fenbevik.sdk.internal.di.DaggerWorkerFactory
import timber.log.Timber

internal class DelegatingWorker(appContext: Context, parameters: WorkerParameters) : ListenableWorker(appContext, parameters) {

    /**
     * A missing key becomes an empty name.
     */
    private val workerClassName = parameters.inputData.getString("worker_class_name") ?: ""
    private val delegateWorkerFactory: DaggerWorkerFactory

    private val delegateWorker: ListenableWorker?


    init {
        delegateWorkerFactory = Fenbevik.getInstance().workerFactory

        delegateWorker = delegateWorkerFactory.createWorker(appContext, workerClassName, parameters)

    }

    override fun startWork(): ListenableFuture<Result> {
        if (Timber.treeCount()>0) Timber.i("starting worker $workerClassName")
        // If the factory returned no worker, this throws IllegalStateException naming the
        // requested class.
        return delegateWorker?.startWork() ?: throw IllegalStateException("No Worker named $workerClassName found")

    }

    override fun onStopped() {
        super.onStopped()
        // The stop signal is forwarded so the delegate can react to cancellation.
        delegateWorker?.onStopped()
    }

}
