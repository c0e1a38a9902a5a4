/*
 * Finishes one download on an executor thread. It marks the media as downloaded in the repository,
 * sets its progress to 100 and reports that to the activity.
 */
package app.chat.viewmodel;

import com.prirorio.messenger.ui.base.view.activity.DownloadActivity;

import app.chat.entity.MediaItem;
import app.chat.ChatRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DownloadCompleteAction extends Lambda<Unit> implements Function0<Unit> {
    public final DownloadActivity activity;
    public final DownloadActivity.MediaProgressInfo item;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        DownloadActivity.MediaProgressInfo mediaProgressInfo = this.item;
        // With no item, the database steps and the progress field are skipped, but the 100 report
        // below still runs with a null item.
        if (mediaProgressInfo != null) {
            DownloadSession viewModel = this.activity.getDownloadViewModel();
            MediaItem media = mediaProgressInfo.data;
            // The status is set before the DAO calls so updateStatus receives DOWNLOADED. Both
            // calls are keyed by the url, and updateUrl stores the uri, which WorkInfoObserver
            // fills with the file path before queuing this action.
            media.status = MediaItem.DownloadState.DOWNLOADED;
            ChatRepository repository = viewModel.repository;
            repository.mediaDao.updateStatus(media.url, media.status);
            repository.mediaDao.updateUrl(media.url, media.uri);
        }
        DownloadActivity.MediaProgressInfo mediaProgressInfo2 = this.item;
        if (mediaProgressInfo2 != null) {
            mediaProgressInfo2.progress = 100;
        }
        DownloadActivity.postMediaProgress(this.activity, 100, this.item);
        return Unit.INSTANCE;
    }

    public DownloadCompleteAction(DownloadActivity downloadActivity, DownloadActivity.MediaProgressInfo mediaProgressInfo) {
        super(0);
        this.activity = downloadActivity;
        this.item = mediaProgressInfo;
    }
}
