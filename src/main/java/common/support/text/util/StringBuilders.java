package common.support.text.util;

/**
 * The project's helper that the minifier moved here (BabyPresenter builds a selection with it).
 */
public final class StringBuilders {
  public static StringBuilder start(String text) {
    return new StringBuilder(text);
  }
}
