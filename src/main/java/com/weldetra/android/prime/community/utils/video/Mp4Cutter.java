/*
 * Trims an MP4 to roughly its first 30 seconds with mp4parser. Each track is replaced by a
 * CroppedTrack over the samples that start by the 30-second mark. The movie is then rebuilt with
 * DefaultMp4Builder, and the header's rotation matrix is reset. The resulting container is written
 * to the output file.
 */
package com.weldetra.android.prime.community.utils.video;

import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.googlecode.mp4parser.util.Matrix;
import com.googlecode.mp4parser.util.Path;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.WritableByteChannel;
import java.util.LinkedList;
import java.util.List;

public class Mp4Cutter {
  public static void trimVideo(File originVideo, File outputVideo) throws IOException {
    FileDataSourceImpl originMp4 = new FileDataSourceImpl(originVideo);
    try {

    Movie originMovie = MovieCreator.build(originMp4);

    List<Track> tracks = originMovie.getTracks();
    // The original track list is kept before the movie is emptied, so that only the cropped tracks
    // are added back.
    originMovie.setTracks(new LinkedList<Track>());
    for (Track t : tracks) {
      // keep the samples that start within the first 30 seconds
      long lastOffset = 0L;
      double seconds = 0;
      long from = -1, to = -1;
      // Worked example: with 1-second samples, seconds before sample i equals i, so to advances
      // through i = 30 and the loop breaks at i = 31. That gives from 0 and to 30. A track shorter
      // than 30 seconds ends with to at its last sample, and an empty track leaves both at -1.
      for (int i = 0; i < t.getSampleDurations().length; i++) {
        // seconds stays at 0 across leading zero-duration samples, so from moves past them.
        // Otherwise from remains 0.
        if (seconds <= 0) {
          from = lastOffset;
        }
        if (seconds <= 30) {
          to = lastOffset;
        } else {
          break;
        }

        // Dividing the sample's duration in ticks by the track timescale gives seconds, and the
        // double cast prevents integer division.
        seconds += (double) t.getSampleDurations()[i] / t.getTrackMetaData()
            .getTimescale();
        lastOffset++;
      }
      CroppedTrack croppedTrack = new CroppedTrack(t, from, to);
      originMovie.addTrack(croppedTrack);
    }

    Container out = new DefaultMp4Builder().build(originMovie);

    MovieHeaderBox mvhd = Path.getPath(out, "moov/mvhd");
    // The header matrix is forced to ROTATE_0, so the output carries no rotation from the header.
    mvhd.setMatrix(Matrix.ROTATE_0);

    // FileOutputStream truncates an existing file, so any previous content is replaced.
    if (!outputVideo.exists()) {
      outputVideo.createNewFile();
    }
    FileOutputStream fos = new FileOutputStream(outputVideo);
    WritableByteChannel fc = fos.getChannel();

    // The inner finally closes the channel, the stream and the source after writing. The outer
    // finally also closes the source when building or opening the output fails.
    try {
      out.writeContainer(fc);
    } finally {
      fc.close();
      fos.close();

      originMp4.close();
    }
    } finally {
    originMp4.close();
    }
  }
}
