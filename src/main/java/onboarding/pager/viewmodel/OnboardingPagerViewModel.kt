/*
 * Drives a multi-page onboarding quiz: it loads the page list from FeatureFlags, keeps the current
 * page index and each page's selection state in OnboardingPagerState, and turns each
 * OnboardingPagerIntent into state updates, UI effects and analytics calls. handleEvent reads a
 * snapshot from state.value and builds a changed copy of one page. It writes that copy back
 * through replacePage, or moves the index with goToPage and goToNextPage. A page action carries
 * its own pageIndex and is cast to the page type expected at that index. Gallery and camera
 * imports run in a coroutine kept in launchedJob, so a back press can cancel it.
 */
package onboarding.pager.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import q7.BaseViewModel
import com.google.common.util.concurrent.s_2
import config.FeatureFlags
import contract.AnimatedImageGrid3by3
import contract.AnimatedImageGrid3by3Event
import contract.AnimatedImageToggled
import contract.AnimatedImagesConfirmed
import contract.BackPressed
import contract.CameraImageTaken
import contract.CameraPermissionChecked
import contract.CameraPermissionResult
import contract.CardAnswered
import contract.CardSwipedLeft
import contract.CardSwipedRight
import contract.CardUndone
import contract.ChoosePhoto
import contract.ChoosePhotoEvent
import contract.GalleryClick
import contract.GalleryImagePicked
import contract.ImageGrid2by2
import contract.ImageGrid2by2Event
import contract.ImageProcessed
import contract.ImageToggled
import contract.ImagesConfirmed
import contract.OnboardingPage
import contract.OnboardingPagerIntent
import contract.OnboardingPagerState
import contract.PageAction
import contract.UiEffect
import contract.VideoDeck
import contract.VideoDeckCloseClick
import contract.VideoDeckEvent
import contract.VideoRow
import contract.VideoRowCloseClick
import contract.VideoRowConfirmed
import contract.VideoRowEvent
import contract.VideoSelected
import contract.WheelItemSelected
import contract.WheelPicker
import contract.WheelPickerConfirmed
import contract.WheelPickerEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import events.OnboardingAnalytics
import items.SwipeDirection
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import navigation.readInputParams
import picker.PickSource
import quiz.QuizAnswer
import quiz.QuizCard
import revive.app.feature.onboarding.pager.OnboardingPagerInputParams
import selection.AutoSelectMode
import selection.RotationDirection
import selection.SelectedState
import analytics.AnalyticsDestination
import usecase.AddOnboardingImageUseCase

/**
 * Starts with both boolean flags false, page index 0, the startScreenCount read from the saved
 * navigation arguments, and an empty page list that the init block fills later.
 */
@HiltViewModel
class OnboardingPagerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val addOnboardingImageUseCase: AddOnboardingImageUseCase,
    val analytics: OnboardingAnalytics,
    val remoteConfig: FeatureFlags
) : BaseViewModel<OnboardingPagerState, OnboardingPagerIntent, UiEffect>(
    OnboardingPagerState(
        false,
        false,
        0,
        readInputParams(savedStateHandle).startScreenCount,
        emptyList()
    )
) {
    /**
     * Holds the latest gallery or camera import coroutine, which BackPressed cancels while isBusy
     * is set. Each new import overwrites the reference, so only the newest one can be cancelled.
     * The ImageProcessed coroutine is never stored here.
     */
    var launchedJob: Job? = null
    /**
     * Parsed a second time from the same SavedStateHandle; the superclass constructor call above
     * reads it separately for the initial state.
     */
    val inputParams: OnboardingPagerInputParams = readInputParams(savedStateHandle)

    /**
     * Pages arrive asynchronously, so pages stays empty until this coroutine finishes. Until then
     * BackPressed returns early, and any PageAction that indexes into pages throws.
     */
    init {
        viewModelScope.launch {
            val pages = remoteConfig.onboardingPages()
            dispatch { it.copy(pages = pages) }
        }
    }

    /**
     * Top-level intents handle navigation and image input, while PageAction is unwrapped into page
     * events addressed by their pageIndex. Each branch reads state.value when it runs, so work
     * launched into viewModelScope keeps the snapshot captured before the launch.
     */
    override suspend fun handleEvent(intent: OnboardingPagerIntent) {
        when (intent) {
            // Onboarding pager events
            is BackPressed -> {
                // Back is resolved against the page showing when the intent is handled; before the
                // pages have loaded it does nothing.
                val leavePageIndex = state.value.currentPage


                // The return exits handleEvent entirely, so a back press on an index outside the
                // list, for example before pages load, has no effect.
                val leavePage = state.value.pages.getOrNull(leavePageIndex) ?: return

                // The order of checks sets priority: an active import is cancelled first, then a
                // VideoDeck with pending cards is cleared, and only otherwise does the pager move
                // back a page.
                if (state.value.isBusy) {
                    launchedJob?.cancel()
                    dispatch { it.copy(isBusy = false) }
                } else if (leavePage is VideoDeck && leavePage.pendingCards().isNotEmpty()) {
                    // Two-phase animation on the page being left: every pending card is first
                    // marked animated, and 1.5 s later all of them are removed. The page index
                    // does not change.
                    viewModelScope.launch {
                        val animatedCards = leavePage.cards.toMutableList()
                        // animatedCards is shared across iterations, so each replacePage carries
                        // all the marks made so far. With pending cards at indices 1 and 3, the
                        // first call marks card 1 and the second marks both 1 and 3.
                        leavePage.pendingCards().forEachIndexed { _, leavePageCard ->
                            replacePage(
                                leavePage.copy(cards = animatedCards.apply {
                                    // indexOf looks up the card in the original snapshot by
                                    // equality, so if two cards are equal, the first of them is
                                    // the one marked.
                                    this[leavePage.cards.indexOf(leavePageCard)] =
                                        leavePageCard.copy(answer = QuizAnswer(isAnimated = true))
                                }.toList()),
                                leavePageIndex
                            )
                        }
                        // Gives the UI time to show the animated state before the cards disappear.
                        delay(1500L)

                        // Starts again from the snapshot taken at the back press, so the animated
                        // markers set above are not carried into the removal phase. Each iteration
                        // removes one more pending card than the last.
                        val remainingCards = leavePage.cards.toMutableList()
                        leavePage.pendingCards().forEachIndexed { _, leavePageCard ->
                            replacePage(
                                leavePage.copy(cards = remainingCards.apply {
                                    // remove drops the first element equal to the card, so
                                    // QuizCard equality decides which entry goes.
                                    remove(leavePageCard)
                                }.toList()),
                                leavePageIndex
                            )
                        }
                    }
                } else {
                    // On the first page (index 0) this branch does nothing, so the pager never
                    // moves below zero.
                    if (leavePageIndex - 1 >= 0) {
                        goToPage(leavePageIndex - 1)

                        // Reads the index back from state instead of using leavePageIndex - 1, so
                        // the landing page is whatever goToPage dispatched.
                        val landOnPageIndex = state.value.currentPage

                        val landOnPage = state.value.pages[landOnPageIndex]

                        // Landing on a VideoDeck replays the same mark-then-remove sequence on
                        // that page's pending cards, using the landing index for every
                        // replacePage.
                        if (landOnPage is VideoDeck) {
                            viewModelScope.launch {
                                val animatedCards = landOnPage.cards.toMutableList()
                                landOnPage.pendingCards()
                                    .forEachIndexed { _, landOnPageCard ->
                                        replacePage(
                                            landOnPage.copy(cards = animatedCards
                                                .apply {
                                                    val index =
                                                        landOnPage.cards.indexOf(
                                                            landOnPageCard
                                                        )
                                                    this[index] =
                                                        landOnPageCard.copy(
                                                            answer = QuizAnswer(
                                                                isAnimated = true
                                                            )
                                                        )
                                                }.toList()),
                                            landOnPageIndex
                                        )
                                    }
                                // Same 1.5 s pause between marking and removal as on the page
                                // being left.
                                delay(1500L)

                                // Removal again starts from the landOnPage snapshot, so each call
                                // removes one more pending card than the previous one.
                                val remainingCards = landOnPage.cards.toMutableList()
                                landOnPage.pendingCards().forEachIndexed { _, landOnPageCard ->
                                    replacePage(
                                        landOnPage.copy(cards = remainingCards
                                            .apply {
                                                remove(landOnPageCard)
                                            }.toList()),
                                        landOnPageIndex
                                    )
                                }
                            }
                        }
                    }
                }

            }

            // Image input events
            is GalleryImagePicked -> {
                // The gallery and camera imports have the same shape and differ only in the
                // PickSource passed to the use case.
                val uri = intent.uri
                val pickSource = PickSource.NATIVE_GALLERY
                // isBusy is set inside the coroutine and cleared only after the use case returns.
                // If BackPressed cancels the job, the clearing line never runs, which is why that
                // branch dispatches isBusy = false itself.
                launchedJob = viewModelScope.launch {
                    dispatch { it.copy(isBusy = true) }
                    addOnboardingImageUseCase(uri, pickSource)
                    dispatch { it.copy(isBusy = false) }
                }
            }

            is CameraPermissionResult -> {
                // Granted leads to camera-open analytics and an OpenCamera effect. Denied emits
                // ChooseCameraAccess with permanentAccessDenied = true, unlike the page-level
                // CameraPermissionChecked branch, which passes false.
                if (intent.isGranted) {
                    analytics.sendOnboardingCameraScreenOpen()
                    emit { UiEffect.OpenCamera }
                } else {
                    emit { UiEffect.ChooseCameraAccess(permanentAccessDenied = true) }
                }
            }

            is CameraImageTaken -> {
                val uri = intent.uri
                val pickSource = PickSource.CAMERA
                // Same busy bracket as the gallery import; the new job replaces any earlier
                // reference in launchedJob.
                launchedJob = viewModelScope.launch {
                    dispatch { it.copy(isBusy = true) }
                    addOnboardingImageUseCase(uri, pickSource)
                    dispatch { it.copy(isBusy = false) }
                }
            }

            is ImageProcessed -> {
                val processingResult = intent.result
                // Not stored in launchedJob, so a back press cannot cancel it, and it does not
                // toggle isBusy.
                viewModelScope.launch {
                    addOnboardingImageUseCase(processingResult)
                    // The index is read after the use case finishes, so the pager advances from
                    // whatever page is current then, not from the page shown when the intent
                    // arrived.
                    goToNextPage(state.value.currentPage)
                }
            }

            // Events sent by a page
            is PageAction -> {
                // pageIndex comes from the event, not from currentPage, so an action changes the
                // page it names even if the pager has since moved.
                val pageIndex = intent.pageIndex
                when (val action = intent.action) {
                    // Image grid 2x2 page
                    is ImageGrid2by2Event -> {
                        // The cast throws ClassCastException if the page at this index is not an
                        // ImageGrid2by2; an index outside pages throws before the cast.
                        val page = state.value.pages[pageIndex] as ImageGrid2by2
                        when (action) {
                            is ImageToggled -> {
                                val selectedImage = action.selectedItem
                                // Only items equal to the toggled one change; all others are
                                // passed through as the same instances.
                                val updatedItems = page.images.map { item ->
                                    if (item == selectedImage) {
                                        // Toggle rule: an item in AutoSelectMode becomes selected
                                        // with a fresh timestamp, and an already selected item
                                        // goes back to AutoSelectMode.
                                        when (selectedImage.selection) {
                                            is AutoSelectMode -> {
                                                // The newest SelectedState is chosen by the largest
                                                // timestamp among the currently selected images.
                                                // When none is selected, null is passed to s_2.p.
                                                selectedImage.withSelection(
                                                    SelectedState(
                                                        // derived from the most recently selected image's direction
                                                        value = s_2.p(page.images.mapNotNull { it.selectionState() as? SelectedState }
                                                            .maxByOrNull { it.timestamp }?.value),
                                                        timestamp = System.currentTimeMillis()
                                                    )
                                                )
                                            }

                                            is SelectedState -> selectedImage.withSelection(AutoSelectMode)
                                        }
                                    } else {
                                        item
                                    }
                                }
                                // Storing the new timestamp lets a later toggle find this image as
                                // the most recent selection.
                                replacePage(
                                    page.copy(images = updatedItems),
                                    pageIndex
                                )
                                // The haptic effect fires on both selecting and deselecting.
                                emit { UiEffect.VideoPlayHaptic }
                            }

                            is ImagesConfirmed -> {
                                // Confirm is ignored until at least one image is selected. Then
                                // the selected URIs are reported and the pager advances from this
                                // page's index.
                                if (page.images.any {
                                        it.selection is SelectedState
                                    }) {
                                    // The screen id is taken from currentPage, not from pageIndex,
                                    // so it names the page the pager shows when the confirm is
                                    // handled.
                                    analytics.sendOnboardingQuizResponse(
                                        screenId = state.value.currentPageId(),
                                        response = page.images.filter {
                                            it.selectionState() is SelectedState
                                        }.map { it.uri }
                                    )
                                    goToNextPage(pageIndex)
                                    emit { UiEffect.VideoPlayHaptic }
                                }
                            }
                        }
                    }

                    // Animated image grid 3x3 page
                    is AnimatedImageGrid3by3Event -> {
                        // Same toggle and confirm logic as the 2x2 grid, applied to
                        // AnimatedImageGrid3by3 pages; the cast throws if the page type differs.
                        val page = state.value.pages[pageIndex] as AnimatedImageGrid3by3
                        when (action) {
                            is AnimatedImageToggled -> {
                                val selectedImage = action.selectedItem
                                val updatedItems = page.images.map { item ->
                                    if (item == selectedImage) {
                                        when (selectedImage.selection) {
                                            is AutoSelectMode -> {
                                                selectedImage.withSelection(
                                                    SelectedState(
                                                        // derived from the most recently selected image's direction
                                                        value = s_2.p(page.images.mapNotNull { it.selectionState() as? SelectedState }
                                                            .maxByOrNull { it.timestamp }?.value),
                                                        timestamp = System.currentTimeMillis()
                                                    )
                                                )
                                            }

                                            is SelectedState -> selectedImage.withSelection(AutoSelectMode)
                                        }
                                    } else {
                                        item
                                    }
                                }
                                replacePage(
                                    page.copy(images = updatedItems),
                                    pageIndex
                                )
                                emit { UiEffect.VideoPlayHaptic }
                            }

                            is AnimatedImagesConfirmed -> {
                                if (page.images.any {
                                        it.selection is SelectedState
                                    }) {
                                    analytics.sendOnboardingQuizResponse(
                                        screenId = state.value.currentPageId(),
                                        response = page.images.filter {
                                            it.selectionState() is SelectedState
                                        }.map { it.uri }
                                    )
                                    goToNextPage(pageIndex)
                                    emit { UiEffect.VideoPlayHaptic }
                                }
                            }
                        }
                    }

                    // Video row page
                    is VideoRowEvent -> {
                        // Cast to VideoRow, which throws for any other page type at this index.
                        val page = state.value.pages[pageIndex] as VideoRow
                        when (action) {
                            is VideoSelected -> {
                                // Single choice: every video is rewritten, videos equal to the
                                // chosen one to SelectedState and all others to AutoSelectMode.
                                val updatedItems = page.videos.mapIndexed { index, item ->
                                    item.withSelection(
                                        if (action.selectedItem == item) {
                                            // Rotation follows the item's position: index 0 gets
                                            // COUNTER_CLOCKWISE, index 1 CLOCKWISE, index 2
                                            // COUNTER_CLOCKWISE again, and so on.
                                            SelectedState(
                                                value = if (index % 2 == 0) RotationDirection.COUNTER_CLOCKWISE else RotationDirection.CLOCKWISE,
                                                timestamp = System.currentTimeMillis()
                                            )
                                        } else {
                                            AutoSelectMode
                                        }
                                    )
                                }
                                replacePage(
                                    page.copy(
                                        videos = updatedItems
                                    ),
                                    pageIndex
                                )
                                emit { UiEffect.VideoPlayHaptic }
                            }

                            is VideoRowCloseClick -> {
                                // Closing only sets isClosed; the page index and the page contents
                                // stay as they are.
                                dispatch { it.copy(isClosed = true) }
                            }

                            is VideoRowConfirmed -> {
                                // The first selected video is reported by its url; with none
                                // selected, the confirm does nothing.
                                val onboardingVideo = page.videos.firstOrNull {
                                    it.selection is SelectedState
                                }
                                onboardingVideo?.let { selectedVideo ->
                                    analytics.sendOnboardingQuizResponse(
                                        screenId = state.value.currentPageId(),
                                        response = selectedVideo.url
                                    )
                                    goToNextPage(pageIndex)
                                    emit { UiEffect.VideoPlayHaptic }
                                }
                            }
                        }
                    }

                    // Swipe cards page
                    is VideoDeckEvent -> {
                        // Cast to VideoDeck; the swipe branches below work on this snapshot, not
                        // on the state at the time their coroutine runs.
                        val page = state.value.pages[pageIndex] as VideoDeck
                        when (action) {
                            is CardSwipedRight -> {
                                val direction = SwipeDirection.Right
                                // Runs the swipe as a timeline of page snapshots in its own
                                // coroutine, so handleEvent returns at once.
                                viewModelScope.launch {
                                    // Each upstream emit suspends until flatMapConcat has fully
                                    // collected that value's inner flow. Traced: at 0 ms the
                                    // unchanged page is written, and at 400 ms it loses card 0. At
                                    // 800 ms the answered snapshot, with the full card list and
                                    // card 0 answered, is written, and at 1200 ms it loses card 0
                                    // again.
                                    flow {
                                        emit(
                                            page
                                        )
                                        delay(400L)
                                        emit(
                                            page.copy(
                                                cards = page.cards.toMutableList().apply {
                                                    // The first card gets an answer whose second
                                                    // argument is true for a right swipe; the deck must
                                                    // hold at least one card, or cards[0] throws.
                                                    this[0] = page.cards[0].copy(
                                                        answer = QuizAnswer(true, direction == SwipeDirection.Right)
                                                    )
                                                }
                                            )
                                        )
                                        // Sent after the second emit returns, so the quiz response
                                        // goes out only after both snapshots and their removals
                                        // have been applied.
                                        analytics.sendOnboardingQuizResponse(
                                            screenId = state.value.currentPageId(),
                                            response = direction == SwipeDirection.Right)
                                    }.flatMapConcat {
                                        // Each snapshot is written to the page before its delayed
                                        // removal.
                                        replacePage(
                                            it,
                                            pageIndex
                                        )
                                        // Inside the flatMapConcat transform there is no collector
                                        // receiver, so this emit is the ViewModel's effect
                                        // emitter, not a flow emission.
                                        emit { UiEffect.VideoPlayHaptic }
                                        // The inner flow emits Unit so that flatMapConcat has a
                                        // value to collect, then waits 400 ms and writes the
                                        // snapshot without its head card.
                                        flow {
                                            emit(Unit)
                                            delay(400L)
                                            replacePage(
                                                page = it.copy(
                                                    cards = it.cards.toMutableList().apply {
                                                        // cards[0] is the head, so remove takes the first
                                                        // element of this snapshot's list.
                                                        remove(it.cards[0])
                                                    }),
                                                pageIndex = pageIndex
                                            )
                                        }
                                    }.collect()
                                }
                            }

                            is CardSwipedLeft -> {
                                // Same timeline as a right swipe; only the direction differs, so
                                // the answer flag and the analytics response are false.
                                val direction = SwipeDirection.Left
                                viewModelScope.launch {
                                    flow {
                                        emit(
                                            page
                                        )
                                        delay(400L)
                                        emit(
                                            page.copy(
                                                cards = page.cards.toMutableList()
                                                    .apply {
                                                        this[0] =
                                                            page.cards[0].copy(
                                                                answer = QuizAnswer(true, direction == SwipeDirection.Right)
                                                            )
                                                    }
                                            )
                                        )
                                        analytics.sendOnboardingQuizResponse(
                                            screenId = state.value.currentPageId(),
                                            response = direction == SwipeDirection.Right)
                                    }.flatMapConcat {
                                        replacePage(
                                            it,
                                            pageIndex
                                        )
                                        emit { UiEffect.VideoPlayHaptic }
                                        flow {
                                            emit(Unit)
                                            delay(400L)
                                            replacePage(
                                                page = it.copy(cards = it.cards.toMutableList()
                                                    .apply {
                                                        remove(it.cards[0])
                                                    }),
                                                pageIndex = pageIndex
                                            )
                                        }
                                    }.collect()
                                }
                            }

                            is VideoDeckCloseClick -> {
                                dispatch { it.copy(isClosed = true) }
                            }

                            is CardAnswered -> {
                                // Answers the first visible card; if no card is visible, the pager
                                // just moves on from this page.
                                page.visibleCards().firstOrNull()?.let { card ->
                                    analytics.sendOnboardingQuizResponse(
                                        screenId = state.value.currentPageId(),
                                        response = action.answer.value)
                                    // cardIndex is the card's position in page.cards, which is the
                                    // list replaceCard writes into.
                                    replaceCard(
                                        page = page,
                                        pageIndex = pageIndex,
                                        card = card.copy(answer = QuizAnswer(false, action.answer)),
                                        cardIndex = page.cards.indexOf(card)
                                    )

                                    // page is the snapshot from before this answer, so a count of
                                    // 1 here means the card just answered was the last visible
                                    // one. Otherwise the deck stays and another screen-open event
                                    // is sent.
                                    if (page.visibleCards().size <= 1) {
                                        goToNextPage(pageIndex)
                                    } else {
                                        analytics.sendOnboardingScreenOpen(
                                            state.value.currentPageId(),
                                            "quiz"
                                        )
                                    }
                                } ?: goToNextPage(pageIndex)
                            }

                            is CardUndone -> {
                                // Clears the answer of the first visible card in place. The page
                                // index does not change, and nothing happens when no card is
                                // visible.
                                page.visibleCards().firstOrNull()?.let { card ->
                                    replaceCard(
                                        page = page,
                                        pageIndex = pageIndex,
                                        card = card.copy(answer = null),
                                        cardIndex = page.cards.indexOf(card)
                                    )
                                    // Reports the screen that currentPage names, which is this
                                    // deck unless the pager has moved since pageIndex was sent.
                                    analytics.sendQuizScreenOpen(
                                        screenId = state.value.currentPageId()
                                    )
                                }
                            }
                        }
                    }

                    // Wheel picker page
                    is WheelPickerEvent -> {
                        val page = state.value.pages[pageIndex] as WheelPicker
                        when (action) {
                            is WheelItemSelected -> {
                                // Selecting the item that is already stored neither rewrites the
                                // page nor repeats the haptic.
                                if (page.selectedItem != action.selectedItem) {
                                    replacePage(
                                        page.copy(
                                            selectedItem = action.selectedItem
                                        ),
                                        pageIndex
                                    )
                                    emit { UiEffect.VideoPlayHaptic }
                                }
                            }

                            is WheelPickerConfirmed -> {
                                // Reports the stored item's value and then advances; unlike the
                                // other confirms there is no guard, so it proceeds with whatever
                                // item is selected.
                                analytics.sendOnboardingQuizResponse(
                                    screenId = state.value.currentPageId(),
                                    response = page.selectedItem.value)
                                goToNextPage(pageIndex)

                                emit { UiEffect.VideoPlayHaptic }
                            }
                        }
                    }

                    // Choose photo page
                    is ChoosePhotoEvent -> {
                        val choosePhoto = state.value.pages[pageIndex] as ChoosePhoto
                        when (action) {
                            is CameraPermissionChecked -> {
                                // Granted matches the top-level permission result: camera
                                // analytics, then OpenCamera.
                                if (action.isGranted) {
                                    analytics.sendOnboardingCameraScreenOpen()
                                    emit { UiEffect.OpenCamera }
                                } else {
                                    // Denied here passes permanentAccessDenied = false and also
                                    // logs a permission-prompt event with the session id through
                                    // the underlying tracker.
                                    emit { UiEffect.ChooseCameraAccess(permanentAccessDenied = false) }
                                    analytics.analytics.track(
                                        "onboarding_camera_permission_displayed",
                                        mapOf(
                                            "session_id" to analytics.analytics.session.id,
                                            "onboarding_type" to "quiz",
                                        ), AnalyticsDestination.All
                                    )
                                }
                            }

                            is GalleryClick -> {
                                // The gallery event is tracked before ChooseGalleryAccess is
                                // emitted, with the same session id and onboarding_type payload as
                                // the camera prompt event.
                                analytics.analytics.track(
                                    "onboarding_gallery_screen_open",
                                    mapOf(
                                        "session_id" to analytics.analytics.session.id,
                                        "onboarding_type" to "quiz",
                                    ), AnalyticsDestination.All
                                )
                                emit { UiEffect.ChooseGalleryAccess }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Advances by exactly one from the given index, not from currentPage. The result is not
     * clamped: leaving index 4 of five pages stores 5.
     */
    fun goToNextPage(
        pageIndex: Int
    ) {
        goToPage(pageIndex + 1)
    }

    fun goToPage(
        pageIndex: Int
    ) {
        // The new state is built first so that currentPageId() reports the destination page rather
        // than the one being left.
        val newState = state.value.copy(
            currentPage = pageIndex
        )

        val screen = newState.currentPageId()
        // The screen-open event is sent before the state is dispatched.
        analytics.sendQuizScreenOpen(
            screenId = screen
        )
        // The lambda ignores its argument and returns the prepared state, so any change made to
        // state between the copy above and this call is replaced.
        dispatch { newState }
    }

    /**
     * Rebuilds the list from the current state, so edits to other pages survive, while the page at
     * pageIndex is overwritten by the given snapshot. An index outside the list throws.
     */
    fun replacePage(
        page: OnboardingPage,
        pageIndex: Int
    ) {
        val pages = state.value.pages.toMutableList()
        // Writing into a fresh mutable copy leaves the list already held in state unchanged.
        pages[pageIndex] = page
        dispatch { it.copy(pages = pages) }
    }

    /**
     * Replaces one card by position in the given page snapshot, not in the current state, and then
     * writes the whole page through replacePage. A cardIndex of -1, which indexOf returns for a
     * card it cannot find, throws.
     */
    fun replaceCard(
        page: VideoDeck,
        pageIndex: Int,
        card: QuizCard,
        cardIndex: Int
    ) {
        val updatedCards = page.cards.toMutableList().apply {
            this[cardIndex] = card
        }

        val updatedPage = page.copy(
            cards = updatedCards
        )

        replacePage(updatedPage, pageIndex)
    }
}
