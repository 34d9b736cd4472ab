package viewmodels

/** The selfie gallery's view model, under the name its navigation collector hands messages to. */
typealias NavigationViewModel = app.gallery.ui.GalleryViewModel
