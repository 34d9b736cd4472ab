package app.subscription;

/**
 * The base class of the component that app.main.ComponentRefY builds over the singleton
 * component; no file in this tree calls a member of it.
 */
public abstract class AddIntroSubscriptionSource {
}
