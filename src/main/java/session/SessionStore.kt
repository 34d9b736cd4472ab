package session

/**
 * A per-screen session store (SwitchProvider ids 16, 18, 20, 27, 50, 54). No screen in this tree
 * opens it: SwitchProvider only constructs it.
 */
class SessionStore
