/*
 * Handles the save click of the custom milestone fragment. It builds a DevelopmentalMileStone from
 * the typed text, then either returns it to the calling activity as a result or starts
 * MomentCreationActivity with it, and finally closes the hosting activity. The fragment's boolean
 * if_select argument chooses between the two paths, and missing arguments count as false.
 */
package app.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.baby.file.MilestoneConfig;
import com.weldetra.android.baby.ui.milestone.MilestoneActivity;
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity;

public final class MilestoneSaveClickListener implements View.OnClickListener {
    public final EditText editText;
    public final MilestoneActivity.CreateCustomMilestoneFragment fragment;

    public MilestoneSaveClickListener(MilestoneActivity.CreateCustomMilestoneFragment createCustomMilestoneFragment, EditText editText) {
        this.editText = editText;
        this.fragment = createCustomMilestoneFragment;
    }

    @Override
    public final void onClick(View view) {
        MilestoneActivity.CreateCustomMilestoneFragment createCustomMilestoneFragment = this.fragment;
        // A detached fragment makes the click do nothing, since every path below needs the hosting
        // activity.
        if (createCustomMilestoneFragment.getActivity() != null) {
            // The text is used as typed, with no trimming or empty check, and the second
            // constructor argument is always 0L.
            MilestoneConfig.DevelopmentalMileStone developmentalMileStone = new MilestoneConfig.DevelopmentalMileStone(this.editText.getText().toString(), 0L);
            // In selection mode the milestone goes back to the caller, otherwise a moment is created from it.
            if (createCustomMilestoneFragment.getArguments() == null || !createCustomMilestoneFragment.getArguments().getBoolean("if_select", false)) {
                FragmentActivity activity = createCustomMilestoneFragment.getActivity();
                createCustomMilestoneFragment.startActivity(MomentCreationActivity.Companion.createMilestoneIntent(activity, developmentalMileStone, -1));
            } else {
                // The result Intent has no action or target; it only carries the milestone extra.
                Intent intent = new Intent();
                intent.putExtra("key_milestone", developmentalMileStone);
                // The caller receives the milestone under "key_milestone".
                createCustomMilestoneFragment.getActivity().setResult(Activity.RESULT_OK, intent);
            }
            // The activity finishes on both paths: in selection mode this delivers the result set
            // above, otherwise the newly started moment screen stays on top.
            createCustomMilestoneFragment.getActivity().finish();
        }
    }
}
