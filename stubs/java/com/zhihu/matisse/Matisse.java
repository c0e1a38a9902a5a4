// A small replacement for Matisse (com.zhihu.android:matisse), not served on Maven Central.
// The entry of the media picker: Matisse.from(fragment).choose(types, exclusive) and the SelectionCreator
// calls after it set up the shared SelectionSpec that the picker screen reads. The caller starts the
// picker screen itself; it answers with the picked content uris under EXTRA_RESULT_SELECTION.
package com.zhihu.matisse;

import androidx.fragment.app.Fragment;

import java.util.Set;

public final class Matisse {

    /** The picked content uris in the picker's result intent (an ArrayList of Uri). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private Matisse() {
    }

    /**
     * The fragment is ignored, unlike Matisse, which keeps it for starting the picker.
     */
    public static Matisse from(Fragment fragment) {
        return new Matisse();
    }

    /** Starts a new picker setup listing the given media types. */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(mimeTypes, mediaTypeExclusive);
    }
}
