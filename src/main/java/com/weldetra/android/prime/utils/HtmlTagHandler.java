package com.weldetra.android.prime.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.util.Log;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Renders ol, ul and li into spans. The two stacks must stay in step with the tag nesting: every
 * li assumes a list tag is open.
 */
public class HtmlTagHandler implements Html.TagHandler {

  /**
   * Never attached to text; only its leading margin is read, to offset nested bullets.
   */
  private static final BulletSpan bulletSpan = new BulletSpan(10);
  Stack<String> tagStack = new Stack<>();
  /**
   * One counter per open ol, holding the number the next li of that list will get.
   */
  Stack<Integer> olCounterStack = new Stack<>();

  /**
   * Handle the html list tags ol, ul and li
   *
   * @param opening - Open tag to match close tag
   * @param tag - Current tag
   * @param editable - Final result spanable string
   * @param xmlReader - Unused
   */
  @Override public void handleTag(boolean opening, String tag, Editable editable,
      XMLReader xmlReader) {
    if (tag.equalsIgnoreCase("ul")) {
      if (opening) {
        tagStack.push(tag);
      } else {
        tagStack.pop();
      }
    } else if (tag.equalsIgnoreCase("ol")) {
      if (opening) {
        tagStack.push(tag);
        // Each new ordered list numbers from 1, independent of any enclosing list.
        olCounterStack.push(1).toString();
      } else {
        tagStack.pop();
        olCounterStack.pop().toString();
      }
    } else if (tag.equalsIgnoreCase("li")) {
      if (opening) {
        // add new line for the li item, prevent the list li item super it top
        int length = editable.length();
        // Starts each item on its own line so the marker and span begin at the item's text.
        if (length > 0 && editable.charAt(length - 1) != '\n') {
          editable.append("\n");
        }
        // peek on an empty Stack throws, so an li outside any ul or ol fails here.
        String parentType = tagStack.peek();
        if (parentType.equalsIgnoreCase("ol")) {
          // The marker goes in before the number text, so the later margin span also covers "1. ".
          HtmlTagHandler.attachAtEnd(editable, new HtmlTagHandler.OrderedListMarker());
          editable.append(olCounterStack.peek().toString());
          editable.append(". ");
          // Increments the counter of the innermost ol only; outer lists keep their count.
          olCounterStack.push(olCounterStack.pop() + 1);
        } else if (parentType.equalsIgnoreCase("ul")) {
          HtmlTagHandler.attachAtEnd(editable, new HtmlTagHandler.UnorderedListMarker());
        }
      } else {
        if (tagStack.peek().equalsIgnoreCase("ul")) {
          int length = editable.length();
          if (length > 0 && editable.charAt(length - 1) != '\n') {
            editable.append("\n");
          }

          int indent = 10;
          int currentStackSize = tagStack.size();
          // bullet span can not be indent. if it is there more then one level of ul list then we
          // need to modify the indent otherwise nested span will no effect
          if (currentStackSize > 1) {
            // From the second level on, the bullet's own margin is subtracted so the extra
            // LeadingMarginSpan gives the nesting offset.
            indent = 10 - bulletSpan.getLeadingMargin(true);
            if (currentStackSize > 2) {
              // This line is optional. If you want to remove the indent to left before first bullet
              // of nested list.
              indent -= (currentStackSize - 2) * 20;
            }
          }
          // indent
          HtmlTagHandler.closeAndApplySpans(editable, UnorderedListMarker.class,
              new LeadingMarginSpan.Standard(((currentStackSize - 1) * 20)),
              new BulletSpan(indent));
        } else if (tagStack.peek().equalsIgnoreCase("ol")) {
          int length = editable.length();
          if (length > 0 && editable.charAt(length - 1) != '\n') {
            editable.append("\n");
          }

          int indent = ((tagStack.size() - 1) * 20);
          int currentStackSize = tagStack.size();
          if (currentStackSize > 2) {
            indent = indent - ((currentStackSize - 2) * 20);
          }

          HtmlTagHandler.closeAndApplySpans(editable, OrderedListMarker.class,
              new LeadingMarginSpan.Standard(indent));
        }
      }
    } else {
      if (opening) {
        Log.d("TagHandler", "Found an unsupported tag " + tag);
      }
    }
  }

  // Marks the current end of the text with the given marker span
  private static void attachAtEnd(Editable editable, Object object) {
    int length = editable.length();
    // A zero-length MARK_MARK span keeps its position as text is appended after it, marking where
    // the item started.
    editable.setSpan(object, length, length, Spanned.SPAN_MARK_MARK);
  }

  // Replaces the last marker of the given kind with the given spans, up to the end of the text
  private static void closeAndApplySpans(Editable editable, Class<?> kind, Object... replaces) {
    int length = editable.length();
    // The last marker of the kind is taken as the one opened by the current li.
    Object[] object = editable.getSpans(0, editable.length(), kind);
    Object last = null;

    int i;
    if (object.length == 0) {
      last = null;
    } else {
      last = object[object.length - 1];
    }

    i = editable.getSpanStart(last);
    editable.removeSpan(last);
    // An item with no text since its marker gets no span; the marker is removed either way.
    if (i != length) {
      for (Object replace : replaces) {
        editable.setSpan(replace, i, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  private static class OrderedListMarker {
    private OrderedListMarker() {
    }
  }

  private static class UnorderedListMarker {
    private UnorderedListMarker() {
    }
  }
}
