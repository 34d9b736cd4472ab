package ui.providers

// The navigator and analytics fallbacks (DefaultValueProvider kinds 19 and 20).

object Navigator2

object Analytics
