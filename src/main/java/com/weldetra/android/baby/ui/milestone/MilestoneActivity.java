/*
 * Shows the milestone stages from milestoneConfig as swipeable tabs, one page per stage. The
 * intent extras built by newIntent choose the first tab and give the special stage page its
 * selected id. Page swipes and screen impressions are logged through Blaster. When request 10000
 * returns RESULT_OK, the activity passes that result to its caller and closes. A nested bottom
 * sheet lets the user type a milestone; its done button goes to MilestoneSaveClickListener.
 */
package com.weldetra.android.baby.ui.milestone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.file.MilestoneConfig;
import com.weldetra.android.baby.file.MilestoneConfig.DevelopmentalStage;
import com.weldetra.android.baby.util.TextWatcherAdapter;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;

import app.click.MilestoneSaveClickListener;
import app.clicks.MultiActionClickListener;

import dagger.android.AndroidInjection;

import java.util.HashMap;

public class MilestoneActivity extends BaseActivity {

  /**
   * Fallback for the selected_id extra when it is absent; only the special stage page receives the
   * result.
   */
  public static final int defaultValue = 0;
  public MilestoneConfig milestoneConfig;
  /**
   * Index of the last selected page. onPageSelected reads it as the "from" page before overwriting
   * it.
   */
  public int currentPage = 0;
  /**
   * Read from the intent in onCreate, so it is null when the extra was not set. It is attached to
   * both impression events in onResume.
   */
  public String pageSource = "";

  /**
   * The extra keys written here must match the ones read in onCreate and StagesAdapter.getItem.
   * The month picks the first tab, and the id reaches only the special stage page.
   */
  public static Intent newIntent(Context context, int month, long id, boolean ifSelect,
                                  String pageSource) {
    Intent intent = new Intent(context, MilestoneActivity.class);
    intent.putExtra("selected_month", month);
    intent.putExtra("selected_id", id);
    intent.putExtra("if_select", ifSelect);
    intent.putExtra("com.weldetra.android.baby.page_source", pageSource);
    return intent;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes or results leave this screen open.
    if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate. milestoneConfig, which is read below, is not assigned
    // anywhere else in this class.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    pageSource = getIntent().getStringExtra("com.weldetra.android.baby.page_source");

    setContentView(R.layout.milestone_home);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    // getSupportActionBar returns the toolbar set just above, so it is not null here.
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(getString(R.string.milestone_page_title_new));

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

    final DevelopmentalStage[] stages = milestoneConfig.getStages();
    int initialPosition = 0;
    // If no stage has this due month, the pager starts at stage 0; this includes a missing extra,
    // which gives -1. For example, month 6 matching stages[2] starts at position 2.
    int selectedMonth = getIntent().getIntExtra("selected_month", -1);
    for (int i = 0; i < stages.length; i++) {
      if (stages[i].getDueMonth() == selectedMonth) {
        initialPosition = i;
        break;
      }
    }

    StagesAdapter adapter = new StagesAdapter(stages);
    viewPager.setAdapter(adapter);
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setCurrentItem(initialPosition);
    // currentPage is read back from the pager, and the listener is added afterwards. So the
    // initial jump is not logged as a swipe.
    currentPage = viewPager.getCurrentItem();
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {}

      @Override public void onPageSelected(int position) {
        HashMap<String, String> param = new HashMap<>();
        // This must run before currentPage is updated below. For example, a swipe from the stage
        // due at 3 to the stage due at 6 logs from_page "3" and to_page "6".
        param.put("from_page", String.valueOf(stages[currentPage].getDueMonth()));
        param.put("to_page", String.valueOf(stages[position].getDueMonth()));
        Blaster.logEvent("page_swipe_milestone_month", param);
        currentPage = position;
      }

      @Override public void onPageScrollStateChanged(int state) {}
    });

    findViewById(R.id.create_button).setOnClickListener(new MultiActionClickListener(this, 20));
  }

  /**
   * Builds a new fragment whenever the pager asks for a position. The due month travels in the
   * fragment's arguments bundle, so a recreated page gets the same values back.
   */
  public class StagesAdapter extends FragmentStatePagerAdapter {

    public final DevelopmentalStage[] stages;

    public StagesAdapter(DevelopmentalStage[] stages) {
      super(MilestoneActivity.this.getSupportFragmentManager());
      this.stages = stages;
    }

    @Override public final Fragment getItem(int position) {
      int dueMonth = stages[position].getDueMonth();
      // Due month 99 marks the stage titled with the frequently-used string. Only that page is a
      // SpecialStagePage and gets selected_id, which is 0 when the extra is absent.
      if (dueMonth == 99) {
        long selectedId = MilestoneActivity.this.getIntent()
                .getLongExtra("selected_id", defaultValue);
        Fragment fragment = new SpecialStagePage();
        Bundle bundle = new Bundle();
        bundle.putInt("dueMonth", dueMonth);
        bundle.putLong("selected_id", selectedId);
        fragment.setArguments(bundle);
        return fragment;
      } else {
        Fragment fragment = new StagePage();
        Bundle bundle = new Bundle();
        bundle.putInt("dueMonth", dueMonth);
        fragment.setArguments(bundle);
        return fragment;
      }
    }

    @Override public final int getCount() {
      return stages.length;
    }

    @Override public final CharSequence getPageTitle(int position) {
      int dueMonth = stages[position].getDueMonth();
      if (dueMonth == 99) {
        return getString(R.string.milestone_stage_frequently_used);
      } else if (dueMonth > 18) {
        return getString(R.string.milestone_stage_title_year, dueMonth / 12);
      }
      return getString(R.string.milestone_stage_title, dueMonth);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Both events fire on every resume, including a return from another screen, not just the first
    // show.
    Blaster.logSingleParamEvent("page_impression_milestones", "page_source", pageSource);
    Blaster.logSingleParamEvent("page_impression_choose_milestone", "page_source", pageSource);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // The Up arrow finishes this activity rather than navigating to a parent.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @SuppressLint("ValidFragment")
  public static class CreateCustomMilestoneFragment extends BottomSheetDialogFragment {

    public static final int defaultStyle = 0;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments();
      String pageSource = "";
      if (args != null) {
        pageSource = args.getString("com.weldetra.android.baby.page_source");
      }
      // setStyle is called in onCreate because DialogFragment needs the style before its dialog is
      // created.
      int style = defaultStyle;
      int theme = R.style.Theme_BottomSheet;
      setStyle(style, theme);
    }

    @Nullable @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
      // attachToRoot is false because the fragment machinery attaches the returned view itself.
      View view = inflater.inflate(R.layout.edit_bottom_sheet, container, false);

      final View doneButton = view.findViewById(R.id.doneBtn);
      final EditText editText = (EditText) view.findViewById(R.id.edit);

      // done button listener
      doneButton.setOnClickListener(new MilestoneSaveClickListener(this, editText));

      // edit text
      editText.setHint(R.string.milestone_create_hint);
      editText.addTextChangedListener(new TextWatcherAdapter() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
          // The text is trimmed before the check, so "  " makes the button unclickable. The state
          // changes only when the text changes.
          boolean fieldNotBlank = !s.toString().trim().isEmpty();
          doneButton.setClickable(fieldNotBlank);
        }
      });

      return view;
    }

  }

}
