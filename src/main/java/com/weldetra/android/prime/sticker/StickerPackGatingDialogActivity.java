/*
 * Shows a dialog-styled screen for a sticker pack the user cannot use yet. onCreate reads the pack
 * id, sticker id and logging source from the intent, then loads the pack and fills the banner,
 * title, description and name; a price button appears only for ALC packs. The go-premium button
 * starts a purchase for result code 710, and an OK result for 709 or 710 schedules a pack reload
 * and closes the dialog. If the pack cannot be found, the activity finishes; an impression event
 * is logged on every resume.
 */
package com.weldetra.android.prime.sticker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.baby.R;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import rx.functions.Action1;

import timber.log.Timber;

public class StickerPackGatingDialogActivity extends Activity {
  @Inject
  public PackManager packManager;

  /**
   * Read from the intent in onCreate and sent with every logged event; any of them may be null if
   * the starter left the extra out.
   */
  public String packId;
  public String stickerId;
  public String loggingSource;

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      // 710 is the premium purchase started from this dialog
      case 709:
      case 710:
        // Cancelled or failed results leave the dialog open.
        if (resultCode == RESULT_OK) {

          // Asks PackManager to reload packs so that the newly unlocked pack is picked up, then
          // closes the dialog.
          packManager.scheduleLoad();
          StickerPackGatingDialogActivity.this.finish();
        }
        break;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // dagger-android expects injection before super.onCreate, so packManager is set before
    // anything uses it.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    packId = intent.getStringExtra("pack_id");
    stickerId = intent.getStringExtra("sticker_id");
    loggingSource = intent.getStringExtra("logging_source");

    setContentView(R.layout.sticker_pack_gating_dlg);

    TextView buyPremiumButton =
        ButterKnife.findById(StickerPackGatingDialogActivity.this, R.id.buy_premium);
    buyPremiumButton.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        startActivityForResult(
            NativeNavigatorUtil.createPremiumPurchaseIntent(StickerPackGatingDialogActivity.this, "sticker",
                "stickerPack Purchase"), 710);

        Blaster.logEvent("button_click_sticker_gating_dlg_go_premium",
            "pack_id", packId,
            "sticker_id", stickerId,
            "source", loggingSource);
      }
    });

    packManager.observePack(packId)
        .compose(RXUtils.<PackInfo>ioToMainThread())
        .subscribe(new Action1<PackInfo>() {
          @Override
          public void call(final PackInfo packInfo) {
            // An id that PackManager cannot resolve closes the dialog instead of showing empty
            // fields.
            if (packInfo == null) {
              Timber.d("StickerPackGatingDialogActivity Cannot get packInfo from packId %s by queryPackInfo()", packId);
              StickerPackGatingDialogActivity.this.finish();
              return;
            }

            ImageView previewImage = ButterKnife.findById(StickerPackGatingDialogActivity.this,
                R.id.sticker_pack_gating_preview_image);
            TextView title = ButterKnife.findById(StickerPackGatingDialogActivity.this,
                R.id.sticker_pack_gating_title);
            TextView description = ButterKnife.findById(StickerPackGatingDialogActivity.this,
                R.id.sticker_pack_gating_description);
            TextView buyPackButton = ButterKnife.findById(StickerPackGatingDialogActivity.this,
                R.id.buy_pack);
            TextView packNameTextView = ButterKnife.findById(StickerPackGatingDialogActivity.this,
                R.id.sticker_pack_gating_name);
            String titleText = packInfo.getPackGatingTitle();
            String descriptionText = packInfo.getPackGatingDesc();
            Picasso.with(StickerPackGatingDialogActivity.this).load(packInfo.getBanner()).into(previewImage, null);
            // The gating texts can contain literal backslash-n pairs, which are turned into real
            // line breaks; for example, "Unlock\\nall" shows on two lines. A null text shows as
            // empty.
            title.setText(titleText == null ? "" : titleText.replace("\\n", "\n"));
            description.setText(descriptionText == null ? "" : descriptionText.replace("\\n", "\n"));
            packNameTextView.setText(packInfo.getName());
            // Only ALC packs show a buy button, labelled with the pack_iap_dialog_price string
            // filled with the price.
            if (PackInfo.StickerPackPurchaseType.ALC == packInfo.getPurchaseType()) {
              buyPackButton.setVisibility(View.VISIBLE);
              String priceText = getString(R.string.pack_iap_dialog_price, packInfo.getPrice());
              buyPackButton.setText(priceText);
              // Clicking the buy button records an event with the pack, sticker and source.
              buyPackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Blaster.logEvent("button_click_sticker_gating_dlg_buy_alc_pack",
                      "pack_id", packId,
                      "sticker_id", stickerId,
                      "source", loggingSource);
                }
              });
            } else {
              buyPackButton.setVisibility(View.GONE);
            }
          }
        }, new ErrorHandlerAction(4));
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Runs on every resume, including when a purchase screen returns without finishing the dialog.
    Blaster.logEvent("page_impression_sticker_gating_dlg",
        "pack_id", packId,
        "sticker_id", stickerId,
        "source", loggingSource);
  }

  /**
   * Builds the same three extras that PackPickerView.openGatingDialog sets, under the keys
   * onCreate reads.
   */
  public static Intent createIntent(android.content.Context context, String packId, String stickerId,
      String source) {
    Intent intent = new Intent(context, StickerPackGatingDialogActivity.class);
    intent.putExtra("pack_id", packId);
    intent.putExtra("sticker_id", stickerId);
    intent.putExtra("logging_source", source);
    return intent;
  }
}
