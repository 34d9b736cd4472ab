package util

/** The entries whose value is not null; analytics events drop absent parameters this way. */
fun <K, V : Any> Map<K, V?>.withoutNullValues(): Map<K, V> =
    entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
