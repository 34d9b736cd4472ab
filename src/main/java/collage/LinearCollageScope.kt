package collage

/** The receiver of [LinearCollageLayout]'s content: the collage's cells, laid side by side. */
class LinearCollageScope
