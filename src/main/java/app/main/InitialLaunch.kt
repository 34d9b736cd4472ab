package app.main

/** Runs [FirstLaunchTask] on the app's first launch only: until that task has stored `first_launch` as false. */
class InitialLaunch(private val viewModel: MainViewModel) {
    suspend fun run() {
        if (viewModel.simpleDataSource.getBoolean("first_launch", true)) FirstLaunchTask(viewModel).run()
    }
}
