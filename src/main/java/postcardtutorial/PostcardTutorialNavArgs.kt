package postcardtutorial

/** The card tutorial's arguments ([navargs.PostcardTutorialArgs]) under the destination's name. */
typealias PostcardTutorialNavArgs = navargs.PostcardTutorialArgs
