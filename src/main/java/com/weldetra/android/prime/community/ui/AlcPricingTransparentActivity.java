/*
 * Reads the pack id and the logging source from its intent and watches that pack through
 * PackManager. When the pack arrives, it starts the Swerve purchase flow for a result. A null pack
 * closes the screen. When the purchase returns, a successful result schedules a pack reload. The
 * result code is then passed back to the caller and the activity finishes.
 */
package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.sticker.ErrorHandlerAction;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.utils.RXUtils;

import dagger.android.AndroidInjection;

import rx.functions.Action1;

/**
 * Buys a sticker pack on its own (à la carte): a screen without a view of its own that starts the
 * pack's purchase and, once it is paid, reloads the packs.
 */
public class AlcPricingTransparentActivity extends Activity {
  /**
   * The request code that ties onActivityResult to the purchase started in onCreate. Results with
   * any other code are left to the superclass.
   */
  private static final int REQUEST_ALC_PURCHASE = 709;

  public PackManager packManager;

  public static Intent createIntent(Context context, String packId, String stickerId, String source) {
    Intent intent = new Intent(context, AlcPricingTransparentActivity.class);
    intent.putExtra("pack_id", packId);
    intent.putExtra("sticker_id", stickerId);
    intent.putExtra("logging_source", source);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // dagger.android needs the injection before super.onCreate, so packManager is set before it is
    // used below.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    final String source = getIntent().getStringExtra("logging_source");
    packManager.observePack(getIntent().getStringExtra("pack_id"))
        .compose(RXUtils.<PackInfo>ioToMainThread())
        .subscribe(new Action1<PackInfo>() {
          @Override public void call(PackInfo packInfo) {
            // No pack exists for that id, so the activity closes with no result set. The caller
            // receives that as RESULT_CANCELED.
            if (packInfo == null) {
              finish();
              return;
            }
            startActivityForResult(Swerve.createPurchaseIntent(AlcPricingTransparentActivity.this,
                packInfo.getProductId(), packInfo.getAlcGlowId(), source), REQUEST_ALC_PURCHASE);
          }
        }, new ErrorHandlerAction(5));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_ALC_PURCHASE) {
      // Only a paid purchase triggers the reload. The purchase's result code, such as
      // RESULT_CANCELED, is forwarded to the caller in either case.
      if (resultCode == RESULT_OK) packManager.scheduleLoad();
      setResult(resultCode);
      finish();
    }
  }
}
