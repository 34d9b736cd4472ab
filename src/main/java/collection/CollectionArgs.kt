package collection

/** The category screen's arguments, under the package the deep-link collector imports. */
typealias CollectionArgs = app.category.CollectionArgs
