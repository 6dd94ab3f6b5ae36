/*
 * Renders chat messages made of three parts (a full image, a JPEG preview and a JSON size record)
 * as rounded image cells in a message list. parseInfo reads orientation, width and height from the
 * JSON part into an Info. bindCellHolder uses that Info to size the view and to load the preview
 * through Picasso, with a resize and rotation chosen by orientation. It also stores the Info as
 * the image view's tag, so the shared click listener can open a popup activity with it. Every load
 * carries one Picasso tag, so scrolling pauses and resumes them together.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldetra.android.prime.R;
import com.weldetra.android.trion.utils.ImageHelper;
import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.messagetypes.threepartimage.ThreePartImageUtils;
import com.layer.atlas.provider.ParticipantProvider;
import com.layer.atlas.util.Util;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;
import com.google.common.io.Closeables;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Blurr3PartImageCellFactory extends AtlasCellFactory<Blurr3PartImageCellFactory.CellHolder, Blurr3PartImageCellFactory.Info>
    implements View.OnClickListener {

  private static final String TAG = Blurr3PartImageCellFactory.class.getSimpleName();
  private static final int placeholderId = R.drawable.blurr_msg_item_placeholder;

  /**
   * Held weakly so the factory does not keep the activity alive; onClick returns early once it has
   * been collected.
   */
  private final WeakReference<Activity> activityRef;
  private final LayerClient layerClient;
  private final Picasso picasso;
  private final ImageHelper.RoundTransformationWithRadius roundTransformation;

  public Blurr3PartImageCellFactory(Activity activity, LayerClient layerClient, Picasso picasso) {
    super(1024 * 256);
    this.activityRef = new WeakReference<Activity>(activity);
    this.layerClient = layerClient;
    this.picasso = picasso;
    // getDimension returns float pixels and the cast truncates, so 7.5 becomes a radius of 7.
    final int radius = (int) activity.getResources().getDimension(R.dimen.blurr_msg_radius);
    roundTransformation = new ImageHelper.RoundTransformationWithRadius(radius);
  }

  @Override
  public boolean isBindable(Message message) {
    List<MessagePart> parts = message.getMessageParts();
    // Part order matters: the full image at index 0 may be any image/ type, the preview must sit
    // at index 1 and the size JSON at index 2.
    return parts.size() == 3
        && parts.get(0).getMimeType().startsWith("image/")
        && parts.get(1).getMimeType().equals("image/jpeg+preview")
        && parts.get(2).getMimeType().equals("application/json+imageSize");
  }

  @Override
  public CellHolder createCellHolder(ViewGroup cellView, boolean isMe, LayoutInflater layoutInflater) {
    return new CellHolder(layoutInflater.inflate(R.layout.blurr_chat_msg_image_cell, cellView, true));
  }

  @Override
  public Info parseContent(LayerClient layerClient, ParticipantProvider participantProvider, Message message) {
    return parseInfo(message);
  }

  @Override
  public void bindCellHolder(CellHolder cellHolder, final Info info, final Message message,
      CellHolderSpecs specs) {
    // The tag is set before the null check so the view never keeps an earlier message's Info after
    // recycling.
    cellHolder.image.setTag(info);
    // Info is null when parseInfo failed; the pending load is cancelled so a recycled view cannot
    // later receive another message's image.
    if (info == null) {
      picasso.cancelRequest(cellHolder.image);
      cellHolder.image.setOnClickListener(null);
      cellHolder.image.setOnLongClickListener(null);
      cellHolder.image.setImageResource(placeholderId);
      cellHolder.progress.hide();
      return;
    }
    cellHolder.image.setOnClickListener(this);

    // Preview
    MessagePart previewPart = ThreePartImageUtils.getPreviewPart(message);

    // sizes[0] is used as the cell width and sizes[1] as its height from here on.
    int[] sizes = Util.scaleDownInside(info.width, info.height, specs.maxWidth, specs.maxHeight);
    final ViewGroup.LayoutParams params = cellHolder.image.getLayoutParams();
    params.width = sizes[0];
    params.height = sizes[1];

    // Show progress
    final CellHolder holder = cellHolder;
    holder.progress.show();

    // Launch image downloading
    RequestCreator requestCreator = picasso.load(previewPart.getId())
        .tag(TAG)
        .placeholder(placeholderId);
    // Orientation 0 loads as is, 1 turns 180 degrees, 2 turns -90 and any other value turns 90.
    // For quarter turns the resize gets the sizes swapped, so a 300x200 cell asks for 200x300 and
    // the turned image matches the 300x200 layout.
    switch (info.orientation) {
      case 0:
        requestCreator.resize(sizes[0], sizes[1]);
        break;
      case 1:
        requestCreator.resize(sizes[0], sizes[1])
            .rotate(180F);
        break;
      case 2:
        requestCreator.resize(sizes[1], sizes[0])
            .rotate(-90F);
        break;
      default:
        requestCreator.resize(sizes[1], sizes[0])
            .rotate(90F);
    }
    // Both callbacks hide the spinner, so it never stays up after a finished or failed load.
    requestCreator.transform(roundTransformation)
        .into(holder.image, new Callback() {
          @Override
          public void onSuccess() {
            holder.progress.hide();
          }

          @Override
          public void onError() {
            holder.progress.hide();
          }
        });

    // Logs the decoded bounds of the full and preview images and the raw JSON. inJustDecodeBounds
    // reads only dimensions, the second decode overwrites the first's outWidth and outHeight, and
    // returning false leaves the event unconsumed.
    holder.image.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        MessagePart fullPart = ThreePartImageUtils.getFullPart(message);
        MessagePart previewPart = ThreePartImageUtils.getPreviewPart(message);
        MessagePart infoPart = ThreePartImageUtils.getInfoPart(message);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream fullStream = fullPart.getDataStream();
        BitmapFactory.decodeStream(fullStream, null, options);
        Closeables.closeQuietly(fullStream);
        Timber.d("Full size: " + options.outWidth + "x" + options.outHeight);
        InputStream previewStream = previewPart.getDataStream();
        BitmapFactory.decodeStream(previewStream, null, options);
        Closeables.closeQuietly(previewStream);
        Timber.d("Preview size: " + options.outWidth + "x" + options.outHeight);
        Timber.d("Info: " + new String(infoPart.getData()));
        return false;
      }
    });
  }

  @Override
  public void onClick(View v) {
    // The client is handed to the popup's static setter before the activity check, so it is set
    // even when no activity starts.
    BlurrImagePopupActivity.setLayerClient(layerClient);

    Activity activity = activityRef.get();
    if (activity == null) return;

    // This click listener is attached only when bindCellHolder had a non-null Info, so the tag
    // holds one here.
    Info info = (Info) v.getTag();

    Intent intent = new Intent(activity, BlurrImagePopupActivity.class);
    intent.putExtra("previewId", info.previewId);
    intent.putExtra("fullId", info.fullId);
    // The parcel carries only orientation, width and height, which is why both URIs travel as
    // separate extras.
    intent.putExtra("info", info);

    // On Lollipop and later the tapped view becomes a shared element named "image" for the
    // transition.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      activity.startActivity(intent,
          ActivityOptions.makeSceneTransitionAnimation(activity, v, "image").toBundle());
    } else {
      activity.startActivity(intent);
    }
  }

  @Override
  public void onScrollStateChanged(int scrollState) {
    // Dragging pauses every load tagged with TAG; idle and settling resume them.
    switch (scrollState) {
      case RecyclerView.SCROLL_STATE_DRAGGING:
        picasso.pauseTag((Object) TAG);
        break;
      case RecyclerView.SCROLL_STATE_IDLE:
      case RecyclerView.SCROLL_STATE_SETTLING:
        picasso.resumeTag((Object) TAG);
        break;
    }
  }

  static class CellHolder extends AtlasCellFactory.CellHolder {

    ImageView image;
    ContentLoadingProgressBar progress;

    public CellHolder(View cellView) {
      this.image = (ImageView) cellView.findViewById(R.id.cell_image);
      this.progress = (ContentLoadingProgressBar) cellView.findViewById(R.id.cell_progress);
    }

  }

  /**
   * A malformed or incomplete JSON part, for example a missing "width" key, throws JSONException,
   * and the resulting null shows as a placeholder cell.
   */
  private static Info parseInfo(Message message) {
    try {
      Info info = new Info();
      JSONObject object = new JSONObject(new String(ThreePartImageUtils.getInfoPart(message).getData()));
      info.orientation = object.getInt("orientation");
      info.width = object.getInt("width");
      info.height = object.getInt("height");
      info.previewId = ThreePartImageUtils.getPreviewPart(message).getId();
      info.fullId = ThreePartImageUtils.getFullPart(message).getId();
      return info;
    } catch (JSONException e) {
      Timber.d(e.getMessage());
      return null;
    }
  }

  public static class Info implements Parcelable, ParsedContent {
    public Uri previewId;
    public Uri fullId;
    public int orientation;
    public int width;
    public int height;

    @Override
    public int sizeOf() {
      // The two URI strings' byte lengths plus 12 bytes for the three ints (3 * 32 / 8).
      return fullId.toString().getBytes().length + (3 * Integer.SIZE / Byte.SIZE)
          + previewId.toString().getBytes().length;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<Info> CREATOR = new Creator() {
      @Override
      public Info createFromParcel(Parcel parcel) {
        // Reads the ints in the order writeToParcel wrote them; the URIs are not parcelled and
        // stay null.
        Info info = new Info();
        info.orientation = parcel.readInt();
        info.width = parcel.readInt();
        info.height = parcel.readInt();
        return info;
      }

      @Override
      public Info[] newArray(int i) {
        return new Info[i];
      }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
      // Order must match createFromParcel: orientation, width, height.
      parcel.writeInt(orientation);
      parcel.writeInt(width);
      parcel.writeInt(height);
    }
  }
}
