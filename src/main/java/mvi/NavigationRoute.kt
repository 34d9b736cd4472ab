package mvi

/** A one-off effect a view model sends to its screen, such as a navigation. */
interface NavigationRoute
