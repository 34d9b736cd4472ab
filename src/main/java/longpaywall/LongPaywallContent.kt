package longpaywall

import revive.app.R

/** A user review the long paywall shows: author and text (string resources) and its star count. */
data class PaywallReview(val author: Int, val text: Int, val stars: Int)

/** A question the long paywall answers (string resources). */
data class PaywallQuestion(val question: Int, val answer: Int)

/** The long paywall's fixed sections below the products: reviews and frequent questions. */
object LongPaywallContent {
    val reviews: List<PaywallReview> = listOf(
        PaywallReview(R.string.paywall_review_1_author, R.string.paywall_review_1_text, 5),
        PaywallReview(R.string.paywall_review_2_author, R.string.paywall_review_2_text, 5),
    )

    val questions: List<PaywallQuestion> = listOf(
        PaywallQuestion(R.string.paywall_question_cancel, R.string.paywall_answer_cancel),
        PaywallQuestion(R.string.paywall_question_trial, R.string.paywall_answer_trial),
    )
}
