/*
 * Empty open base class that chart data types can extend.
 */
package com.weldetra.android.freeway.rn.gpt

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
open class BaseRNGPTChartData
