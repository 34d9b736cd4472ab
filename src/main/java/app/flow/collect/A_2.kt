package app.flow.collect

import kotlinx.coroutines.flow.Flow

/** A flow whose values a SnapshotTarget maps (SwitchingFlow kind 21). */
interface A_2 : Flow<Any?>
