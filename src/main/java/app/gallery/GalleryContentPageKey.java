/*
 * Value key for a gallery page, built from an item id and its added date. Two keys match only when
 * both fields match, and the hash is built from both.
 */
package app.gallery;

import mivovia.gallery.processing.ComposeUtils;

/**
 * A key representing a page of content to be loaded.
 *
 */
public final class GalleryContentPageKey {
    public final long id;
    public final long dateAdded;

    public GalleryContentPageKey(long id, long dateAdded) {
        this.id = id;
        this.dateAdded = dateAdded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GalleryContentPageKey)) return false;
        GalleryContentPageKey pageKey = (GalleryContentPageKey) o;
        return id == pageKey.id &&
                dateAdded == pageKey.dateAdded;
    }

    @Override
    public int hashCode() {
        int result = Long.valueOf(id).hashCode();
        result = 31 * result + Long.valueOf(dateAdded).hashCode();
        // The hash is 31 * hash(id) + hash(dateAdded); for example, id 1 and date 2 give 31 + 2 =
        // 33.
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GalleryContentPageKey(id=").append(id).append(", dateAdded=");
        return ComposeUtils.INSTANCE.appendLongAndString(dateAdded, ")", builder);
    }
}
