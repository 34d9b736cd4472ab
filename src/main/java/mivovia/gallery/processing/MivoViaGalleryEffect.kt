package mivovia.gallery.processing

import revive.app.feature.gallery.data.model.ImageContent

/** What the AI-video photo gallery does once, on its view model's word. */
sealed interface MivoViaGalleryEffect {
    /** Ask for (or check) the permission to read the device's photos. */
    data object CheckGalleryPermission : MivoViaGalleryEffect

    data object Back : MivoViaGalleryEffect

    /** Show the device's photos: the read permission was granted, or a premium user opened "All photos". */
    data object LoadGallery : MivoViaGalleryEffect

    /** Open the paywall: "All photos" is for premium users. */
    data object Paywall : MivoViaGalleryEffect

    /** Open the system photo picker. */
    data object OpenPhotoPicker : MivoViaGalleryEffect

    /** Try loading the photos again. */
    data object OnRetryClicked : MivoViaGalleryEffect
}

/** A picked photo could not be prepared for the face check: say so. */
class ActionShowImageProcessingError : MivoViaGalleryEffect

/** A photo breaks the style's face rule: open the wrong-photo sheet. */
class ActionSuppressCancellation : MivoViaGalleryEffect

/** The photos passed the face check: open processing with the prepared [contents]. */
class ActionEmitDisplayImageContentsProcessed(val contents: ArrayList<ImageContent>) : MivoViaGalleryEffect
