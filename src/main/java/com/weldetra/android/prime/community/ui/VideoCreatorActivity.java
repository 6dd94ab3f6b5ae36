/*
 * Lets the user pick an MP4 video, prepares it and a cover image, and passes both back through a
 * static React Native callback. onCreate opens a content chooser. onActivityResult then works on
 * an RxJava IO thread: it copies the chosen video into a cache directory, cuts it to about its
 * first 30 seconds when longer, compresses it, and saves five frames as cover candidates. The main
 * thread then fills the cover picker, and each selection records outputPath and shows that image.
 * The Next menu item reads videoUri, framePaths and outputPath, invokes resultCallback and closes
 * the screen.
 */
package com.weldetra.android.prime.community.ui;

import common.util.text.format.FileNameFormatter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.SchemeTypeBox;
import com.coremedia.iso.boxes.TrackBox;
import com.facebook.common.util.UriUtil;
import com.weldetra.android.prime.utils.DataUriUtil;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.ui.customizeview.LoadingFragment;
import com.weldetra.android.prime.community.ui.widget.CoverPickerView;
import com.weldetra.android.trion.base.BaseActivity;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.CencMp4TrackImplImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Mp4TrackImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.googlecode.mp4parser.util.Matrix;
import com.googlecode.mp4parser.util.Path;
import com.iceteck.silicompressorr.SiliCompressor;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

public class VideoCreatorActivity extends BaseActivity {

  /**
   * Static, so one callback is shared by every instance and outlives any of them; it is invoked
   * with the video URI string and then the cover URI string.
   */
  public static com.facebook.react.bridge.Callback resultCallback;
  public CoverPickerView coverPicker;
  public ImageView coverImageView;
  /**
   * Cover candidate paths from extractFrames; written on the IO thread and read on the main
   * thread.
   */
  public List<String> framePaths;
  public String outputPath;
  /**
   * File URI of the compressed video.
   */
  public Uri videoUri;
  public LoadingFragment loadingFragment;

  /**
   * The request code is not checked, so any result that reaches this activity is handled here; a
   * cancelled pick, or a URI whose text lacks "video", closes the screen.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (Activity.RESULT_OK == resultCode) {
      final Uri selectedUri = data.getData();
      if (selectedUri != null && selectedUri.toString().contains("video")) {
        final VideoCreatorActivity context = this;
        Log.i("video picker", selectedUri.toString());

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
          // commitAllowingStateLoss lets the indicator be added even when the result arrives after
          // state has been saved.
          loadingFragment = new LoadingFragment();
          fragmentManager.beginTransaction().add(loadingFragment, "LoadingFragment").commitAllowingStateLoss();
        }

        // defer runs the copy, trim and compress steps only at subscription, and subscribeOn puts
        // them and the map below on the IO scheduler. Checked IO and URI errors become an empty
        // path. Unchecked ones, such as the IllegalStateException from openUriStream, reach the
        // error handler, which finishes the activity.
        Observable.defer((Func0<Observable<String>>) () -> {
          try {
            String videoPath = copyUriToCache(selectedUri);
            videoPath = trimLongVideo(videoPath);
            // Output goes to the same cache directory; the last argument is passed as the bitrate,
            // 1,000,000.
            String outputFilePath = SiliCompressor.with(context).compressVideo(videoPath, getFileStoreDir().getAbsolutePath(), 0, 0, 1000 * 1000);
            return Observable.just(outputFilePath);
          } catch (IOException e) {
            e.printStackTrace();
            return Observable.just("");
          } catch (URISyntaxException e) {
            e.printStackTrace();
            return Observable.just("");
          }
        }).map(s -> {
          Log.i("video picker", "tmp path: " + s);
          // These field writes happen on the IO thread and are read later by the main-thread
          // subscriber and the menu handler.
          videoUri = Uri.fromFile(new File(s));
          Log.i("video picker", "content uri: " + videoUri.toString());
          framePaths = extractFrames(s);
          return s;
        })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> {
              dismissLoading();
              // With no frames there is nothing to pick; the indicator is gone but the picker
              // stays empty.
              if (framePaths == null || framePaths.isEmpty()) return;
              coverPicker.setCovers(framePaths, new CoverPickerView.OnSelectListener() {
                @Override public void onSelect(int index, String path) {
                  // Each selection overwrites outputPath, so Next uses the most recent choice.
                  outputPath = path;
                  // fit and centerCrop scale the image to fill the view's bounds.
                  RequestCreator requestCreator = Picasso.with(context).load(new File(path));
                  requestCreator.fit();
                  requestCreator.centerCrop();
                  requestCreator.into(coverImageView, null);
                }
              });
            }, e -> {
              e.printStackTrace();
              dismissLoading();
              context.finish();
            });
      } else {
        Log.i("video picker", "Wrong type");
        finish();
      }
    } else {
      finish();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injects through the application's injector for this activity, before the layout is set.
    com.weldetra.android.baby.base.BabyApplication.get((Context) this).videoCreatorActivityMembersInjector.injectMembers(this);
    setContentView(R.layout.activity_video_creator);
    setTitle(R.string.activity_video_creator_title);

    coverImageView = (ImageView) findViewById(R.id.coverImageView);
    coverPicker = (CoverPickerView) findViewById(R.id.coverPickerView);

    Intent intent = new Intent();
    intent.setType("video/mp4");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    // Chooser limited to video/mp4; the picked item comes back through onActivityResult.
    startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_video)), 1000);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_next, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(final MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    } else if (id == R.id.next) {
      // Fires only once a video was processed and at least one frame exists; otherwise Next just
      // closes the screen.
      if (resultCallback != null && videoUri != null && framePaths != null && !framePaths.isEmpty()) {
        Uri imageUri = Uri.fromFile(new File(outputPath));
        resultCallback.invoke(videoUri.toString(), imageUri.toString());
      }
      finish();
      return true;
    }
    return false;
  }

  @Override public void onResume() {
    super.onResume();
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, VideoCreatorActivity.class);
  }

  /**
   * Returns the file_store_cache folder under the app cache and creates it on first use. Copies,
   * trimmed videos, compressed videos and frame images all go here.
   */
  public final File getFileStoreDir() {
    File baseDir = getCacheDir();
    File photoStoreDir = new File(baseDir, "file_store_cache");
    if (!photoStoreDir.exists()) {
      photoStoreDir.mkdirs();
    }
    return photoStoreDir;
  }

  /**
   * Copies the stream to a file with a random UUID name and no extension, then returns its
   * absolute path. The input is closed quietly and the output is closed with exceptions swallowed,
   * so a close failure never replaces the returned path or the copy's own exception.
   */
  public final String copyUriToCache(Uri uri) throws IOException {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try {
      inputStream = openUriStream(uri);
      String fileName = UUID.randomUUID().toString();
      File outputFile = new File(getFileStoreDir(), fileName);
      outputStream = new FileOutputStream(outputFile);
      ByteStreams.copy(inputStream, outputStream);
      outputStream.flush();
      return outputFile.getAbsolutePath();
    } finally {
      Closeables.closeQuietly(inputStream);
      if (outputStream != null) {
        Closeables.close(outputStream, true);
      }
    }
  }

  /**
   * Chooses the stream by scheme. Any other scheme, including none, throws the unchecked
   * IllegalStateException, which is not an IOException.
   */
  public final InputStream openUriStream(Uri uri) throws IOException {
    String scheme = UriUtil.getSchemeOrNull(uri);
    if ("content".equals(scheme)) {
      return getContentResolver().openInputStream(uri);
    } else if (UriUtil.isLocalFileUri(uri)) {
      return new FileInputStream(uri.getPath());
    } else if ("data".equals(scheme)) {
      return new ByteArrayInputStream(DataUriUtil.getData(uri.toString()));
    }
    throw new IllegalStateException("Unsupported uri type");
  }

  /**
   * Saves five evenly spaced frames as PNG files and returns their paths. A frame whose file
   * cannot be written is logged and left out, so the list can hold fewer than five.
   */
  public final List<String> extractFrames(String filePath) {
    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    mediaMetadataRetriever.setDataSource(filePath);
    float duration = Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

    int frameCount = 5;
    // The duration is in milliseconds. Dividing by five and multiplying by 1000 gives the spacing
    // in microseconds, the unit getFrameAtTime takes: a 20,000 ms video gives 4,000,000 µs, so
    // frames are taken at 0, 4, 8, 12 and 16 s.
    float frameInterval = duration / frameCount * 1000;

    List<String> frames = new ArrayList<>();
    for (int i = 0; i < frameCount; i++) {
      Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime((int) (i * frameInterval), 3);

      File file = new File(getFileStoreDir(), FileNameFormatter.concat("IMG_", UUID.randomUUID().toString(), ".png"));
      Log.i("video picker", "output file path: " + file);

      String filename = "";
      try {
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        filename = file.getAbsolutePath();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (!TextUtils.isEmpty(filename)) frames.add(filename);
    }
    try {
      mediaMetadataRetriever.release();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return frames;
  }

  /**
   * Returns filePath unchanged for videos up to 30 seconds. Longer ones are cut to about their
   * first 30 seconds and written to a new .mp4 named after the current time, and that path is
   * returned.
   */
  public final String trimLongVideo(String filePath) throws IOException {
    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    float duration;
    try {
      mediaMetadataRetriever.setDataSource(filePath);
      duration = Float.parseFloat(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    } finally {
      // Released in finally so the retriever is freed even when the duration cannot be read.
      mediaMetadataRetriever.release();
    }
    // trim video longer than 30s
    if (duration > 30 * 1000) {
      double startTime = 0;
      double endTime = 30;
      File sourceFile = new File(filePath);

      File outputFile = new File(getFileStoreDir(), System.currentTimeMillis() + ".mp4");

      FileDataSourceImpl fileDataSource = new FileDataSourceImpl(sourceFile);
      try {
      Movie inputMovie = new Movie();
      IsoFile isoFile = new IsoFile(fileDataSource);
      List<TrackBox> trackBoxes = isoFile.getMovieBox().getBoxes(TrackBox.class);
      for (TrackBox trackBox : trackBoxes) {
        // Looks for a protection scheme box under an encrypted sample entry. Tracks whose scheme
        // is cenc or cbc1 are wrapped as CENC tracks so their encryption data is kept; all others
        // become plain MP4 tracks. Each track is named by its data source plus its track ID in
        // brackets.
        SchemeTypeBox schemeTypeBox = (SchemeTypeBox) Path.getPath(trackBox, "mdia[0]/minf[0]/stbl[0]/stsd[0]/enc.[0]/sinf[0]/schm[0]");
        if (schemeTypeBox != null && (schemeTypeBox.getSchemeType().equals("cenc") || schemeTypeBox.getSchemeType().equals("cbc1"))) {
          inputMovie.addTrack(new CencMp4TrackImplImpl(fileDataSource.toString() + "[" + trackBox.getTrackHeaderBox().getTrackId() + "]", trackBox));
        } else {
          inputMovie.addTrack(new Mp4TrackImpl(fileDataSource.toString() + "[" + trackBox.getTrackHeaderBox().getTrackId() + "]", trackBox));
        }
      }
      // Carries the source movie's display matrix over to the rebuilt movie.
      inputMovie.setMatrix(isoFile.getMovieBox().getMovieHeaderBox().getMatrix());
      List<Track> tracks = inputMovie.getTracks();
      // The track list is cleared so each track can be added back as a cropped copy.
      inputMovie.setTracks(new LinkedList<>());
      // keep only the samples between startTime and endTime (in seconds)
      for (Track track : tracks) {
        long currentSample = 0;
        double currentTime = 0;
        long startSample1 = -1;
        long endSample1 = -1;
        // Converts each sample duration to seconds with the track timescale and sums them.
        // startSample1 ends as the last sample starting at 0 s, normally sample 0, and endSample1
        // as the last sample starting at or before 30 s. With 1 s samples (duration 1000,
        // timescale 1000), samples 0 to 30 qualify, so the crop bounds are 0 and 30.
        for (int i = 0; i < track.getSampleDurations().length; i++) {
          if (currentTime <= startTime) startSample1 = currentSample;
          if (currentTime <= endTime) {
            endSample1 = currentSample;
          } else {
            break;
          }
          double delta = (double) track.getSampleDurations()[i] / (double) track.getTrackMetaData().getTimescale();
          currentTime += delta;
          currentSample++;
        }
        inputMovie.addTrack(new CroppedTrack(track, startSample1, endSample1));
      }
      DefaultMp4Builder builder = new DefaultMp4Builder();
      Container out = builder.build(inputMovie);
      // Finds the built movie header and resets its matrix to no rotation, replacing the matrix
      // copied from the source.
      List<Box> moovBoxes = Path.getPaths(out, "moov/mvhd");
      Box mvhd = moovBoxes.isEmpty() ? null : moovBoxes.get(0);
      ((MovieHeaderBox) mvhd).setMatrix(Matrix.ROTATE_0);
      if (!outputFile.exists()) outputFile.createNewFile();
      FileOutputStream fos = new FileOutputStream(outputFile);
      WritableByteChannel fc = fos.getChannel();
      try {
        // Writes the whole built container through the file channel; the channel and stream are
        // closed even if the write fails.
        out.writeContainer(fc);
      } finally {
        fc.close();
        fos.close();
        fileDataSource.close();
      }
      } finally {
      fileDataSource.close();
      }
      return outputFile.getAbsolutePath();
    } else {
      return filePath;
    }
  }

  /**
   * Dismisses only while the fragment is visible, allowing state loss, and then clears the
   * reference; an invisible fragment keeps its reference.
   */
  private void dismissLoading() {
    if (loadingFragment != null && loadingFragment.isVisible()) {
      loadingFragment.dismissAllowingStateLoss();
      loadingFragment = null;
    }
  }
}
