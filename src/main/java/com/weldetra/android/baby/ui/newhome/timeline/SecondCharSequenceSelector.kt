/*
 * Function object that returns the second element of a pair of char sequences.
 */
package com.weldetra.android.baby.ui.newhome.timeline

private object SecondCharSequenceSelector : (Pair<CharSequence, CharSequence>) -> CharSequence {
  override fun invoke(pair: Pair<CharSequence, CharSequence>) = pair.second
}
