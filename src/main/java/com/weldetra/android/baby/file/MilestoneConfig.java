/*
 * Models the milestone config as stages that hold categories, which hold milestones, with Gson
 * filling private fields by their SerializedName keys. Array getters return empty arrays for null,
 * so callers can loop without null checks. loadMilestoneViews walks every stage to collect
 * milestone reference ids. It then queries MilestoneView for rows with those ids whose
 * user-defined key is 0, and closes the database helper afterwards.
 */
package com.weldetra.android.baby.file;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MilestoneConfig extends ConfigFile<MilestoneConfig.DevelopmentalStage[]> {

	public static class DevelopmentalStage {

		public final DevelopmentalCategory[] getCategories() {
			return categories == null ? new DevelopmentalCategory[0] : categories;
		}

		public final int getDueMonth() {
			return dueMonth;
		}

		@SerializedName("dueMonth")
		private int dueMonth;

		@SerializedName("categories")
		private DevelopmentalCategory[] categories;
	}

	public static class DevelopmentalCategory {

		public final String getCategory() {
			return category;
		}

		public final DevelopmentalMileStone[] getMilestones() {
			return milestones == null ? new DevelopmentalMileStone[0] : milestones;
		}

		@SerializedName("category")
		private String category;

		@SerializedName("milestones")
		private DevelopmentalMileStone[] milestones;
	}

	public static class DevelopmentalMileStone implements Parcelable {

		public String getIcon() {
			return icon;
		}

		public long getReferenceId() {
			return referenceId;
		}

		/**
		 * Reads fields in the same order writeToParcel writes them (referenceId, title, templates,
		 * icon), so the two methods must change together.
		 */
		public DevelopmentalMileStone(Parcel parcel) {
			referenceId = parcel.readLong();
			title = parcel.readString();
			templates = parcel.readString();
			icon = parcel.readString();
		}

		public final String getTemplates() {
			return templates;
		}

		public DevelopmentalMileStone() {}

		/**
		 * The Long is unboxed into a long field, so passing null throws NullPointerException.
		 */
		public DevelopmentalMileStone(String title, Long referenceId) {
			this.referenceId = referenceId;
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		@Override
		public final int describeContents() {
			return 0;
		}

		@Override
		public final void writeToParcel(Parcel parcel, int flags) {
			parcel.writeLong(referenceId);
			parcel.writeString(title);
			parcel.writeString(templates);
			parcel.writeString(icon);
		}

		public static final Parcelable.Creator<DevelopmentalMileStone> CREATOR
				= new Parcelable.Creator<DevelopmentalMileStone>() {
			@Override
			public final DevelopmentalMileStone createFromParcel(Parcel in) {
				return new DevelopmentalMileStone(in);
			}

			@Override
			public final DevelopmentalMileStone[] newArray(int size) {
				return new DevelopmentalMileStone[size];
			}
		};


		@SerializedName("title")
		private String title;

		@SerializedName("referenceId")
		private long referenceId;

		@SerializedName("icon")
		private String icon;

		@SerializedName("templates")
		private String templates;
	}

	public MilestoneConfig(Context context) {
		super(context);
	}

	/**
	 * load() returns null when neither the disk copy nor the asset could be read; that case
	 * becomes an empty array here.
	 */
	public final DevelopmentalStage[] getStages() {
		DevelopmentalStage[] stages = load();
		return stages == null ? new DevelopmentalStage[0] : stages;
	}

	/**
	 * The baby's saved milestones that stand for a milestone of this config (by reference id, not
	 * user defined), read from MilestoneView.
	 */
	public final List<MilestoneView> loadMilestoneViews() {
		List<String> ids = new ArrayList<>();
		for (DevelopmentalStage stage : getStages()) {
			for (DevelopmentalCategory category : stage.getCategories()) {
				for (DevelopmentalMileStone milestone : category.getMilestones()) {
					ids.add(String.valueOf(milestone.getReferenceId()));
				}
			}
		}
		// Returns early without opening the database when the config holds no milestones.
		if (ids.isEmpty()) {
			return new ArrayList<>();
		}
		// Putting "0" at index 0 makes it the first bound argument, matching the user-defined
		// placeholder that comes first in the selection; the ids fill the IN list after it.
		ids.add(0, "0");
		// One placeholder per id, not counting the inserted flag: with ids 12 and 34, the
		// arguments are [0, 12, 34] and the list is "?,?".
		String placeholders = TextUtils.join(",", Collections.nCopies(ids.size() - 1, "?"));
		DbModel dbModel = new DbModel(context);
		try {
			Cursor cursor = dbModel.getReadableDatabase().query("MilestoneView", null,
					MilestoneView.KEY_IS_USER_DEFINED + "=? AND milestone_reference_id IN (" + placeholders + ")",
					ids.toArray(new String[0]), null, null, null);
			return MilestoneView.listFromCursor(cursor);
		} finally {
			// Runs in finally, so the helper is closed even if the query or listFromCursor throws.
			dbModel.databaseHelper.get().close();
		}
	}

}
