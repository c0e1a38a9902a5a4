/*
 * Empties both the shared-element names and the name-to-view map whenever the transition maps its
 * elements, so the transition is left with no shared elements.
 */
package app.media.player;

import android.app.SharedElementCallback;
import android.view.View;

import java.util.List;
import java.util.Map;

public final class ClearSharedElementsCallback extends SharedElementCallback {
    @Override // android.app.SharedElementCallback
    public void onMapSharedElements(List<String> list, Map<String, View> map) {
        t0.x.c.j.e(list, "names");
        t0.x.c.j.e(map, "sharedElements");
        list.clear();
        map.clear();
    }
}
