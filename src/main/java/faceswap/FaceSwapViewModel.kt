package faceswap

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.flow.retry.SubscriptionManager
import app.main.FaceSwapAssistedFactory
import collections.CollectionRepository
import content.FeatureFlagSource
import facereference.FaceReferenceSource
import faceselection.FaceSelector
import gallery.ImageSimilarityChecker
import imageloader.StorageManager
import mapper.UriMapper
import obmetia.recents.RecentUserModelsProvider
import time.TimeSource

/**
 * View model of SwitchProvider id 43. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class FaceSwapViewModel(
    similarityChecker: ImageSimilarityChecker,
    collectionRepository: CollectionRepository,
    storageManager: StorageManager,
    uriMapper: UriMapper,
    faceReferenceSource: FaceReferenceSource,
    faceSelector: FaceSelector,
    recentUserModels: RecentUserModelsProvider,
    mediaFeatureFlags: FeatureFlagSource,
    subscriptionManager: SubscriptionManager,
    timeSource: TimeSource,
    context: Context,
    factory: FaceSwapAssistedFactory,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
