package app.bottomnavigation

/** The height, in dp, of the bottom bar that screens keep their content clear of. */
interface BarHeightProvider {
    val barHeight: Float
}
