package app.home.ui

import app.serialization2.LayoutCollection

/**
 * A failed load passes through unchanged; a success is remapped and keeps its next cursor.
 */
internal suspend fun LayoutViewModel.fetchLayoutCollection(request: LoadRequest): Result<LayoutCollection> =
    layoutRepository.load(request.parentId, request.layoutId).map { c ->
        LayoutCollection(
            // -1: the motions are not tied to a category
            items = c.items.map { motionMapper.map(it, -1L) },
            next = c.next,
        )
    }
