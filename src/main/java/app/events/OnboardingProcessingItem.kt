/*
 * Pairs a title string resource id with bullet resource ids.
 */
package app.events

data class OnboardingProcessingItem(val titleResId: Int, val bulletResIds: List<Int>)
