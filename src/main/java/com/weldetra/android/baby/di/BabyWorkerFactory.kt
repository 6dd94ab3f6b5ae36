/*
 * Creates WorkManager workers by class name. Each call builds a fresh subcomponent holding the
 * given parameters and pairs its four worker classes with their providers. It then resolves the
 * name to a Worker subclass. It uses the provider for that exact class, or else the first listed
 * class that is a subclass of it. It returns null when the name does not resolve to a Worker or
 * when no class matches.
 */
package com.weldetra.android.baby.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.google.common.collect.ImmutableMap
import javax.inject.Provider

class BabyWorkerFactory(private val workerSubComponentBuilder: WorkerSubComponent.Builder) : WorkerFactory() {
    
    override fun createWorker(
        appContext: Context, workerClassName: String, workerParameters: WorkerParameters
    ): ListenableWorker? {
        val workerSubComponent = workerSubComponentBuilder.setWorkerParameters(workerParameters)
            .build() as DaggerAppComponent.WorkerSubComponentImpl

        // ImmutableMap.of rejects duplicate keys, so the worker classes must differ. Entries
        // keep this order.
        val factoryMap = ImmutableMap.of(
            workerSubComponent.firstWorkerClass,
            workerSubComponent.firstWorkerProvider,
            workerSubComponent.secondWorkerClass,
            workerSubComponent.secondWorkerProvider,
            workerSubComponent.thirdWorkerClass,
            workerSubComponent.thirdWorkerProvider,
            workerSubComponent.fourthWorkerClass,
            workerSubComponent.fourthWorkerProvider
        )

        val workerClass: Class<out Worker>

        try {
            // Class.forName fails on an unknown name and asSubclass fails on a class that is not a
            // Worker; both cases return null.
            workerClass = Class.forName(workerClassName).asSubclass(Worker::class.java)
        } catch (e: Exception) {
            return null
        }

        var factory: Provider<*>? = factoryMap.get(workerClass) as Provider<*>?

        // Fall back to the first registered worker class that the requested one can be assigned from.
        if (factory == null) {
            // Example: if the requested class is a base of the third class but not of the first
            // two, the third provider supplies the worker.
            val provider = factoryMap.entries.find { (clazz, _) ->
                workerClass.isAssignableFrom(clazz as Class<*>)
            }
            if (provider != null) {
                return (provider.value as Provider<*>).get() as Worker?
            }
        }
        return factory?.get() as Worker?
    }
}
