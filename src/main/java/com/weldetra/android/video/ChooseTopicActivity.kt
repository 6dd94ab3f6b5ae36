/*
 * Lists the hot topics from the video API and tracks which tags are checked. The request runs off
 * the main thread and is dropped when the screen is destroyed. On success it builds an adapter
 * whose three callbacks add, remove and query tags in the shared topics list, and each row reads
 * that list whenever it binds.
 */
package com.weldetra.android.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.moment.click.MultiActionClickListener
import com.weldetra.android.prime.databinding.ActivityChooseTopicBinding
import com.weldetra.android.prime.databinding.ChooseTopicItemBinding
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.video.rest.HotTopic
import com.weldetra.android.video.rest.VideoApi
import dagger.android.AndroidInjection
import timber.log.Timber
import javax.inject.Inject

/**
 * Picks the topics (hot tags) of a video: the tags forum/video/hot_tags lists are shown with check
 * boxes, and the checked ones are kept in [topics], which the screen hands back as "topics".
 */
class ChooseTopicActivity : BaseActivity() {
  @Inject lateinit var videoApi: VideoApi

  lateinit var binding: ActivityChooseTopicBinding
  /**
   * Holds each checked tag at most once, because onCheck adds a tag only when it is absent.
   */
  val topics = arrayListOf<String>()

  override fun onCreate(savedInstanceState: Bundle?) {
    // This fills videoApi, which the request below needs.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = ActivityChooseTopicBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.contentView.layoutManager = LinearLayoutManager(this)
    // A null data field gives an empty list, and errors are only logged. For example, onCheck on a
    // tag already in topics returns false and adds nothing, while a new tag is added and the call
    // returns true.
    videoApi.getHotTopics()
      .compose(RXUtils.ioToMainThread())
      .compose(bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
      .doOnTerminate {
        // This runs on error as well as on success, so the loading view goes away even when the
        // request fails and no adapter is set.
        binding.contentView.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
      }
      .subscribe({ response ->
        binding.contentView.adapter = TopicAdapter(response.data?.toList().orEmpty(),
          { topic -> !topics.contains(topic.tag) && topics.add(topic.tag) },
          { topic -> topics.remove(topic.tag) },
          { topic -> topics.contains(topic.tag) })
      }, { Timber.e(it) })
  }

  /** The hot tags with a check box each; a tap goes to MultiActionClickListener kind 4. */
  class TopicAdapter(
    val dataList: List<HotTopic>,
    val onCheck: (HotTopic) -> Boolean,
    val onUncheck: (HotTopic) -> Unit,
    val isChecked: (HotTopic) -> Boolean
  ) : RecyclerView.Adapter<TopicAdapter.ViewHolder>() {

    class ViewHolder(val binding: ChooseTopicItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      ViewHolder(ChooseTopicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      holder.binding.checkBox.text = dataList[position].tag
      // The checked state is read from the shared list on every bind, so a recycled row shows its
      // own tag's state and not the previous tag's.
      holder.binding.checkBox.isChecked = isChecked(dataList[position])
      holder.itemView.setOnClickListener(MultiActionClickListener(holder, position, this, 4))
    }
  }
}
