/*
 * Draws one category tile and a reusable icon-plus-label row. The tile is a fixed-height card with
 * the category image stretched behind white text. The text shows the title, a pluralised article
 * count and, for premium categories, a badge drawn by TextWithIcon. Tapping the tile starts
 * ChapterActivity and passes it the whole Category object as an intent extra.
 */
package com.weldetra.android.baby.ui.profile

import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.article.Category
import com.weldetra.android.baby.ui.article.ChapterActivity

@Composable
fun ArticlePackageCard(cat: Category, modifier: Modifier = Modifier) {
    val articles = cat.articleCount
    // getQuantityString uses articles twice: once to pick the plural form for the current locale
    // and once as the format argument. So a count of 5 selects that locale's form for 5 and writes
    // 5 into it.
    val articlesDescription = LocalContext.current.resources.getQuantityString(
        R.plurals.article_category_articles, articles, articles
    )
    val context = LocalContext.current
    Card(
        modifier = modifier
            .height(220.dp)
            .clickable {
                // Opens the chapter list of this category
                Intent(context, ChapterActivity::class.java).apply {
                    // Category can only go into an intent extra if it is Parcelable or
                    // Serializable, because putExtra has no overload for other objects. The
                    // receiving screen has to read it back under this same key string.
                    putExtra("com.weldetra.android.baby.category", cat)
                }.also { context.startActivity(it) }
            }
    ) {
        // The image fills the card and is stretched by FillBounds, ignoring its aspect ratio. The
        // Column is declared after it, so it is drawn on top, which is why every text colour here
        // is white.
        AsyncImage(
            model = cat.imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = cat.title,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = articlesDescription,
                color = Color.White,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.weight(1f, false))
            // Premium badge for categories that are not free
            if (cat.isPremium) {
                TextWithIcon(
                    icon = R.drawable.premium_badge_flat,
                    text = R.string.premium,
                    iconSize = 16.dp,
                    fontSize = 14.sp,
                    color = Color.White
                )
            }
        }
    }
}

/**
 * Shows a decorative icon followed by a semibold label, both taken from resource ids and both
 * drawn in the same colour. The icon has no content description, so screen readers only announce
 * the label.
 */
@Composable
fun TextWithIcon(
    @DrawableRes icon: Int,
    @androidx.annotation.StringRes text: Int,
    modifier: Modifier = Modifier,
    iconSize: Dp = 16.dp,
    fontSize: TextUnit = 14.sp,
    color: Color = Color.Black
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // tint repaints the drawable in the label colour, so the icon matches the text whatever
        // colours the resource has.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = color
        )
        Text(
            text = stringResource(text),
            modifier = Modifier.padding(5.dp),
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.SemiBold
        )
    }
}
