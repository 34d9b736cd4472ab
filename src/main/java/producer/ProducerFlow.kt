package producer

import kotlinx.coroutines.flow.Flow

/** A flow whose values go through a relaying stage (SwitchingFlow kind 19). */
interface ProducerFlow : Flow<Any?>
