package com.weldetra.android.prime.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.widget.TextView;

import com.weldetra.android.prime.community.bean.StickerInfo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * The HTML form of topic and reply content: the text (line breaks as br), each picture as an img,
 * and a sticker as an img that carries the sticker's ids in data attributes.
 */
public class HtmlUtil {
  public static final MovementMethod LINK_MOVEMENT = LinkMovementMethod.getInstance();

  private static final String STICKER_ID = "data-sticker-id";
  private static final String PACK_ID = "data-pack-id";

  public static String buildContent(String text, String[] imageUrls, StickerInfo sticker) {
    StringBuilder sb = new StringBuilder();
    if (!TextUtils.isEmpty(text)) {
      sb.append(TextUtils.htmlEncode(text).replace("\n", "<br>"));
    }
    if (imageUrls != null) {
      for (String url : imageUrls) {
        sb.append("<img src=\"").append(TextUtils.htmlEncode(url)).append("\">");
      }
    }
    if (sticker != null && !TextUtils.isEmpty(sticker.getIcon())) {
      sb.append("<img src=\"").append(TextUtils.htmlEncode(sticker.getIcon())).append("\" ")
          .append(STICKER_ID).append("=\"").append(TextUtils.htmlEncode(String.valueOf(sticker.getId())))
          .append("\" ").append(PACK_ID).append("=\"")
          .append(TextUtils.htmlEncode(String.valueOf(sticker.getPackId()))).append("\">");
    }
    return sb.toString();
  }

  private static Document parse(String html) {
    return Jsoup.parseBodyFragment(html == null ? "" : html);
  }

  /** The text of the content, without pictures or sticker. */
  public static String extractText(String html) {
    Document doc = parse(html);
    doc.select("br").after("\n");
    doc.outputSettings(new Document.OutputSettings().prettyPrint(false));
    return Jsoup.parse(doc.body().html()).wholeText().trim();
  }

  public static List<String> extractImageUrls(String html) {
    List<String> urls = new ArrayList<>();
    for (Element img : parse(html).select("img")) {
      if (!img.hasAttr(STICKER_ID)) urls.add(img.attr("src"));
    }
    return urls;
  }

  /** The sticker in the content; one with no icon when there is none. */
  public static StickerInfo parseSticker(String html) {
    StickerInfo sticker = new StickerInfo();
    Element img = parse(html).selectFirst("img[" + STICKER_ID + "]");
    if (img != null) {
      sticker.setIcon(img.attr("src"));
      sticker.setId(img.attr(STICKER_ID));
      sticker.setPackId(img.attr(PACK_ID));
    }
    return sticker;
  }

  public static String toPlainText(String html) {
    return extractText(html);
  }

  public static Spanned fromHtml(String html) {
    Document doc = parse(html);
    doc.select("img").remove();
    return Html.fromHtml(doc.body().html(), Html.FROM_HTML_MODE_LEGACY);
  }

  /** The text of the content with its links, for a TextView; pictures and sticker show apart. */
  public static SpannableStringBuilder toSpannable(String html, Context context, TextView view) {
    Spanned spanned = fromHtml(html);
    int end = spanned.length();
    while (end > 0 && Character.isWhitespace(spanned.charAt(end - 1))) end--;
    return new SpannableStringBuilder(spanned, 0, end);
  }
}
