/*
 * Applies a batch of WorkManager WorkInfo updates to the download screen. It keeps the items that
 * are running or tracked by the activity's DownloadTracker, logs each one, then acts on its state.
 * Running work updates progress. Succeeded work records the file path and hands completion to
 * DownloadCompleteAction, or restarts the download. Failed and cancelled work go through
 * removeDownload and are reset to progress 0. Each branch maps the work id back to its
 * MediaProgressInfo through findKeyByUuid, so work the tracker does not map is skipped in every
 * branch.
 */
package app.chat.viewmodel;

import androidx.work.Data;
import androidx.work.WorkInfo;

import com.prirorio.messenger.ui.base.view.activity.DownloadActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.chat.entity.MediaItem;
import app.chat.ChatRepository;
import app.core.messenger.data.repository.MediaStatusTask;
import app.download.work.DownloadTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WorkInfoObserver extends Lambda<Unit> implements Function0<Unit> {
    public final DownloadActivity.WorkObserver owner;
    public final List workInfos;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        WorkInfo.State running = WorkInfo.State.RUNNING;
        List<WorkInfo> list = this.workInfos;
        // A null list does nothing and returns Unit.
        if (list != null) {
            // Keep running work and work whose id is tracked by the download manager
            ArrayList<WorkInfo> activeWorkInfos = new ArrayList<>();
            for (WorkInfo candidate : list) {
                // Nulls are dropped here. For example, a SUCCEEDED item whose id is still a value
                // in getUuidsByRequest passes, while an untracked ENQUEUED item is skipped.
                if (candidate != null && (candidate.getState() == running
                        || this.owner.activity.getFileDownloadManager().getUuidsByRequest().containsValue(candidate.getId()))) {
                    activeWorkInfos.add(candidate);
                }
            }
            for (WorkInfo workInfo : activeWorkInfos) {
                if (workInfo != null) {
                    DownloadActivity.Companion downloadActivity = DownloadActivity.Companion;
                    n1.f.b logger = DownloadActivity.logger;
                    n1.f.e logLevel = DownloadActivity.tagLogger;
                    StringBuilder message = new StringBuilder();
                    message.append(' ');
                    message.append(workInfo.getState());
                    message.append(' ');
                    // The logged progress shows -1 when the work has not reported a "Progress"
                    // value.
                    message.append(workInfo.getProgress().getInt("Progress", -1));
                    logger.w(logLevel, message.toString());
                }
                if (workInfo != null) {
                    // WorkInfo.State ordinals: 1 RUNNING, 2 SUCCEEDED, 3 FAILED, 5 CANCELLED
                    int ordinal = workInfo.getState().ordinal();
                    if (ordinal == 1) {
                        DownloadTracker fileDownloadManager = this.owner.activity.getFileDownloadManager();
                        DownloadActivity.MediaProgressInfo findKeyByUuid = fileDownloadManager.findKeyByUuid(workInfo.getId());
                        if (findKeyByUuid != null) {
                            Data data = workInfo.getProgress();
                            // Here a missing "Progress" value counts as 1, unlike the -1 used by
                            // the log and the success branch.
                            int progress = data.getInt("Progress", 1);
                            this.owner.activity.updateProgress(progress, findKeyByUuid);
                        }
                    } else if (ordinal == 2) {
                        DownloadTracker fileDownloadManager2 = this.owner.activity.getFileDownloadManager();
                        DownloadActivity.MediaProgressInfo findKeyByUuid2 = fileDownloadManager2.findKeyByUuid(workInfo.getId());
                        if (findKeyByUuid2 != null) {
                            DownloadActivity.logger.w(DownloadActivity.tagLogger, "SUCCEEDED " + findKeyByUuid2);
                            Data data = workInfo.getProgress();
                            // -1 means the work finished without reporting progress. It is used
                            // below only when no path was returned.
                            int progress = data.getInt("Progress", -1);
                            StringBuilder pathMessage = new StringBuilder();
                            pathMessage.append("PATH ");
                            pathMessage.append(workInfo.getOutputData().getString("PATH"));
                            DownloadActivity.logger.w(DownloadActivity.tagLogger, pathMessage.toString());
                            // removeDownload is called before the path is checked, so it runs
                            // whether the file is saved, restarted or neither.
                            this.owner.activity.getFileDownloadManager().removeDownload(findKeyByUuid2);
                            String path = workInfo.getOutputData().getString("PATH");
                            if (path != null) {
                                // The path is stored as the media uri first, because
                                // DownloadCompleteAction passes that uri to updateUrl. The action
                                // runs on the app executor rather than here.
                                findKeyByUuid2.data.uri = path;
                                DownloadActivity downloadActivity3 = this.owner.activity;
                                downloadActivity3.getAppExecutor().execute(new DownloadCompleteAction(downloadActivity3, findKeyByUuid2));
                            } else if (progress == -1) {
                                DownloadActivity.logger.w(DownloadActivity.tagLogger, "SUCCEEDED setProgress " + findKeyByUuid2);
                                // Look for running work that has a tracked request for this file
                                WorkInfo runningWork = null;
                                for (WorkInfo workInfo2 : list) {
                                    if ((workInfo2 != null ? workInfo2.getState() : null) == running) {
                                        UUID uuid3 = workInfo2.getId();
                                        Map<DownloadActivity.MediaProgressInfo, UUID> requests = this.owner.activity.getFileDownloadManager().getUuidsByRequest();
                                        Map<DownloadActivity.MediaProgressInfo, UUID> sameRequests = new LinkedHashMap<>();
                                        for (Map.Entry<DownloadActivity.MediaProgressInfo, UUID> entry : requests.entrySet()) {
                                            // An entry matches when its url equals the finished
                                            // file's url and its id is this running work's id. For
                                            // example, another request for the same url that is
                                            // running as a different work item blocks the restart.
                                            if (Intrinsics.areEqual(entry.getKey().data.url, findKeyByUuid2.data.url)
                                                    && Intrinsics.areEqual(entry.getValue(), uuid3)) {
                                                sameRequests.put(entry.getKey(), entry.getValue());
                                            }
                                        }
                                        // A running work item blocks the restart only if a
                                        // request for this file (url) maps to its id. startDownload
                                        // runs only when no such work exists, including when
                                        // nothing is running.
                                        if (!sameRequests.isEmpty()) {
                                            runningWork = workInfo2;
                                            break;
                                        }
                                    }
                                }
                                if (runningWork == null) {
                                    // With no path and no running work for the same url, the
                                    // download is started again from the media data.
                                    this.owner.activity.startDownload(findKeyByUuid2.data);
                                }
                            }
                        }
                    } else if (ordinal == 3) {
                        DownloadTracker fileDownloadManager4 = this.owner.activity.getFileDownloadManager();
                        DownloadActivity.MediaProgressInfo findKeyByUuid3 = fileDownloadManager4.findKeyByUuid(workInfo.getId());
                        if (findKeyByUuid3 != null) {
                            this.owner.activity.getFileDownloadManager().removeDownload(findKeyByUuid3);
                            // The failure reason is read from the "status" output key and compared
                            // with the name of the NOT_FOUND constant.
                            String status = workInfo.getOutputData().getString("status");
                            MediaItem.DownloadState notFound = MediaItem.DownloadState.NOT_FOUND;
                            if (Intrinsics.areEqual(status, notFound.name())) {
                                DownloadSession viewModel = this.owner.activity.getDownloadViewModel();
                                MediaItem media = findKeyByUuid3.data;
                                // A not-found file keeps its media entry: the status is set on the
                                // object and MediaStatusTask runs on the repository executor. Any
                                // other failure status, including a missing one, goes to
                                // removeMedia instead.
                                media.status = notFound;
                                ChatRepository repository = viewModel.repository;
                                repository.executor.execute(new MediaStatusTask(repository, media));
                            } else {
                                this.owner.activity.getDownloadViewModel().removeMedia(findKeyByUuid3.data);
                            }
                            // Both failure paths end with progress 0 for the item.
                            this.owner.activity.updateProgress(0, findKeyByUuid3);
                        }
                    } else if (ordinal == 5) {
                        DownloadTracker fileDownloadManager5 = this.owner.activity.getFileDownloadManager();
                        DownloadActivity.MediaProgressInfo findKeyByUuid4 = fileDownloadManager5.findKeyByUuid(workInfo.getId());
                        if (findKeyByUuid4 != null) {
                            this.owner.activity.getFileDownloadManager().removeDownload(findKeyByUuid4);
                            // Cancelled work gets the same removal as a failure that is not
                            // not-found, without reading any output.
                            this.owner.activity.getDownloadViewModel().removeMedia(findKeyByUuid4.data);
                            this.owner.activity.updateProgress(0, findKeyByUuid4);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public WorkInfoObserver(DownloadActivity.WorkObserver workObserver, List list) {
        super(0);
        this.owner = workObserver;
        this.workInfos = list;
    }
}
