/*
 * Builder contract: setWorkerParameters returns the builder for chaining, and build creates the
 * subcomponent.
 */
package com.weldetra.android.baby.di

import androidx.work.WorkerParameters

interface WorkerSubComponent {
  interface Builder {
    fun setWorkerParameters(workerParameters: WorkerParameters): Builder

    fun build(): WorkerSubComponent
  }
}
