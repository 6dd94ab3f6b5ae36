package common.util.text.format;

/** Builds file names from their parts, e.g. concat("IMG_", id, ".png") gives "IMG_<id>.png". */
public final class FileNameFormatter {
  private FileNameFormatter() {
  }

  public static String concat(String... parts) {
    StringBuilder name = new StringBuilder();
    for (String part : parts) {
      name.append(part);
    }
    return name.toString();
  }
}
