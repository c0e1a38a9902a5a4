/*
 * Copies one download's status onto a list of media items and reports a single progress value to
 * the activity for each of them.
 */
package app.chat.viewmodel;

import com.prirorio.messenger.ui.base.view.activity.DownloadActivity;

import java.util.List;

import app.chat.entity.MediaItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediaStatusUpdater extends Lambda<Unit> implements Function0<Unit> {
    public final DownloadActivity activity;
    public final List mediaList;
    public final DownloadActivity.MediaProgressInfo item;
    public final int progress;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        for (MediaItem mediaItem : (List<MediaItem>) this.mediaList) {
            DownloadActivity.MediaProgressInfo mediaProgressInfo = this.item;
            MediaItem data;
            // With a null item or null item data, each entry's status becomes null. For example, a
            // list of three items with progress 40 yields three onProgressChanged(40, ...) calls,
            // each made after that entry's status copy.
            mediaItem.status = (mediaProgressInfo == null || (data = mediaProgressInfo.data) == null) ? null : data.status;
            this.activity.onProgressChanged(this.progress, mediaItem);
        }
        return Unit.INSTANCE;
    }

    public MediaStatusUpdater(DownloadActivity downloadActivity, List list, DownloadActivity.MediaProgressInfo mediaProgressInfo, int progress) {
        super(0);
        this.activity = downloadActivity;
        this.mediaList = list;
        this.item = mediaProgressInfo;
        this.progress = progress;
    }
}
