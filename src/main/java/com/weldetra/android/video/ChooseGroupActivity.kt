package com.weldetra.android.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.ClickDispatcher
import com.weldetra.android.prime.databinding.ActivityChooseGroupBinding
import com.weldetra.android.video.rest.Group

/**
 * Picks the community group a video is posted to: the groups handed over in [EXTRA_GROUPS] are
 * listed, and the tapped one comes back in [EXTRA_GROUP] with RESULT_OK.
 */
class ChooseGroupActivity : AppCompatActivity() {
  /** The group search's views (ViewClickDispatcher kind 10 clears the query); this list has no search. */
  lateinit var binding: ActivityChooseGroupBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    @Suppress("UNCHECKED_CAST")
    val groups = intent.getSerializableExtra(EXTRA_GROUPS) as? ArrayList<Group> ?: arrayListOf()
    val list = RecyclerView(this)
    list.layoutManager = LinearLayoutManager(this)
    list.adapter = RVAdapter(groups) { group ->
      setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_GROUP, group))
      finish()
    }
    setContentView(list)
  }

  /** The list of groups; a tap on a row reports its group through the shared click handler. */
  class RVAdapter(private val groups: List<Group>, val onItemClick: (Group) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
      ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val group = groups[position]
      (holder.itemView as TextView).text = group.name
      // Any kind the handler does not list reaches its group-row branch.
      holder.itemView.setOnClickListener(ClickDispatcher(-1, this, group))
    }
  }

  companion object {
    const val EXTRA_GROUPS = "ChooseGroupActivity.groups"
    const val EXTRA_GROUP = "ChooseGroupActivity.group"
  }
}
