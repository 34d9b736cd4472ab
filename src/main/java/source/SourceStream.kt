package source

import kotlinx.coroutines.flow.Flow

/** A flow whose values a StreamOwner selects from (SwitchingFlow kind 14). */
interface SourceStream : Flow<Any?>
