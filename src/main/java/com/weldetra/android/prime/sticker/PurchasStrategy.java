/*
 * Sticker handle strategy for stickers whose pack may need buying: instead of a handle icon it
 * shows a purchase tip built from the sticker's pack, and a click routes to a purchase screen when
 * the pack is purchasable. Pack data comes from PackManager.observePack, and the view refreshes
 * itself when a PackUpdatedEvent arrives on the EventBus while the view is attached to a window.
 * isPurchasable decides whether a pack can be offered for sale.
 */
package com.weldetra.android.prime.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.ui.AlcPricingTransparentActivity;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.log.Blaster;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import rx.functions.Action1;

import timber.log.Timber;

public class PurchasStrategy extends AbsStickerHandleStrategy {

    @Inject
    PackManager packManager;
    @Inject
    UserInfo userInfo;
    @Inject
    AccountMissingHandler accountMissingHandler;

    public PurchasStrategy(final StickerWrapperView stickerView) {
        super(stickerView);
        // Injection must run before any handle method, since they all use packManager.
        CommunityComponentGetter.get(stickerView.getContext()).inject(this);
        stickerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                try {
                    // this here is the attach listener, not the strategy, so that listener is what
                    // receives onEvent; registration follows the view's window attachment and any
                    // exception is only logged.
                    EventBus.getDefault().register(this);
                } catch (Exception e) {
                    Timber.d("Register event bus fail");
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                try {
                    EventBus.getDefault().unregister(this);
                } catch (Exception e) {
                    Timber.d("Unregister event bus fail");
                }
            }

            public void onEvent(PackManager.PackUpdatedEvent event) {
                // Posting moves the refresh onto the view's message queue, and the stickerInfo
                // check is needed because showHandle dereferences it directly.
                stickerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (wrapperView != null && wrapperView.stickerInfo != null) {
                            showHandle();
                        }
                    }
                });
            }
        });
    }

    @Override
    public final void hideHandle() {
        // do nothing
    }

    @Override
    public final void onHandleClick() {
        if (null != wrapperView.stickerInfo) {
            wrapperView.getContext();
            packManager.observePack(wrapperView.stickerInfo.getPackId())
              .compose(RXUtils.<PackInfo>applySchedulers())
              .subscribe(new Action1<PackInfo>() {
                  @Override
                  public void call(PackInfo item) {
                      PackInfo packInfo = item;
                      if (isPurchasable(packInfo)) {
                          Blaster.logEvent("button_click_sticker_get_your_own",
                              "sticker_id", wrapperView.stickerInfo.getId(), "source", source);

                          Context context = wrapperView.getContext();
                          // Without the purchase tip showing, every purchasable pack goes through
                          // the gating dialog; with it, the purchase type picks the pricing screen
                          // for ALC or the Swerve purchase flow for PREMIUM.
                          if (!wrapperView.getShowPurchaseTip()) {
                              context.startActivity(StickerPackGatingDialogActivity.createIntent(context,
                                  packInfo.getPid(), wrapperView.stickerInfo.getId(), source));
                          } else if (PackInfo.StickerPackPurchaseType.ALC == packInfo.getPurchaseType()) {
                              context.startActivity(AlcPricingTransparentActivity
                                  .createIntent(context, packInfo.getPid(), wrapperView.stickerInfo.getId(), source));
                          } else if (PackInfo.StickerPackPurchaseType.PREMIUM == packInfo.getPurchaseType()) {
                              Constants.Plans plans = Constants.Plans.PREMIUM;
                              context.startActivity(Swerve
                                  .createPurchaseIntent(context, "stickerPack Purchase"));
                          }
                      }
                  }
              }, new Action1<Throwable>() {
                  @Override
                  public void call(Throwable throwable) {
                      // do nothing
                  }
              });
        }
    }

    @Override
    public final void showHandle() {
        // Each PackInfo emitted clears the handle icon and updates the purchase tip from it;
        // errors are ignored.
        packManager.observePack(wrapperView.stickerInfo.getPackId())
          .compose(RXUtils.<PackInfo>applySchedulers())
          .subscribe(new Action1<PackInfo>() {
              @Override
              public void call(PackInfo item) {
                  wrapperView.setHandleDrawable(0);
                  wrapperView.setPurchaseTip(item);
              }
          }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                  // do nothing
              }
          });
    }

    public static boolean isPurchasable(PackInfo packInfo) {
        // True only for a non-null pack that is not enabled and is either PREMIUM, or ALC with
        // both a product id and an AlcGlowId present. Example: an ALC pack with an empty product
        // id gives false, as does any FREE or enabled pack.
        return packInfo != null &&
          !packInfo.isEnable() &&
          packInfo.getPurchaseType() != PackInfo.StickerPackPurchaseType.FREE &&
          (packInfo.getPurchaseType() == PackInfo.StickerPackPurchaseType.PREMIUM ||
            (packInfo.getPurchaseType() == PackInfo.StickerPackPurchaseType.ALC &&
              !TextUtils.isEmpty(packInfo.getProductId()) &&
              !TextUtils.isEmpty(packInfo.getAlcGlowId())));
    }
}
