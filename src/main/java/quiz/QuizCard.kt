package quiz

/**
 * A card of the onboarding quiz's video deck: a [question] over a looping video at [videoUrl].
 * [answer] is null until the user answers it.
 */
data class QuizCard(
    val id: String,
    val question: String,
    val videoUrl: String,
    val answer: QuizAnswer? = null,
)

/**
 * The answer given to a [QuizCard]: [value] is yes (true) or no (false), null for an answer that
 * only animates the card away. [isAnimated] is true while the card flies off the deck (a swipe or
 * a back press clearing it), false for an answer given with the buttons.
 */
data class QuizAnswer(
    val isAnimated: Boolean = false,
    val value: Boolean? = null,
) {
    /** An answer given with the yes/no buttons. */
    constructor(isAnimated: Boolean, answer: contract.CardAnswer) : this(isAnimated, answer.value)
}
