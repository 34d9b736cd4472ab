package navscope

/** ComposeUtils' name for [scope.ComposeScope]. */
typealias NavEntryScope = scope.ComposeScope
