package app.flow.collect

import kotlinx.coroutines.flow.Flow

/** A flow collected with a take-while stage (SwitchingFlow kind 10). */
interface J0_2 : Flow<Any?>
