// Stand-in for SiliCompressor: its video re-encoding runs on MediaCodec, which can't run here, so
// compressVideo copies the video unchanged into the destination folder and returns the copy's path.
// A missing input file throws, as a failed compression would.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SiliCompressor {
  private SiliCompressor() {
  }

  public static SiliCompressor with(Context context) {
    return new SiliCompressor();
  }

  public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate)
      throws URISyntaxException, IOException {
    File source = new File(videoFilePath);
    File target = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + "_" + source.getName());
    Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    return target.getAbsolutePath();
  }
}
