/*
 * Finds Compose nodes by exact text in the unmerged semantics tree of every Compose root under a
 * view, then taps them or reports whether they show. Each public method first advances the
 * Robolectric clock 500 ms so pending frames and short delays run, then searches depth-first and
 * takes the first match: child views in order, then semantics children in order. click climbs from
 * the text node through its parents to the first one that has an OnClick action.
 */
package com.weldetra.android.baby;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import java.time.Duration;
import java.util.List;
import kotlin.jvm.functions.Function0;

/** A user's tap on a Compose element, found by its text, through the semantics the UI declares. */
public final class ComposeClicks {
  private ComposeClicks() {}

  /** Taps the clickable element that shows text (in the view tree under root); false if none shows it. */
  public static boolean click(View root, String text) {
    // idleFor moves the simulated clock forward, so animations and posted delays up to 500 ms
    // finish, which plain idle() would not run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    SemanticsNode node = find(root, text);
    // In the unmerged tree a label is usually a child of its clickable. For a Text "Save" inside a
    // Button, the text node has no OnClick, so its parent's action runs; with no clickable
    // ancestor the result is false.
    for (; node != null; node = node.getParent()) {
      SemanticsConfiguration config = node.getConfig();
      if (config.contains(SemanticsActions.INSTANCE.getOnClick())) {
        AccessibilityAction<Function0<Boolean>> action =
            config.get(SemanticsActions.INSTANCE.getOnClick());
        action.getAction().invoke();
        // Lets the click's effects, navigation or recomposition included, settle before the caller
        // checks the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return true;
      }
    }
    return false;
  }

  /** Whether some Compose element under root shows text. */
  public static boolean shows(View root, String text) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    return find(root, text) != null;
  }

  private static SemanticsNode find(View view, String text) {
    // A Compose root with no match falls through to the ViewGroup branch below, so views hosted
    // inside it are searched as well.
    if (view instanceof RootForTest) {
      SemanticsNode found = find(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
      if (found != null) {
        return found;
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        SemanticsNode found = find(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static SemanticsNode find(SemanticsNode node, String text) {
    SemanticsConfiguration config = node.getConfig();
    if (config.contains(SemanticsProperties.INSTANCE.getText())) {
      for (Object shown : (List<?>) config.get(SemanticsProperties.INSTANCE.getText())) {
        // The match is exact and case-sensitive. AnnotatedString's toString is its plain text, and
        // only the Text property is checked, not content descriptions.
        if (shown.toString().equals(text)) {
          return node;
        }
      }
    }
    for (SemanticsNode child : node.getChildren()) {
      SemanticsNode found = find(child, text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
