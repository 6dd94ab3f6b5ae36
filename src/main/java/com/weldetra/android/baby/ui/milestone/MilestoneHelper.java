/*
 * Resolves milestone reference ids against the config tree of stages, categories and milestones.
 * It builds display titles, putting the baby's name into the milestone templates. It also builds
 * image URLs, either a local path or a square resized Thumbor URL.
 */
package com.weldetra.android.baby.ui.milestone;

import android.content.Context;

import com.weldetra.android.baby.file.MilestoneConfig;
import com.weldetra.android.baby.file.MilestoneConfig.DevelopmentalCategory;
import com.weldetra.android.baby.file.MilestoneConfig.DevelopmentalMileStone;
import com.weldetra.android.baby.file.MilestoneConfig.DevelopmentalStage;
import com.weldetra.android.baby.storage.db.MilestoneView;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.squareup.pollexor.Thumbor;

public class MilestoneHelper {

  public final MilestoneConfig milestoneConfig;
  public final BabyPref babyPref;
  public final Thumbor thumbor;

  public final Context context;
  /**
   * Read once at construction and used for both sides of the square image.
   */
  public final int screenWidth;

  public MilestoneHelper(Context context, MilestoneConfig milestoneConfig, Thumbor thumbor) {
    this.context = context;
    this.thumbor = thumbor;
    this.milestoneConfig = milestoneConfig;
    this.babyPref = new BabyPref(context);
    screenWidth = context.getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * Scans stages, then categories, then milestones, and returns the category holding the first
   * match. If an id appears in more than one stage, the earliest wins; an unknown id gives null.
   */
  public final DevelopmentalCategory findCategoryByStoneId(long stoneReferId) {
    DevelopmentalStage[] stageList = milestoneConfig.getStages();
    for (DevelopmentalStage developmentalStage : stageList) {
      DevelopmentalCategory[] categoryList = developmentalStage.getCategories();
      for (DevelopmentalCategory category : categoryList) {
        DevelopmentalMileStone[] mileStoneList = category.getMilestones();
        for (DevelopmentalMileStone mileStone : mileStoneList) {
          if (mileStone.getReferenceId() == stoneReferId) {
            return category;
          }
        }
      }
    }
    return null;
  }

  /**
   * Uses the same scan order as findCategoryByStoneId, but returns the milestone itself, or null
   * when the id is unknown.
   */
  public final DevelopmentalMileStone findMileStoneById(long stoneReferId) {
    DevelopmentalStage[] stageList = milestoneConfig.getStages();
    for (DevelopmentalStage developmentalStage : stageList) {
      DevelopmentalCategory[] categoryList = developmentalStage.getCategories();
      for (DevelopmentalCategory category : categoryList) {
        DevelopmentalMileStone[] mileStoneList = category.getMilestones();
        for (DevelopmentalMileStone mileStone : mileStoneList) {
          if (mileStone.getReferenceId() == stoneReferId) {
            return mileStone;
          }
        }
      }
    }
    return null;
  }

  public final String replaceBabyName(DevelopmentalMileStone stone) {
    // String.replace swaps every occurrence of the literal placeholder, not just the first.
    return stone.getTemplates().replace("{{ baby_name }}",
            babyPref.getFirstName(babyPref.getLastName("")));
  }

  public final String getMilestoneTitle(MilestoneView stoneView) {
    String description = null;
    // A null view gives null. Negative ids use the stored title. Other ids are looked up in the
    // config and fall back to the stored title when not found; for example, id 42 with no config
    // match returns stoneView.getTitle().
    if (stoneView == null) {
      return null;
    } else if (stoneView.getMilestoneReferenceId() < 0) {
      description = stoneView.getTitle();
    } else {
      long id = stoneView.getMilestoneReferenceId();
      String title = stoneView.getTitle();

      DevelopmentalStage[] stageList = milestoneConfig.getStages();
      for (DevelopmentalStage developmentalStage : stageList) {
        DevelopmentalCategory[] categoryList = developmentalStage.getCategories();
        for (DevelopmentalCategory category : categoryList) {
          DevelopmentalMileStone[] mileStoneList = category.getMilestones();
          for (DevelopmentalMileStone mileStone : mileStoneList) {
            if (mileStone.getReferenceId() == id) {
              return replaceBabyName(mileStone);
            }
          }
        }
      }

      description = title;
    }
    return description;
  }

  /**
   * The local url while the photo has no server url; otherwise a square webp Thumbor url sized to
   * the screen width.
   */
  public final String getImageUrl(MilestoneView stoneView) {
    if (android.text.TextUtils.isEmpty(stoneView.getUrl())) {
      return stoneView.getLocalUrl();
    }
    // smart() asks Thumbor for its smart crop into the square, and the filter requests webp
    // output.
    return thumbor.buildImage(stoneView.getUrl()).resize(screenWidth, screenWidth).smart()
        .filter("format(webp)").toUrl();
  }

}
