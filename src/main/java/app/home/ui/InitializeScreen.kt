/*
 * Marks the category as loading, builds a paging pipeline, then starts the processor.
 */
package app.home.ui

import app.billing.LayoutAction
import paging.LoadPipeline
import search.SearchFilterLoader

/**
 * Starts loading the layouts of [categoryId] through a new [LoadPipeline].
 */
internal suspend fun LayoutViewModel.initializeScreen(categoryId: String, filter: SearchFilter) {
    dispatch(LayoutAction.SetLoading(categoryId))

    // The first request has no layout id; each later one keeps the parent id and takes the
    // previous page's next value; failures go to handleLoadError.
    this.pipeline = LoadPipeline(
        request = LoadRequest(parentId = categoryId, layoutId = null),
        fetch = { req -> fetchLayoutCollection(req) },
        nextRequest = { req, page -> req.copy(layoutId = page.next) },
        filterLoader = SearchFilterLoader(this, filter),
        onError = { e -> handleLoadError(e) },
        observer = { },
    )
    processor.execute(Unit)
}
