package app.group.profile;

import java.util.List;

import app.gallery.items.GalleryMediaItem;

/**
 * Update LiveData flag, which indicate that avatar images are empty.
 *
 * @property items Source list to check items count.
 * @property action [RemoveAvatarAction] context instance.
 */
public final class UpdateEmptyStateAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final List<GalleryMediaItem> items;
    public final RemoveAvatarAction action;

    @Override
    public kotlin.Unit b() {
        // items is the list that RemoveAvatarAction already shortened. It is checked when this
        // runs, not when it is created.
        action.emptyState.j(items.isEmpty());
        return kotlin.Unit.INSTANCE;
    }

    public UpdateEmptyStateAction(List<GalleryMediaItem> items, RemoveAvatarAction action) {
        super(0);
        this.items = items;
        this.action = action;
    }
}
