/*
 * Wraps an inflated slide binding so the adapter can reach the slide's views when binding data.
 */
package com.weldetra.android.baby.ui.landing

import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.databinding.WelcomeSlideBinding

class WelcomeSlideVH(val binding: WelcomeSlideBinding) : RecyclerView.ViewHolder(binding.root)
