/*
 * Builds the home screen's moment card. loadUiState reads the baby's newest moment from the local
 * database, picks a photo for it, and turns the result into a MomentCardUistate; RightView then
 * draws whatever state the LogCard base holds. When there is no baby or no moment, loadUiState
 * returns the same hint-only state as emptyUiState. RightView chooses one of three layouts based
 * on which state fields are filled, and a tap opens the moment creation screen with this card's
 * key.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.weldetra.android.baby.R
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.db.MilestoneView
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.weldetra.android.baby.ui.milestone.MilestoneHelper
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import java.util.UUID

class MomentCard(
    app: Application,
    val comparativeDataCache: ComparativeDataCache,
    pref: BabyPref,
    val milestoneHelper: MilestoneHelper
) :
    LogCard(
        app,
        LogCardsType.MOMENT,
    ) {

    init {
        val today = SimpleDate.now()
        val birthDay = SimpleDate.parse(pref.getBirthday("")) ?: SimpleDate.now()
        val weakDays = today.daysUntil(birthDay) / 7
    }

    /**
     * Title defaults to a fixed label, and the other fields default to empty. RightView picks its
     * layout purely from which of picUrl, content and hintStr are empty.
     */
    data class MomentCardUistate(
        val title: String = "Last Moment",
        val time: String = "",
        val hintStr: String = "",
        val picUrl: String = "",
        val content: String = ""
    ) : LogCard.CardsUistate(LogCardsType.MOMENT)

    @Composable
    override fun RightView() {
        /**
         * Nothing is drawn until a state has been set. The cast below assumes the stored state is
         * this card's own type, which loadUiState and emptyUiState both return.
         */
        if (this@MomentCard.uiState == null) return
        val state: MomentCardUistate = this@MomentCard.uiState as MomentCardUistate
        val context = LocalContext.current
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = state.title,
                style = getSecondaryTextStyle(
                    context,
                    isDpValue = true
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Text-only layout: content but no picture. For example, a moment "First smile" with
            // no photo shows its age label and one ellipsized line of content.
            if (state.picUrl.isEmpty() && state.content.isNotEmpty()) {
                Text(
                    text = state.time,
                    style = applyThemeBodyColor(getSemiBoldTextStyle(context, true), MaterialTheme.typography)
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = state.content,
                    style = getSecondaryTextStyle(context, isDpValue = true),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            } else if (state.hintStr.isNotEmpty()) {
                // Hint-only states have no content and no picture, so they land here. This spacer
                // adds to the 4dp already placed under the title.
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = state.hintStr,
                    style = getSecondaryTextStyle(
                        context,
                        isDpValue = true
                    ).copy(color = Color(0xFF666666))
                )
            } else {
                // States built from a moment with a photo never carry a hint, so they land here.
                // The image fills a rounded box with the time label centred over it.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(6.dp))
                ) {
                    AsyncImage(
                        model = state.picUrl,
                        contentDescription = "state.picUrl",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillWidth
                    )

                    // Drawn after the image so it sits on top. The 30% black layer darkens the
                    // photo so the white time text stays readable.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.3f)))
                    Text(
                        text = state.time,
                        style = getSemiBoldTextStyle(context, isDpValue = true).copy(color = Color.White)
                    )
                }
            }

        }
    }

    /**
     * Matches what loadUiState returns when there is no baby or no moment, so an empty card looks
     * the same either way.
     */
    override fun emptyUiState(): MomentCardUistate {
        return MomentCardUistate(hintStr = app.getString(R.string.home_logcard_nolog))
    }

    /**
     * Reads up to two of the baby's newest moments, attaches photos to each, keeps the newest, and
     * converts it into a card state.
     */
    override fun loadUiState(baby: Baby?, data: QuickLogDataHelper.QuickLogs?): LogCard.CardsUistate {
        if (baby == null) {
            return MomentCardUistate(hintStr = app.getString(R.string.home_logcard_nolog))
        }
        val babyId = baby.babyId
        val db = DbModel(app)
        // Latest moments (non-milestone entries) of the baby
        val query = TableQuery()
        query.db = db.readableDatabase
        // Moments and milestones share the Milestone table; is_milestone = 0 selects only moments.
        query.table = "Milestone"
        query.where(
            OperatorCriterion.and(
                OperatorCriterion.eq("baby_id", babyId),
                OperatorCriterion.eq("is_milestone", 0)
            )
        )
        query.sorts = arrayOf(QuerySort("time", QuerySort.Order.DESC))
        // Rows come back newest first by time, capped at two; only one of them reaches the card.
        query.limit(2)
        val cursor = query.query()
        val moments = Milestone.listFromCursor(cursor)

        // Each moment's photos come from MilestonePhotoView in ascending `order`. Entries with
        // neither a remote url nor a local path are dropped, so the first remaining entry always
        // has some path.
        for (moment in moments) {
            val uuid = moment.uuid
            val database = db.readableDatabase
            val photoQuery = TableQuery()
            photoQuery.db = database
            photoQuery.table = "MilestonePhotoView"
            photoQuery.where(OperatorCriterion.eq("milestone_uuid", uuid))
            // Backquoted because order is an SQL keyword.
            photoQuery.sorts = arrayOf(QuerySort("`order`", QuerySort.Order.ASC))
            val photoCursor = photoQuery.query()
            val picSample = MilestonePhotoView.listFromCursor(photoCursor)
                .filter { !(TextUtils.isEmpty(it.url) && TextUtils.isEmpty(it.localUrl)) }
            var picSampleList: List<MilestonePhotoView> = picSample
            // Only when no usable photo row exists is the moment's own view row consulted; its
            // first match is used.
            if (picSample.isEmpty()) {
                // Fall back to the photo stored on the moment itself
                val viewQuery = TableQuery()
                viewQuery.db = database
                viewQuery.table = "MilestoneView"
                viewQuery.where(OperatorCriterion.eq("uuid", uuid))
                val views = MilestoneView.listFromCursor(viewQuery.query())
                if (views.size > 0) {
                    val photo = views[0] as MilestoneView
                    picSampleList = if (TextUtils.isEmpty(photo.url) && TextUtils.isEmpty(photo.localUrl)) {
                        emptyList()
                    } else {
                        // Wraps the view's photo in a MilestonePhotoView with a fresh random uuid,
                        // so both paths fill picList with the same type.
                        listOf(
                            MilestonePhotoView(
                                uuid = UUID.randomUUID().toString(),
                                milestoneUUID = photo.uuid,
                                photoUUID = photo.photoUuid,
                                url = photo.url ?: "",
                                localUrl = photo.localUrl ?: ""
                            )
                        )
                    }
                }
            }
            // picList ends up empty when neither source has a path; the card then shows the text
            // or hint layout.
            moment.picList = picSampleList
        }

        // Re-sorts by time and keeps one row. For example, moments at 10:00 and 09:00 leave only
        // the 10:00 one.
        val momentItems = moments.sortedByDescending { it.time }.take(1)
            .map {
                milestoneHelper.findMileStoneById(it.milestoneReferenceId)
                // The remote url feeds the card, falling back to the local path when the first
                // photo has no remote url yet.
                MomentItem(
                    it.dateLabel,
                    it.picList.firstOrNull()?.let { p -> if (TextUtils.isEmpty(p.url)) p.localUrl else p.url } ?: "",
                    it.content
                )
            }
        // An empty list here means the query found no moments for this baby.
        return if (momentItems.isEmpty()) {
            MomentCardUistate(hintStr = app.getString(R.string.home_logcard_nolog))
        } else {
            val item = momentItems.first()
            val effective = item.pic
            // The moment's date label and the baby's birthday are both parsed as dates; only the
            // second value of the returned pair is shown.
            val pair =
                TimeUtil.birthdayLabel(app, SimpleDate.parse(item.time), SimpleDate.parse(baby.birthday))
            // hintStr stays empty, so RightView chooses the picture layout when picUrl is set,
            // otherwise the text layout.
            MomentCardUistate(
                time = pair.second,
                picUrl = effective,
                content = item.content ?: ""
            )
        }
    }

    override fun onCardClick() {
        // Without a context the click does nothing. cardKey goes to the activity through its
        // intent.
        context?.let {
            it.startActivity(
                MomentCreationActivity.createIntent(it, cardKey)
            )
        }
    }


    /**
     * time holds the moment's dateLabel, which loadUiState later parses as a date; pic is never
     * null and is empty when there is no photo.
     */
    data class MomentItem(val time: String, val pic: String, val content: String?)
}
