package ui.viewstate

// The view states DefaultValueProvider falls back to (kinds 22 to 26); [ViewState] carries a camera mode's value.

class ViewState(val mode: Int)

object ViewState2

object ViewState3

object ViewState4

object ViewState5
