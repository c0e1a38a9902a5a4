// A small replacement for Matisse's SelectionCreator (com.zhihu.android:matisse), not served on Maven Central.
// The builder Matisse.from(..).choose(..) returns; each call sets one field of the shared SelectionSpec.
package com.zhihu.matisse;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.Set;

public final class SelectionCreator {

    private final SelectionSpec selectionSpec;

    SelectionCreator(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        selectionSpec = SelectionSpec.getCleanInstance();
        selectionSpec.mimeTypeSet = mimeTypes;
        selectionSpec.mediaTypeExclusive = mediaTypeExclusive;
    }

    /** An ActivityInfo.SCREEN_ORIENTATION_ value for the picker screen. */
    public SelectionCreator restrictOrientation(int orientation) {
        selectionSpec.orientation = orientation;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        selectionSpec.countable = countable;
        return this;
    }

    /** Largest item that may be selected, in megabytes. */
    public SelectionCreator maxOriginalSize(int size) {
        selectionSpec.originalMaxSize = size;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        selectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        selectionSpec.showPreview = showPreview;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        selectionSpec.imageEngine = imageEngine;
        return this;
    }
}
