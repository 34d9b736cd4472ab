/*
 * Drives the generation screen's banners and reacts to its UI events. At construction it merges
 * four flows into one banner model: AI-video banners, postcard banners, still-running avatar
 * generations and an unclaimed purchase offer. Each model is emitted as a SetBanners effect. The
 * stored avatar list under "ongoing_redifusions_list" is shared state. The banner pipeline reads
 * it and polls its PROGRESS entries, while the dismiss handler rewrites it. Events are routed by
 * type into effects, analytics calls, repository updates or a support navigation.
 */
package app.generation

import androidx.lifecycle.viewModelScope
import app.mivovia.MivoViaRepository
import app.mivovia.analytics.MivoViaAnalytics
import analytics.AnalyticsTracker
import app.analytics.events.ReviveEvents
import app.analytics.screen.AnalyticsScreen
import q7.BaseViewModel
import collections.CollectionRepository
import app.config.GetFeatureUseCase
import app.instanceid.InstanceIdProvider
import app.logging.LogSink
import app.navigation.MivoViaBannerTapEvent
import app.navigation.MivoViaCloseEvent
import app.navigation.MivoViaErrorEvent
import app.navigation.MivoViaEvent
import app.navigation.MivoViaEventWrapper
import app.navigation.MivoViaResultTapEvent
import app.navigation.MivoViaSupportEvent
import app.navigation.EventWrapperEvent
import app.navigation.GenerationContract
import app.navigation.GenerationEvents
import app.navigation.DorlaRenEvent
import app.navigation.LoadingState
import app.navigation.NotificationPermissionEvent
import app.navigation.OnNotificationPermissionResult
import app.navigation.PostcardsBannerEvent
import app.navigation.PostcardsViewEvent
import app.navigation.ScreenMarker
import app.navigation.ScreenMarkerEvent
import app.navigation.ScreenOpenedEvent
import app.postcards.PostcardsRepository
import app.purchases.ObserveNotConsumedPurchaseUseCase
import app.parcel.CompletedStatus
import app.parcel.FailedStatus
import app.parcel.ProgressStatus
import downloads.DownloadManager
import app.obmetia.model.OngoingGeneration
import app.obmetia.prefs.PrefsStore
import app.obmetia.state.GenerationState
import app.obmetia.usecase.DownloadScheduler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class GenerationViewModel(
    analytics: AnalyticsTracker,
    private val avatarsAnalytics: ReviveEvents,
    private val postcardAnalytics: ReviveEvents,
    private val postcardsRepository: PostcardsRepository,
    private val obmeTiaRepository : DownloadManager,
    private val collectionRepository: CollectionRepository,
    private val obmeTiaPrefs: PrefsStore,
    private val getStatusesUseCase: DownloadScheduler,
    private val postcardsConfig: GetFeatureUseCase,
    notConsumedPurchaseUseCase: ObserveNotConsumedPurchaseUseCase,
    private val mivoViaRepository: MivoViaRepository,
    private val mivoViaAnalytics: MivoViaAnalytics,
    private val mivoViaConfig: GetFeatureUseCase,
    private val obmeTiaConfig: GetFeatureUseCase,
    private val instanceIdProvider: InstanceIdProvider
) : BaseViewModel<LoadingState, NotificationPermissionEvent, Any>(LoadingState(false)) {

    /**
     * Screen tracking runs once per ViewModel instance, before the banner pipeline starts
     * collecting.
     */
    init {
        analytics.trackScreen(AnalyticsScreen.GENERATION)

        // The outer combine emits nothing until each of the four sources has produced a value.
        // After that, any new value from any source rebuilds and re-emits the whole banner model.
        combine(
            mivoViaRepository.observeBannerData()
                .map { data -> data.takeIf { mivoViaConfig.isEnabled() } },
            postcardsRepository.observeBannerData()
                .map { data -> data.takeIf { postcardsConfig.isEnabled() } },
            // Re-polls the statuses of ongoing avatar generations whenever the stored list changes
            combine(
                obmeTiaPrefs.store.observeString("ongoing_redifusions_list")
                    .map { obmeTiaPrefs.readList() },
                flow { emit(Unit) }
            ) { _, _ -> pollProgressStatuses() },
            combine(
                notConsumedPurchaseUseCase.invoke(),
                obmeTiaPrefs.store.observeString("stable_diffusion_cached_purchases")
                    .map { cached ->
                        obmeTiaPrefs.gson.fromJson(cached, Array<String>::class.java)
                            ?.toSet()
                            .orEmpty()
                    }
            ) { purchases, cachedPurchases ->
                purchases?.firstOrNull {
                    // Picks the first purchase that is new, active and whose id is not in the
                    // cached set, and yields its sku as the offer. A null purchase list or no
                    // match gives null. A null Gson decode of the cached string becomes an empty
                    // set, so every new active purchase qualifies.
                    it.isNew && it.isActive && it.purchaseId !in cachedPurchases
                }?.sku
            }
        ) { mivoViaData, postcardsData, ongoing, offerId ->
            val avatarData = if (obmeTiaConfig.isEnabled()) ongoing else emptyList()

            // A disabled feature contributes null or, for avatars, an empty list. The config
            // checks are evaluated on every emission, not once.
            emitEffect {
                GenerationEvents.SetBanners(
                    BannerModel(
                        postcardsData = postcardsData,
                        mivoViaData = mivoViaData,
                        avatarsData = avatarData,
                        offerData = offerId
                    )
                )
            }
        }.catch { LogSink.logger.log(it) }
            .launchIn(viewModelScope)
    }

    /** Updates finished generations and returns the ones that are still in progress. */
    private suspend fun pollProgressStatuses(): List<OngoingGeneration> {
        // Collects the generations to return. Completed and failed items are never added, so they
        // drop off the banner.
        val range = mutableListOf<OngoingGeneration>()
        val ongoing = obmeTiaPrefs.readList()
        // Only PROGRESS entries are polled or can be returned. For example, with A and B in
        // PROGRESS and C COMPLETED, where the server reports A completed and nothing for B, A is
        // stored as COMPLETED and the result is [B].
        val toPoll = ongoing.filter { it.state == GenerationState.PROGRESS }

        // With nothing in progress no request is made and the list comes back empty.
        if (toPoll.isNotEmpty()) {
            // One request covers all ids. If it fails, the error is logged and the returned list
            // stays empty, so avatar banners vanish until the next emission.
            getStatusesUseCase(ids = toPoll.map { it.rediffusionId })
                .onSuccess { statuses ->
                    toPoll.forEach { item ->
                        when (val status = statuses.firstOrNull { it.rediffusionId == item.rediffusionId }) {
                            is CompletedStatus -> {
                                // Persists the final state so later polls skip this item.
                                obmeTiaPrefs.update(
                                    status.rediffusionId,
                                    GenerationState.COMPLETED
                                )
                                // Success is tracked with the stored item rather than the server
                                // status.
                                with(avatarsAnalytics) {
                                    track_avatars_generation_success(item)
                                }

                            }

                            is FailedStatus -> {
                                // A retryable failure keeps its stored PROGRESS state, so it
                                // is polled again later but is not returned now. The error is
                                // tracked on every poll that reports it, retryable or not.
                                if (!status.isRetryable) {
                                    // Only a non-retryable failure leaves PROGRESS, which ends its
                                    // polling.
                                    obmeTiaPrefs.update(
                                        status.rediffusionId,
                                        GenerationState.FAILED
                                    )
                                }

                                with(avatarsAnalytics) {
                                    track_error_avatars(
                                        errorScreen = "avatars_page",
                                        error = status.error
                                    )
                                }

                            }

                            // A generation without a status yet is still treated as running
                            is ProgressStatus, null -> {
                                range.add(item)
                            }
                        }
                    }
                }.onFailure { LogSink.logger.log(it) }
        }
        return range
    }

    /**
     * Routes each screen event by type. Wrapped events are unpacked and passed to the marker,
     * AI-video or postcard handlers.
     */
    override suspend fun handleEvent(event: NotificationPermissionEvent) {
        when (event) {
            is GenerationEvents.Banners.Offer.Show -> emitEffect {
                RateAppEffect.ShowOfferEffect
            }

            is ScreenOpenedEvent -> emitEffect { ScreenEffect.ScreenOpened(this) }
            is OnNotificationPermissionResult -> {
                // The rate-app prompt appears only for a non-initial permission result that was
                // granted. The offer is logged in either case.
                if (event.isInitial.not() && event.isGranted) {
                    emitEffect { RateAppEffect.ShowRateApp }
                }
                launchAction { OfferAction.LogOffer(event) }
            }

            is EventWrapperEvent -> {
                when (val marker = event.marker) {
                    is GenerationContract.GenerationMarker.AvatarResultShownMarker -> emitEffect {
                        ScreenEffect.ResultShown(this)
                    }

                    is GenerationContract.GenerationMarker.RateAppMarker -> emitEffect { RateAppEffect.ShowRateApp }
                    is GenerationContract.GenerationMarker.ContinueMarker -> emitEffect {
                        // The marker's offer data is emitted as the effect itself.
                        marker.offerData
                    }


                    is GenerationContract.GenerationMarker.DismissMarker -> {
                        // Dismissing removes every stored entry with this generation id.
                        val rediffusionId = marker.banner.generation.rediffusionId
                        val currentList = obmeTiaPrefs.readList().toMutableList()
                        currentList.removeAll { it.rediffusionId == rediffusionId }
                        // Rewrites the list under the same key the init pipeline observes, feeding
                        // a fresh read and poll of the remaining entries.
                        obmeTiaPrefs.store.putString(
                            "ongoing_redifusions_list",
                            obmeTiaPrefs.gson.toJson(currentList)
                        )
                    }

                    is GenerationContract.GenerationMarker.OpenAvatarsMarker -> navigateTo("Avatars")
                }
            }

            is ScreenMarkerEvent -> {
                handlePostcardEvent(event.marker)
            }

            is MivoViaEventWrapper -> {
                handleMivoViaEvent(event.event)
            }
        }

    }

    /**
     * Handles taps and closes on AI-video banners.
     */
    private suspend fun handleMivoViaEvent(event: MivoViaEvent) {
        when (event) {
            is MivoViaCloseEvent -> {
                // Clearing runs in its own coroutine, so this handler returns before the data is
                // gone.
                viewModelScope.launch { mivoViaRepository.clearData() }
            }

            is MivoViaBannerTapEvent -> {
                with(mivoViaAnalytics) {
                    // The session id is read at tap time, and the banner source tags the event as
                    // coming from AI-video generation.
                    analytics.track(
                        "notify_tap",
                        mapOf(
                            "session_id" to analytics.sessionInfo.sessionId,
                            "banner_source" to "ai_video_generation"
                        )
                    )
                }

                emitEffect { RateAppEffect.ShowRateApp }
            }

            is MivoViaErrorEvent -> {
                // Deletes by the generation's request id, since an errored banner has no result.
                mivoViaRepository.deleteState(event.banner.generation.requestId)
            }

            is MivoViaResultTapEvent -> {
                with(mivoViaAnalytics) {
                    track_ai_video_result_view_tap(
                        styleId = event.banner.result.styleId,
                        styleName = event.banner.result.styleName
                    )
                }

                // Only the single tapped result path is marked as viewed.
                val paths = listOf(event.banner.result.path)
                mivoViaRepository.markAsViewed(paths)
                emitEffect {
                    MivoViaAction.ResultActionWrapper(event.banner)
                }
            }

            is MivoViaSupportEvent -> {
                with(mivoViaAnalytics) {
                    analytics.logSimple("contact_support_tap", false)
                }

                // Support taps lead to a ContactSupport effect labelled "AI Video".
                navigateTo("AI Video")
            }
        }
    }


    /**
     * Mirrors the AI-video handler for postcard banners.
     */
    private suspend fun handlePostcardEvent(event: ScreenMarker) {
        when (event) {
            is DorlaRenEvent.FullScreen -> {
                emitEffect { ScreenEffect.ResultShown(this) }
            }

            is PostcardsBannerEvent -> {
                with(postcardAnalytics) {
                    // Same event name as the AI-video banner tap, separated only by the banner
                    // source value.
                    analytics.track(
                        "notify_tap",
                        mapOf(
                            "session_id" to analytics.sessionInfo.sessionId,
                            "banner_source" to "postcards_generation"
                        )
                    )
                }

                emitEffect { RateAppEffect.ShowRateApp }
            }

            is PostcardsViewEvent.Delete -> {
                // Postcards are deleted by the result's request id, unlike the AI-video error
                // case, which uses the generation's.
                postcardsRepository.deleteState(event.banner.result.requestId)
            }

            is PostcardsViewEvent.Result -> {
                with(postcardAnalytics) {
                    track_postcards_view_tap(
                        styleId = event.banner.result.styleId,
                        styleName = event.banner.result.styleName
                    )
                }

                // Marks the result as viewed by its id rather than a file path.
                val paths = listOf(event.banner.result.id)
                postcardsRepository.markAsViewed(paths)
                // More than one image opens the usage effect, and one or none opens the single
                // view. For example, 3 images give Usage and 1 gives View.
                if (event.banner.result.images.size > 1) {
                    emitEffect {
                        PostcardsEffect.Usage(event)
                    }
                } else {
                    emitEffect {
                        PostcardsEffect.View(event)
                    }
                }
            }

            is DorlaRenEvent.FullScreenSticker -> {
                with(postcardAnalytics) {
                    analytics.logSimple("contact_support_tap", false)
                }
                // Emits a ContactSupport effect labelled "Greeting Cards" once the instance id is
                // fetched.
                navigateTo("Greeting Cards")
            }
        }
    }

    /**
     * The instance id is fetched in a new coroutine, so the ContactSupport effect arrives after
     * the caller returns. The screen name passed in is carried through unchanged as the label.
     */
    fun navigateTo(screen: String) {
        viewModelScope.launch {
            val instanceId = instanceIdProvider.getInstanceId()
            emitEffect { ScreenEffect.ContactSupport(screen, instanceId) }
        }
    }
}
