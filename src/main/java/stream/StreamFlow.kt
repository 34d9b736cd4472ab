package stream

import kotlinx.coroutines.flow.Flow

/** A flow whose values go through a merging stage (SwitchingFlow kinds 4 and 5). */
interface StreamFlow : Flow<Any?>
