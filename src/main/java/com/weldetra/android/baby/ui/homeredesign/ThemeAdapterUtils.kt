/*
 * Converts Android theme attributes into Compose values: colours, font families, text styles and
 * corner shapes. parseColor and parseFontFamily each read one attribute from a TypedArray.
 * textStyleFromTextAppearance obtains a text appearance's attributes, gets its font from
 * parseFontFamily, builds a TextStyle and recycles the array at the end. parseShapeAppearance
 * builds a Material Components ShapeAppearanceModel from a style and maps its four corners onto a
 * Compose shape for the given layout direction. Any corner it cannot map takes its size from a
 * supplied fallback shape.
 */
package com.weldetra.android.baby.ui.homeredesign

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.TypedValue
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

/** The shapes a theme without shape appearances gets (Compose Material defaults). */
val defaultShapes = Shapes()

/** The theme colour at [index], or [Color.Unspecified] when the theme does not set it. */
fun parseColor(ta: TypedArray, index: Int): Color =
    if (ta.hasValue(index)) Color(ta.getColor(index, 0)) else Color.Unspecified

/** A font family attribute: a system family name or a font resource; null when unset or unknown. */
fun parseFontFamily(ta: TypedArray, index: Int): FontFamilyWithWeight? {
    // getValue returns false for an unset attribute. Only string values are matched: the system
    // families by name, and a font resource as a res/font path with a nonzero resource id.
    val tv = TypedValue()
    if (!ta.getValue(index, tv) || tv.type != TypedValue.TYPE_STRING) return null
    return when (tv.string?.toString()) {
        "sans-serif" -> FontFamilyWithWeight(FontFamily.SansSerif)
        "sans-serif-thin" -> FontFamilyWithWeight(FontFamily.SansSerif, FontWeight.Thin)
        "sans-serif-light" -> FontFamilyWithWeight(FontFamily.SansSerif, FontWeight.Light)
        "sans-serif-medium" -> FontFamilyWithWeight(FontFamily.SansSerif, FontWeight.Medium)
        "sans-serif-black" -> FontFamilyWithWeight(FontFamily.SansSerif, FontWeight.Black)
        "serif" -> FontFamilyWithWeight(FontFamily.Serif)
        "cursive" -> FontFamilyWithWeight(FontFamily.Cursive)
        "monospace" -> FontFamilyWithWeight(FontFamily.Monospace)
        else -> if (tv.resourceId != 0 && tv.string.startsWith("res/font")) {
            // The family holds just this one font, and no weight is attached, so the text style's
            // own weight decides.
            FontFamilyWithWeight(Font(tv.resourceId).toFontFamily())
        } else null
    }
}

/**
 * obtainStyledAttributes needs the attribute ids in ascending order. Because of the sort, idx
 * looks up each attribute's position instead of relying on the order they are listed in.
 */
private val textAppearanceAttrs = intArrayOf(
    android.R.attr.textSize, android.R.attr.textStyle, android.R.attr.textColor,
    android.R.attr.fontFamily, android.R.attr.letterSpacing, android.R.attr.textFontWeight
).sortedArray()

/** The TextStyle of the text appearance [id]; [defaultFontFamily], when given, wins over its font. */
fun textStyleFromTextAppearance(
    context: Context, density: Density, id: Int, setTextColors: Boolean, defaultFontFamily: FontFamily?
): TextStyle {
    val a = context.obtainStyledAttributes(id, textAppearanceAttrs)
    fun idx(attr: Int) = textAppearanceAttrs.indexOf(attr)
    try {
        // -1 stands for an unset textStyle or textFontWeight, so neither bold nor italic is
        // applied.
        val textStyle = a.getInt(idx(android.R.attr.textStyle), -1)
        val weight = a.getInt(idx(android.R.attr.textFontWeight), -1)
        val family = parseFontFamily(a, idx(android.R.attr.fontFamily))
        val sizeTv = TypedValue()
        // An sp size is taken as it stands, so Compose applies font scale once. Any other unit
        // goes to pixels and back through density; for example, 16dp at density 2 and font scale 1
        // gives 32px, then 16.sp.
        val fontSize: TextUnit = if (!a.getValue(idx(android.R.attr.textSize), sizeTv)) TextUnit.Unspecified
        else if (sizeTv.type == TypedValue.TYPE_DIMENSION && sizeTv.complexUnit == TypedValue.COMPLEX_UNIT_SP)
            TypedValue.complexToFloat(sizeTv.data).sp
        else with(density) { a.getDimension(idx(android.R.attr.textSize), 0f).toSp() }
        val letterIdx = idx(android.R.attr.letterSpacing)
        return TextStyle(
            color = if (setTextColors && a.hasValue(idx(android.R.attr.textColor)))
                Color(a.getColor(idx(android.R.attr.textColor), 0)) else Color.Unspecified,
            fontSize = fontSize,
            fontFamily = defaultFontFamily ?: family?.fontFamily,
            fontStyle = if (textStyle != -1 && textStyle and Typeface.ITALIC != 0) FontStyle.Italic else null,
            fontWeight = when {
                // An explicit weight from 1 to 1000 beats the bold flag, and the bold flag beats
                // the family's weight (e.g. Medium for sans-serif-medium).
                weight in 1..1000 -> FontWeight(weight)
                textStyle != -1 && textStyle and Typeface.BOLD != 0 -> FontWeight.Bold
                else -> family?.weight
            },
            letterSpacing = if (a.hasValue(letterIdx)) a.getFloat(letterIdx, 0f).em else TextUnit.Unspecified
        )
    } finally {
        // Recycled in finally, so the array is released even when a read throws.
        a.recycle()
    }
}

/** The shape of the shape appearance [id], from [fallbackShape] for what it leaves unset. */
fun parseShapeAppearance(
    context: Context, id: Int, fallbackShape: CornerBasedShape, layoutDirection: LayoutDirection
): CornerBasedShape {
    // Id 0 means no shape appearance is set, so the fallback is used whole.
    if (id == 0) return fallbackShape
    val model = ShapeAppearanceModel.builder(context, id, 0).build()
    // Absolute sizes are in pixels and become dp (16px at density 2 gives 8dp). Relative sizes are
    // fractions that become percents (0.5 gives 50). Any other kind takes the fallback's top-start
    // size.
    fun size(s: com.google.android.material.shape.CornerSize): CornerSize = when (s) {
        is AbsoluteCornerSize -> CornerSize((s.cornerSize / context.resources.displayMetrics.density).dp)
        is RelativeCornerSize -> CornerSize((s.relativePercent * 100).toInt())
        else -> fallbackShape.topStart
    }
    // Material names its corners left and right, while Compose uses start and end. In RTL they
    // swap, so start becomes the top-right corner.
    val rtl = layoutDirection == LayoutDirection.Rtl
    val tl = size(model.topLeftCornerSize); val tr = size(model.topRightCornerSize)
    val br = size(model.bottomRightCornerSize); val bl = size(model.bottomLeftCornerSize)
    val start = if (rtl) tr else tl; val end = if (rtl) tl else tr
    val bottomEnd = if (rtl) bl else br; val bottomStart = if (rtl) br else bl
    // The top-left corner's treatment alone picks cut or rounded for all four corners.
    return if (model.topLeftCorner is CutCornerTreatment) CutCornerShape(start, end, bottomEnd, bottomStart)
    else RoundedCornerShape(start, end, bottomEnd, bottomStart)
}

/** The theme's primary colour. */
@Composable
fun MaterialTheme.getPrimaryColor(): Color = colors.primary
