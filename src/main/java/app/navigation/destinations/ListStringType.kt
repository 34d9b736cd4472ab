package app.navigation.destinations

import com.ramcosta.composedestinations.navargs.primitives.arraylist.DestinationsStringArrayListNavType

/** A list-of-strings navigation argument (the result screen's `tools`): the library's ArrayList<String> type. */
val ListStringType = DestinationsStringArrayListNavType
