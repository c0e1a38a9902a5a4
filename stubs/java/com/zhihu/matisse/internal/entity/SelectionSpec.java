// A small replacement for Matisse's SelectionSpec (com.zhihu.android:matisse), not served on Maven Central.
// The one shared picker setup: the caller fills it through Matisse.from(..).choose(..)..., the picker and
// preview screens read it.
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    /** The media types listed. */
    public Set<MimeType> mimeTypeSet;
    /** Whether one selection may hold only pictures or only videos. */
    public boolean mediaTypeExclusive;
    /** The screen orientation of the picker (an ActivityInfo.SCREEN_ORIENTATION_ value). */
    public int orientation;
    /** Whether selected items show their number in the selection instead of a check mark. */
    public boolean countable;
    public int maxSelectable;
    /** Largest item that may be selected, in megabytes; 0 for no limit. */
    public int originalMaxSize;
    /** Whether the selection may be looked at full screen before it is sent. */
    public boolean showPreview;
    public ImageEngine imageEngine;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** The shared spec back at its defaults, for a new picker setup. */
    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        // This starts with every type, where Matisse resets mimeTypeSet to null.
        mimeTypeSet = MimeType.ofAll();
        mediaTypeExclusive = true;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        countable = false;
        maxSelectable = 1;
        originalMaxSize = 0;
        showPreview = true;
        imageEngine = null;
    }

    /**
     * This is true whenever every listed type is an image. Matisse's spec also requires its
     * showSingleMediaType flag.
     */
    public boolean onlyShowImages() {
        return MimeType.ofImage().containsAll(mimeTypeSet);
    }

    public boolean onlyShowVideos() {
        return MimeType.ofVideo().containsAll(mimeTypeSet);
    }
}
