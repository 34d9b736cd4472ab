package resultscounter

/** The results counter's position object that DefaultValueProvider kind 3 serializes as CounterPosition.Top. */
object CounterPositionSerializer
