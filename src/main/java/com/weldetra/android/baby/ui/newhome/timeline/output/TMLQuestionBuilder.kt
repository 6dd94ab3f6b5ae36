/*
 * Builds a timeline card that suggests questions about one kind of logged activity, but only after
 * the assistant reports that the user has given consent. buildData first asks the injected
 * assistant for the consent status and returns null when consent is missing, so no card appears.
 * It then takes the fixed question list for the builder's card type and puts the baby's age into
 * any question with the age placeholder. It also picks a starting index from the item's timestamp.
 * The assistant field is filled by member injection, so that must happen before buildData is
 * called.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.assistant.Assistant
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLGPTQuestion
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.TimeUtil
import javax.inject.Inject

/**
 * Each instance serves one baby and one card type. The context goes to the base builder, baby
 * supplies the date the age text is measured from, and cardLogType selects which question list is
 * used.
 */
class TMLQuestionBuilder(
  context: Context,
  private val baby: Baby,
  private val cardLogType: TMLCardLogType
) : TMLOutputBuilder(context) {

  /**
   * Not set by the constructor, so whoever creates this builder must inject it before buildData
   * runs. As a lateinit property, reading it before injection throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var assistant: Assistant

  /**
   * Suspends while the consent status is fetched. The only null result comes from the consent
   * check; past that check the method builds a question card from the list for cardLogType.
   */
  override suspend fun buildData(item: TMLItem): TMLData? {
    val response = assistant.fetchUserConsentStatus()
    // Comparing against true folds three cases into no consent: a null response, a null show flag
    // and a false show flag.
    val canUse = response?.show == true
    // Returning here, before the list lookup, means no age text is computed and no card is built
    // for a user without consent.
    if (!canUse) return null

    // Questions containing the "X week" placeholder get the baby's current age
    val questions = questionsByType[cardLogType].orEmpty().map { q ->
      if (q.contains("X week")) {
        // The due date is used when birthday is null, so the age text can still be produced
        // without a recorded birth date.
        val birth = baby.birthday ?: baby.birthDueDate
        val age = TimeUtil.describeAgeFromString(context, birth)
        // replace swaps every occurrence of the exact text, so the words that follow ("old baby")
        // must read correctly after whatever describeAgeFromString returns. The age is worked out
        // once for each matching question, which is at most one per list here.
        q.replace("X week", age)
      } else {
        q
      }
    }

    // Taking the index from the timestamp keeps the choice stable: the same item gets the same
    // question each time the card is rebuilt, as long as the list does not change. For example, ts
    // 1000 with the 16 breastfeeding questions gives 1000 % 16 = 8, the ninth question. The list
    // must not be empty here, because its size is the divisor.
    val seed = (item.ts % questions.size).toInt()
    // The whole list is passed along with the index, not just the selected question.
    return TMLGPTQuestion(
      item = item,
      questionList = questions,
      questionIndex = seed
    )
  }

  /**
   * The companion object is initialised once per class, so all builders share these lists instead
   * of building them for each card.
   */
  companion object {
    /**
     * Keyed by card type, with lists for twelve types; any other type gets no questions. The shown
     * question is chosen by position, so reordering, inserting or removing entries changes which
     * question an existing timeline item shows. Keep the literal "X week" text in any question
     * that should show the baby's age, because buildData matches that text exactly.
     */
    val questionsByType = mapOf(
      TMLCardLogType.FEED_BREASTFED to listOf(
        "How much breastmilk should a X week old baby eat?",
        "How often should I breastfeed my newborn?",
        "How can I ensure my baby is latched on properly during breastfeeding?",
        "What are the signs that my baby is getting enough milk while breastfeeding?",
        "Are there any particular positions or techniques that can help with breastfeeding?",
        "How can I increase my milk supply if I feel it's not sufficient?",
        "Are there any foods or drinks I should avoid while breastfeeding?",
        "How long should each breastfeeding session typically last?",
        "Is it normal for breastfeeding to be painful, and if so, how can I alleviate the pain?",
        "What should I eat to increase my breastmilk supply?",
        "Can I store breastmilk for later use? If yes, how?",
        "Can I breastfeed my baby if I have certain medical conditions or take medications?",
        "What are the benefits of breastfeeding for both me and my baby?",
        "What should I do if my baby is fussy during feedings?",
        "What are some of the signs of hunger in newborns?",
        "What are some of the signs that my baby is full?"
      ),
      TMLCardLogType.FEED_BOTTLE_BREAST to listOf(
        "How much breastmilk should a X week old baby eat?",
        "How long can expressed breastmilk be stored in a bottle?",
        "Can I warm up the bottled breastmilk in a microwave?",
        "Is it safe to reuse bottled breastmilk that a baby hasn't finished?",
        "How long will bottled breastmilk last at room temperature?",
        "What's the best way to heat up bottled breastmilk?",
        "How can I tell if the bottled breastmilk is still good?",
        "Can bottled breastmilk be mixed with infant formula?",
        "Do nutrients get lost when storing breastmilk in a bottle?",
        "Can I freeze bottled breastmilk for later use?",
        "Are there specific types of bottles recommended for storing breastmilk?",
        "Is it okay to alternate between breast milk and formula?",
        "What should I eat to increase my breastmilk supply?",
        "What should I do if my baby is fussy during feedings?",
        "What are some of the signs of hunger in newborns?",
        "What are some of the signs that my baby is full?"
      ),
      TMLCardLogType.FEED_BOTTLE_FORMULA to listOf(
        "How much formula should a X week old baby eat?",
        "How do I choose the right formula for my newborn?",
        "Can I mix breast milk and formula together?",
        "What is the right temperature for warming formula milk?",
        "What is the proper way to prepare formula?",
        "How often should I feed my baby with formula?",
        "How to know if my baby is allergic to the formula milk?",
        "Can I warm up the formula before feeding my baby?",
        "Are there any signs that indicate if my baby is allergic to the formula?",
        "When should I start introducing solid foods alongside formula feeding?",
        "How long can I safely use opened formula before it goes bad?",
        "How to know if my baby is allergic to the formula milk?",
        "Is it necessary to sterilize the bottles every time before feeding formula?"
      ),
      TMLCardLogType.SOLIDS to listOf(
        "How can I safely introduce solid foods to my baby?",
        "When can I begin feeding my newborn solid food?",
        "What are the best first foods to introduce to my baby?",
        "How often should I feed my newborn solid food?",
        "How can I tell if my baby is ready for solid food?",
        "What are the signs that my newborn is full during a feeding?",
        "How do I introduce new foods to my baby's diet?",
        "Can I mix breast milk or formula with solid foods?",
        "What foods should I avoid giving my newborn?",
        "How do I ensure my baby is getting enough nutrition from solid foods?",
        "What are some common allergenic foods I should be cautious about when introducing solids to my baby?"
      ),
      TMLCardLogType.DIAPER to listOf(
        "How often should my newborn poop a day?",
        "What is the normal color of baby poop?",
        "Is it normal for baby poop to be different in consistency from day to day?",
        "What are some signs that a baby's poop might indicate a problem?",
        "Can breastfeeding affect the color and texture of baby poop?",
        "Is it common for a newborn to strain or make grunting noises while pooping?",
        "Should I be worried if my baby's poop has a strong odor?",
        "What are some common reasons why a newborn might have diarrhea?",
        "Can the introduction of solid foods change the appearance of a baby's poop?",
        "How frequently should my newborn typically pee in a day?",
        "Is it normal for my baby's poop to change in color and consistency?",
        "How often should I change my baby's diaper?",
        "Are disposable or cloth diapers better for my baby's skin?",
        "What should I do if my baby's diaper leaks frequently?",
        "Can the type of formula or breastfeeding affect my baby's urine and stool?",
        "Is it okay if my baby has infrequent bowel movements?",
        "When should I be worried about my baby's urine being too dark?",
        "How can I prevent diaper rash in my newborn?",
        "Are there any signs that my baby's diaper could be too tight?",
        "How can I tell if my baby's diaper is too loose?",
        "What is the appropriate way to clean my baby's genital area during diaper changes?",
        "Can certain foods in my diet cause changes in my baby's urine or stool?",
        "How can I tell if my baby is dehydrated based on their urine color?",
        "Should I be concerned if my baby's diaper is consistently dry?",
        "What are the signs of a urinary tract infection in a baby?",
        "Is it normal for my baby to poop during or right after feeding?"
      ),
      TMLCardLogType.SLEEP to listOf(
        "What are some tips for getting a newborn to sleep through the night?",
        "How long should a newborn sleep during the day?",
        "Is it okay for babies to sleep on their stomach?",
        "How often should I expect my baby to wake up at night?",
        "Should I wake my baby up for feedings during the night?",
        "What's the recommended room temperature for baby's sleep?",
        "How many naps does a newborn need during the day?",
        "When can I start sleep training my baby?",
        "What are some signs that my baby is getting tired?",
        "Is co-sleeping safe for newborns?",
        "How should I create a bedtime routine for my baby?",
        "Should I establish a sleep schedule for my newborn?",
        "What can I do to help my baby self-soothe and fall asleep on their own?",
        "Are night lights beneficial for a baby's sleep?",
        "How do growth spurts affect a baby's sleep patterns?",
        "What should I do if my baby is having trouble sleeping through the night?",
        "When can I introduce a security object like a teddy bear for sleep?",
        "What should I do if my baby's sleep patterns suddenly change?",
        "How can I reduce the risk of Sudden Infant Death Syndrome (SIDS)",
        "Can I use a white noise machine to help my baby sleep?",
        "What are some safe sleep practices to follow for my newborn?"
      ),
      TMLCardLogType.PUMPING to listOf(
        "How often should I pump to maintain my milk supply?",
        "Is it normal to feel discomfort when using a breast pump?",
        "How much milk should I expect to pump in each session?",
        "Can I store pumped breast milk and for how long?",
        "Can I use a second-hand breast pump?",
        "What should I do if pumping is causing me pain or discomfort?",
        "Are there any foods or activities that can increase milk production while using a breast pump?",
        "Can pumping breast milk in the early weeks affect my baby's breastfeeding ability or latch?",
        "How should I properly store and handle pumped breast milk to ensure it stays safe for my baby?",
        "What are the signs that my baby is getting enough milk from pumping?",
        "How much milk should I expect to pump in one session?",
        "How should I store pumped breast milk for future use?",
        "What are the best times of day to pump to maximize milk production?",
        "Is it normal for pumping to sometimes be painful or uncomfortable?"
      ),
      TMLCardLogType.ACTIVITY to listOf(
        "Can I do tummy time immediately after feeding my newborn?",
        "At what age should I start tummy time with my baby?",
        "How long should each tummy time session be?",
        "What are the benefits of tummy time for my newborn?",
        "Are there any risks associated with tummy time?",
        "How can I make tummy time more enjoyable for my baby?",
        "What should I do if my baby doesn't like tummy time?",
        "Can tummy time help my baby learn to roll over?",
        "How often should I do tummy time with my newborn?",
        "How can I tell if my baby is getting enough tummy time?",
        "What milestones should my baby reach during tummy time?"
      ),
      TMLCardLogType.ACTIVITY_PLAY to listOf(
        "What are safe indoor games to play with a newborn?",
        "How long should a newborn be exposed to outdoor playtime?",
        "What types of outdoor activities are suitable for a newborn?",
        "What precautions should be taken while playing with a newborn outdoors?",
        "How can I stimulate my newborn's senses during indoor play?",
        "What are the benefits of outdoor play for a newborn?",
        "How can I ensure my newborn's safety during indoor play?",
        "What toys or play items are recommended for a newborn's outdoor play?",
        "How can I incorporate learning elements during my newborn's playtime?",
        "What is the appropriate attire for a newborn during outdoor play?"
      ),
      TMLCardLogType.ACTIVITY_BATH to listOf(
        "How often should I bathe my newborn?",
        "What is the best time to bathe a newborn?",
        "What temperature should the bath water be for a newborn?",
        "How can I prevent my newborn from slipping in the bath?",
        "Can I use regular soap to bathe my newborn?",
        "How should I clean my newborn's umbilical cord area during bath time?",
        "What kind of towel is best to use for drying a newborn after a bath?",
        "How can I make bath time less stressful for my newborn?",
        "Should I wash my newborn's hair during every bath?",
        "How long should a newborn's bath typically last?"
      ),
      TMLCardLogType.GROWTH to listOf(
        "Is it true that breastfed babies tend to gain weight slower than formula-fed babies?",
        "How much weight should my newborn typically gain in the first month?",
        "What is considered a normal range for my baby's height in the first year?",
        "How quickly should my baby's head circumference increase in the first few months?",
        "Is it normal for my newborn to lose weight in the first few days after birth?",
        "What factors can influence my newborn's height growth?",
        "When can I expect my baby's head circumference to stabilize?",
        "What are some warning signs that my baby's growth may not be progressing normally?",
        "What are some of the factors that can affect newborn growth?",
        "How often should I have my baby weighed and measured?",
        "What are some of the signs of a growth problem in newborns?"
      ),
      TMLCardLogType.TEETHING to listOf(
        "When does teething typically begin in babies?",
        "What are the most common signs of a baby teething?",
        "Can teething cause a fever in babies?",
        "How can I help soothe my baby’s teething pain?",
        "Are there safe teething toys available for babies?",
        "How long does the teething process typically last?",
        "Should I take my baby to the dentist as soon as their first tooth appears?",
        "Will teething change my baby's eating or sleeping habits?",
        "Does the order in which teeth appear matter?",
        "Is it normal for my baby to have delayed teething?"
      )
    )
  }
}
