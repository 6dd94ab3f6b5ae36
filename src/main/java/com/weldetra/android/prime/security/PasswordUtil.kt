/*
 * Checks a password against five rules and sorts each rule's label into an unmet or a met list.
 * The labels match the strings in requirements.
 */
package com.weldetra.android.prime.security

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object PasswordUtil {

    val requirements = listOf(
        "8 characters or longer",
        "Upper-case letter",
        "Lower-case letter",
        "Numeric",
        "Special character\n(e.g. ~ ! @ # \\$ % & *) "
    )

    fun checkPasswordRules(pw: String): Pair<List<String>, List<String>> {
        val fulfil = mutableListOf<String>()
        val notFullfil = mutableListOf<String>()

        // Length is counted after trimming leading and trailing whitespace, so "  abcdefg " counts
        // as 7 and fails. The other rules test the untrimmed text.
        if (pw.trim().length < 8) {
            notFullfil.add("8 characters or longer")
        } else {
            fulfil.add("8 characters or longer")
        }

        if ("[A-Z]".toRegex().find(pw) == null) {
            notFullfil.add("Upper-case letter")
        } else {
            fulfil.add("Upper-case letter")
        }

        if ("[a-z]".toRegex().find(pw) == null) {
            notFullfil.add("Lower-case letter")
        } else {
            fulfil.add("Lower-case letter")
        }


        if ("[0-9]".toRegex().find(pw) == null) {
            notFullfil.add("Numeric")
        } else {
            fulfil.add("Numeric")
        }

        // Any character that is not an ASCII letter, digit or whitespace counts, such as "_" or
        // "é".
        if ("[^A-Za-z0-9\\s]".toRegex().find(pw) == null) {
            notFullfil.add("Special character\n(e.g. ~ ! @ # \\$ % & *) ")
        } else {
            fulfil.add("Special character\n(e.g. ~ ! @ # \\$ % & *) ")
        }

        // The unmet list comes first. Every label lands in exactly one of the two lists.
        return Pair(notFullfil, fulfil)
    }
}
