package com.weldetra.android.video.videoeditor.pickchannel

import com.weldetra.android.prime.databinding.FragmentSearchChannelBinding
import com.weldetra.android.trion.base.BaseFragment

/**
 * The channel search of the channel picker; its clear button empties the query and focuses it
 * (ViewClickDispatcher kind 18). Written from that caller; nothing opens it.
 */
class SearchChannelFragment : BaseFragment() {
  lateinit var binding: FragmentSearchChannelBinding
}
