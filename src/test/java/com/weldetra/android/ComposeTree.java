/*
 * Reads and drives Compose screens in Robolectric tests by gathering the semantics nodes of every
 * Compose root under an activity's decor view. nodes idles the main looper, find collects each
 * ViewRootForTest, and walk flattens that root's merged semantics tree parent-first into one list.
 * texts, click, switches and flip all work on that flat list. switches and flip share toggles, so
 * a switch index counts in tree order across all roots. click and flip idle the looper again after
 * acting, so the state change is applied before the caller reads.
 */
package com.weldetra.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

/** Test support: reads a Compose screen's texts and clicks its nodes through the semantics tree. */
public final class ComposeTree {
  private ComposeTree() {}

  /** Every text shown (merged semantics tree), in order. */
  public static List<String> texts(Activity activity) {
    List<String> out = new ArrayList<>();
    for (SemanticsNode node : nodes(activity)) {
      out.addAll(texts(node.getConfig()));
    }
    return out;
  }

  /** Clicks the clickable node whose texts include text; false when no such node is shown. */
  public static boolean click(Activity activity, String text) {
    for (SemanticsNode node : nodes(activity)) {
      SemanticsConfiguration config = node.getConfig();
      // A node qualifies only if it carries the click action itself and its texts or content
      // descriptions include the exact string; in the merged tree, texts merged up from
      // descendants count too.
      if (config.contains(SemanticsActions.INSTANCE.getOnClick()) && texts(config).contains(text)) {
        AccessibilityAction<Function0<Boolean>> click = config.get(SemanticsActions.INSTANCE.getOnClick());
        // The action's Boolean result is ignored: the first matching node in tree order is clicked
        // and true returned.
        click.getAction().invoke();
        // Runs the work the click queued, such as recomposition, so a following texts or switches
        // call sees the new state.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
      }
    }
    return false;
  }

  /** The on/off state of each switch shown, in order. */
  public static List<Boolean> switches(Activity activity) {
    List<Boolean> out = new ArrayList<>();
    for (SemanticsNode node : toggles(activity)) {
      // Only ToggleableState.On gives true; Off and Indeterminate both give false.
      out.add(node.getConfig().get(SemanticsProperties.INSTANCE.getToggleableState())
          == androidx.compose.ui.state.ToggleableState.On);
    }
    return out;
  }

  /** Flips the index-th switch as a tap does. */
  public static void flip(Activity activity, int index) {
    // index follows the same order as switches(activity); an index outside that list throws
    // IndexOutOfBoundsException, and a toggle without an OnClick action makes get throw.
    toggles(activity).get(index).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static List<SemanticsNode> toggles(Activity activity) {
    List<SemanticsNode> out = new ArrayList<>();
    for (SemanticsNode node : nodes(activity)) {
      if (node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) {
        out.add(node);
      }
    }
    return out;
  }

  /**
   * Text entries come first, each as the plain text of its AnnotatedString, then content
   * descriptions; a node with neither gives an empty list.
   */
  private static List<String> texts(SemanticsConfiguration config) {
    List<String> out = new ArrayList<>();
    if (config.contains(SemanticsProperties.INSTANCE.getText())) {
      for (AnnotatedString s : config.get(SemanticsProperties.INSTANCE.getText())) {
        out.add(s.getText());
      }
    }
    if (config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
      out.addAll(config.get(SemanticsProperties.INSTANCE.getContentDescription()));
    }
    return out;
  }

  private static List<SemanticsNode> nodes(Activity activity) {
    // Idling first applies pending compositions and layout, so the tree read below is current.
    shadowOf(Looper.getMainLooper()).idle();
    List<SemanticsNode> out = new ArrayList<>();
    List<ViewRootForTest> roots = new ArrayList<>();
    find(activity.getWindow().getDecorView(), roots);
    for (ViewRootForTest root : roots) {
      walk(root.getSemanticsOwner().getRootSemanticsNode(), out);
    }
    return out;
  }

  private static void find(View view, List<ViewRootForTest> out) {
    // Stops at a Compose root without searching its child views; its content is reached through
    // semantics instead.
    if (view instanceof ViewRootForTest) {
      out.add((ViewRootForTest) view);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        find(group.getChildAt(i), out);
      }
    }
  }

  private static void walk(SemanticsNode node, List<SemanticsNode> out) {
    // Pre-order: a parent is listed before its children, which gives the on-screen reading order
    // texts and switches rely on.
    out.add(node);
    for (SemanticsNode child : node.getChildren()) {
      walk(child, out);
    }
  }
}
