package editorstate

// The editor's fallback states (DefaultProvider kinds 21 and 22).

object InitialEditorState

object EmptyEditorState
