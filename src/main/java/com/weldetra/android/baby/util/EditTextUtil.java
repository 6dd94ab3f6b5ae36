/*
 * InputFilter that accepts an edit only when the whole resulting text is digits with at most two
 * decimal places, using either a dot or a comma as the separator. Rejected edits are dropped.
 */
package com.weldetra.android.baby.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtil {

  public static class DecimalInputFilter implements InputFilter {

    private int decimalPlaces = 2;

    public DecimalInputFilter() {
      this.decimalPlaces = 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
        int dstart, int dend) {

      // The `||` leaves an empty alternative, so empty text is accepted. So is a lone separator,
      // such as "." in this pattern or "," in the other one.
      String re = "[0-9]*((\\.[0-9]{0," + decimalPlaces + "})?)||(\\.)?";
      String reTransF = "[0-9]*((,[0-9]{0," + decimalPlaces + "})?)||(,)?";
      Pattern p = Pattern.compile(re);
      Pattern pTransF = Pattern.compile(reTransF);

      String ns = source.subSequence(start, end).toString();
      // ds is the text as it would read after the edit: dest up to dstart, then the inserted
      // characters, then dest from dend. Typing "3" after "1.2" gives "1.23", which is kept, while
      // a further "4" gives "1.234", which is refused.
      String ds = dest.subSequence(0, dstart).toString() + ns + dest.subSequence(dend, dest.length()).toString();

      Matcher m = p.matcher(ds);
      Matcher mTransF = pTransF.matcher(ds);

      if (!m.matches() && !mTransF.matches()) {
        // Returning "" discards the inserted characters, and returning a copy of source keeps
        // them.
        return "";
      } else {
        return new SpannableStringBuilder(source, start, end);
      }
    }
  }
}
