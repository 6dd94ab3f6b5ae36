/*
 * Shows one suggested question on a timeline card, with two buttons that open the assistant chat
 * screen. setData must run first: it fills uiState, from which CardView reads the question list
 * and its starting index, and it logs an impression for that question. Tapping the question text
 * or the first button goes through openQuestion, which logs a click tagged with the button type
 * and opens a link prefilled with the question. The second button logs the same click event but
 * opens the chat screen with no prefill.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getMediumTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.newhome.timeline.TMLGPTQuestion
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.log.Blaster

class TMLCardGPTQuestionCard(context: Context) : TMLCardOutput<TMLGPTQuestion>(context) {
  @Composable
  override fun CardView() {
    // With no data in uiState the card renders nothing.
    val uiData = uiState.value ?: return
    // Seeded once from questionIndex; because remember has no key, a new questionIndex arriving
    // later does not reset it while this composable stays in composition.
    val questionState = remember {
      mutableStateOf(uiData.questionIndex)
    }

    CardWrapper(CardType.Question, {}) {
      Row(
          modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
      ) {
        // 内容区域
        Box(
            modifier = Modifier.fillMaxHeight().weight(1f).clickable {
              // Tapping the text counts as button type "content" and opens the chat prefilled with
              // the shown question.
              openQuestion(uiData.questionList, questionState, "content")
            },
        ) {
          // The index must lie within questionList; an empty list or an out-of-range index throws
          // here.
          Text(
              text = uiData.questionList[questionState.value],
              modifier = Modifier.padding(start = 4.dp),
              style = applyThemeBodyColor(getMediumTextStyle(context, false), MaterialTheme.typography),
              overflow = TextOverflow.Clip,
          )
        }

        // Both buttons have a fixed size of 110 by 32 dp, so longer labels are not given more
        // room.
        Column(modifier = Modifier.padding(start = 8.dp).fillMaxHeight(), verticalArrangement = Arrangement.Top) {
          // 第一个按钮
          Box(
              modifier = Modifier.background(
                  Color(0xFF5B62D2),
                  RoundedCornerShape(8.dp),
              ).width(110.dp).height(32.dp).clickable {
                openQuestion(uiData.questionList, questionState, "ask_glowgpt")
              },
          ) {
            Text(
                text = "Ask Assistant",
                modifier = Modifier.align(Alignment.Center),
                style = applyThemeBodyColor(
                    getSemiBoldTextStyle(context, false),
                    MaterialTheme.typography,
                ).copy(color = Color.White, fontSize = 12.sp),
            )
          }

          Spacer(modifier = Modifier.height(4.dp))

          // 第二个按钮
          Box(
              modifier = Modifier
                  .border(
                      width = 0.5.dp,
                      color = Color(0xFF5B62D2),
                      shape = RoundedCornerShape(8.dp),
                  )
                  .width(110.dp).height(32.dp).clickable {
                    // Logs the current question but opens the assistant without a prefilled input
                    val question: String? = uiData.questionList[questionState.value]
                    // This uses the same event name as openQuestion, so the two buttons are told
                    // apart in the logs only by button_type ("suggestions" here, "ask_glowgpt" for
                    // the first button).
                    Blaster.logWithParams(
                        "button_click_ask_in_community_bar",
                        "question",
                        question ?: "",
                        "button_type",
                        "suggestions",
                    )
                    // makeLink(null) takes the empty branch, so this always opens the root chat
                    // link with is_root=1.
                    context.startActivity(
                        LinkDispatcher.createIntentWithDefault(
                            context,
                            Uri.parse(makeLink(null)),
                            true,
                        ),
                    )
                  },
          ) {
            Text(
                text = "Suggestions",
                modifier = Modifier.align(Alignment.Center),
                style = applyThemeBodyColor(
                    getSemiBoldTextStyle(context, false),
                    MaterialTheme.typography,
                ).copy(color = Color(0xFF5B62D2), fontSize = 12.sp),
            )
          }
        }
      }
    }
  }

  override fun setData(item: TMLItem) {
    // super.setData runs first so that uiState already holds the new item when the impression is
    // logged.
    super.setData(item)
    val questionList = uiState.value?.questionList ?: emptyList()
    // Unlike CardView, this uses getOrNull with an empty-list fallback, so a missing list or a bad
    // index logs an empty question instead of throwing.
    Blaster.logWithParams(
        "page_impression_ask_in_community_bar",
        "question",
        questionList.getOrNull(uiState.value?.questionIndex ?: 0) ?: "",
    )
  }

  private fun openQuestion(
      dataList: List<String>,
      state: MutableState<Int>,
      buttonType: String,
  ) {
    // Same index rule as in CardView: an index outside dataList throws before anything is logged.
    val question: String? = dataList[state.value]

    Blaster.logWithParams(
        "button_click_ask_in_community_bar",
        "question",
        question ?: "",
        "button_type",
        buttonType,
    )
    context.startActivity(
        LinkDispatcher.createIntentWithDefault(
            context,
            Uri.parse(makeLink(question)),
            true,
        ),
    )
  }

  companion object {
    /**
     * 跳转到提问页面
     * @param questionInput 问题
     */
    private fun makeLink(questionInput: String?): String {
      // A null or empty question gives the root chat link. Otherwise the question is encoded into
      // prefill_input, and then the whole inner path is encoded again as the goto value, so that
      // its ?, = and & do not split the outer query. For example, "Is it ok?" becomes
      // prefill_input=Is%20it%20ok%3F, and the outer encoding turns each % into %25, giving
      // Is%2520it%2520ok%253F.
      return if (TextUtils.isEmpty(questionInput)) "https://app.example/rn?goto=/assistant/chat?page_source=home_ask&is_root=1"
      else "https://app.example/rn?goto=" + Uri.encode(
          (
              "/assistant/chat-detail?page_source=home_ask&prefill_input=" +
                  Uri.encode(questionInput)
              ),
      )
    }
  }
}
