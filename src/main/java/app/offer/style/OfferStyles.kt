package app.offer.style

/** The offer's primary look (its main call to action). */
object PrimaryStyle

/** The offer's secondary look (a less prominent call to action). */
object SecondaryStyle
