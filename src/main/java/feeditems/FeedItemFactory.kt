package feeditems

/**
 * The assisted factory type of SwitchProvider id 29 (FeedItemAssistedFactory). No screen in this
 * tree opens it: SwitchProvider only constructs it.
 */
interface FeedItemFactory
