package app.handlers

/**
 * Key under which the kind-0 [CompositeHandler] files the registered values.
 */
class RegistrationKey
