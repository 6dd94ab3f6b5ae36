/*
 * Fragment that lists the milestones of one stage, chosen by the "dueMonth" argument.
 * StageDataLoader builds the category-and-milestone list in loadInBackground, and onLoadFinished
 * copies it into MilestoneAdapter and keeps a single bottom spacing under the last row. Each
 * milestone row gets a Handlers object with two actions. One opens a dialog of actions handled by
 * MilestoneActionListener. The other either returns the milestone to the caller or opens moment
 * creation, then closes the host MilestoneActivity. Results from requests 10000 and 10003 either
 * close the page or load the list again.
 */
package com.weldetra.android.baby.ui.milestone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.LoaderId;
import com.weldetra.android.baby.file.MilestoneConfig;
import com.weldetra.android.baby.file.MilestoneConfig.DevelopmentalCategory;
import com.weldetra.android.baby.file.MilestoneConfig.DevelopmentalMileStone;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.MilestoneLogic;
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity;
import com.weldetra.android.baby.ui.widget.BindingHolder;
import com.weldetra.android.swerve.util.PixelUtils;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.log.Blaster;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A page that shows the developmental milestones of one stage
 */
public class StagePage extends BaseFragment implements LoaderManager.LoaderCallbacks<List<Object>> {

  @Inject public Context context;
  @Inject public MilestoneConfig config;
  @Inject public BabyReader babyReader;
  @Inject public MilestoneHelper helper;
  @Inject public MilestoneLogic logic;

  public RecyclerView recyclerView;
  public MilestoneAdapter adapter;
  public RecyclerView.LayoutManager layoutManager;

  private RecyclerView.ItemDecoration bottomDecoration;

  @Nullable @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.recycler_view, container, false);
  }

  @Override public final void onAttach(@NonNull Context context) {
    // Injection comes before super.onAttach, so the injected fields are set before the view and
    // loader callbacks use them.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    recyclerView = view.findViewById(R.id.recycler_view);
    layoutManager = createLayoutManager();
    recyclerView.setLayoutManager(layoutManager);

    adapter = new MilestoneAdapter(new ArrayList<>());
    recyclerView.setAdapter(adapter);

    // Each new view gets a fresh empty adapter, which onLoadFinished fills with the loaded list.
    LoaderId.initOrRestart(this, getLoaderManager());
  }

  /**
   * Layout for milestone rows. Like getCategoryHeadLayoutId and createLayoutManager, it can be
   * overridden to change how the page looks.
   */
  public int getItemLayoutId() {
    return R.layout.milestone_list_item;
  }

  /**
   * Override the method to customize category layout
   */
  public int getCategoryHeadLayoutId() {
    return R.layout.milestone_category_head;
  }

  public RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(getActivity());
  }

  @Override public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
    int dueMonth = requireArguments().getInt("dueMonth");
    // The selected id 0 is passed to the loader, which marks as checked any milestone whose
    // reference id equals it.
    return new StageDataLoader(getActivity(), babyReader, config, dueMonth, 0);
  }

  @Override public void onLoadFinished(Loader<List<Object>> loader, final List<Object> data) {
    adapter.replaceItems(data);
    // The old decoration is removed before a new one is added, so repeated loads don't stack the
    // spacing. Each decoration holds its own data list to find the last row.
    if (bottomDecoration != null) {
      recyclerView.removeItemDecoration(bottomDecoration);
    }
    bottomDecoration = new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
          @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Only the row at the last index gets 70dp of bottom space, for example the tenth row of a
        // ten-item list.
        if (pos == data.size() - 1) {
          outRect.bottom = Math.round(PixelUtils.dpToPx(requireActivity().getResources(), 70));
        }
      }
    };
    recyclerView.addItemDecoration(bottomDecoration);
  }

  @Override public final void onLoaderReset(Loader<List<Object>> loader) {
    // Passing null empties the list, so no row still shows data from the reset loader.
    adapter.replaceItems(null);
  }

  public static final int defaultCode = 0;

  public class MilestoneAdapter extends RecyclerView.Adapter {
    public final StagePage stagePage = StagePage.this;

    /**
     * The adapter owns this list. replaceItems changes its contents in place and never swaps the
     * reference.
     */
    public final List<Object> items;

    public MilestoneAdapter(ArrayList<Object> list) {
      items = list;
    }

    public final void replaceItems(List<Object> newList) {
      items.clear();
      // Null or empty input leaves the list empty, and the whole view is refreshed in either case.
      if (newList != null && newList.size() > 0) {
        items.addAll(newList);
      }
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public int getItemViewType(int position) {
      // Category headers get type 0 and milestones type 1. Any other item throws, since there is
      // no row layout for it.
      Object object = items.get(position);
      if (object instanceof DevelopmentalCategory) {
        return 0;
      }
      if (object instanceof DevelopmentalMileStone) {
        return 1;
      }
      throw new IllegalStateException("Wrong type of instance");
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());

      switch (viewType) {
        case 0:
          return new BindingHolder(DataBindingUtil.inflate(inflater, getCategoryHeadLayoutId(), parent, false));
        case 1:
          ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, getItemLayoutId(), parent, false);
          // The helper is the same for every milestone row, so it is bound once when the row is
          // created rather than on each bind.
          viewDataBinding.setVariable(33, helper);
          return new BindingHolder(viewDataBinding);
        default:
          throw new IllegalStateException("Wrong view type");
      }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      final BindingHolder bindingHolder = (BindingHolder) holder;
      Object item = items.get(position);

      bindingHolder.binding.setVariable(28, item);
      ViewDataBinding binding = bindingHolder.binding;

      // Category heads skip the icon, and so does a milestone layout that has no milestone_icon
      // view.
      ImageView icon = binding.getRoot().findViewById(R.id.milestone_icon);
      if (getItemViewType(position) != 0 && icon != null) {
        // Use the milestone's own drawable when it names one, else the generic icon
        String iconName = ((MilestoneWithState) item).getIcon();
        int iconRes;
        if (iconName != null && !iconName.isEmpty()) {
          Context helperContext = helper.context;
          // getIdentifier looks the name up among this package's drawables and returns 0 when no
          // such drawable exists.
          iconRes = helperContext.getResources().getIdentifier(iconName, "drawable", helperContext.getPackageName());
        } else {
          iconRes = R.drawable.ic_milestones;
        }
        icon.setImageResource(iconRes);
      }

      final Object finalItem = item;
      binding.setVariable(14, new Handlers() {
        @Override
        public void showActions() {
          // MilestoneActionListener receives code 0, this adapter and the row's item, and acts on
          // the entry the user picks.
          new AlertDialog.Builder(requireActivity())
              .setItems(R.array.milestone_actions_in_stage,
                  new MilestoneActionListener(0, MilestoneAdapter.this, finalItem)
              ).show();
        }

        @Override
        public void selectMilestone() {
          // The cast requires the fragment to be hosted by MilestoneActivity.
          MilestoneActivity activity = (MilestoneActivity) requireActivity();
          MilestoneWithState milestone = (MilestoneWithState) finalItem;
          DevelopmentalMileStone dm = milestone.milestone;
          int dueMonth = requireArguments().getInt("dueMonth");
          Intent i;
          // With "if_select" set, the milestone and month go back to the caller as an OK result;
          // otherwise moment creation opens for them. The activity finishes in both cases.
          if (activity.getIntent().getBooleanExtra("if_select", false)) {
            i = new Intent();
            i.putExtra("key_milestone", dm);
            i.putExtra("selected_month", dueMonth);
            activity.setResult(Activity.RESULT_OK, i);
          } else {
            i = MomentCreationActivity.Companion.createMilestoneIntent(activity, dm, dueMonth);
            activity.startActivity(i);
          }
          activity.finish();

          Map<String, String> map = new HashMap<>();
          map.put("milestone_id", String.valueOf(milestone.milestone.getReferenceId()));
          Blaster.logEvent("button_click_milestone_select", map);
        }
      });

      // Applies the new bindings now, so a recycled row doesn't keep showing the previous item's
      // values until the next frame.
      binding.executePendingBindings();
    }
  }

  /**
   * Row actions handed to each milestone binding. onBindViewHolder supplies a new implementation
   * for every row it binds.
   */
  public interface Handlers {

    void showActions();

    void selectMilestone();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Pass an OK result on; 10000 also closes the page, 10003 reloads the milestones
    if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
      requireActivity().setResult(Activity.RESULT_OK);
      getActivity().finish();
    }
    if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
      requireActivity().setResult(Activity.RESULT_OK);
      LoaderId.initOrRestart(this, getLoaderManager());
    }
  }
}
