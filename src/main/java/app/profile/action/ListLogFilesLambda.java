/*
 * Uploads every file in the app's internal log folder and gathers the returned URLs. Each upload
 * gets a UrlCollector that appends to the same list, and that list is passed to $callback once the
 * loop has finished issuing uploads.
 */
package app.profile.action;

import android.app.Application;

import app.xmpp.presence.ConnectionListener;

import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListLogFilesLambda extends Lambda<Unit> implements Function0<Unit> {
    public final d1.r.v $callback;
    public final EditProfileNameViewModel this$0;

    public ListLogFilesLambda(EditProfileNameViewModel editProfileNameViewModel, d1.r.v vVar) {
        super(0);
        this.this$0 = editProfileNameViewModel;
        this.$callback = vVar;
    }

    @Override
    public final Unit invoke() {
        Application app = this.this$0.getApplication();
        Application application = (InSubApp) app;
        // The folder name comes from a string resource and sits under getFilesDir(), the app's
        // private storage.
        File file = new File(application.getFilesDir(), application.getString(R.string.logger_sdFolderName));
        ArrayList arrayList = new ArrayList();
        File[] listFiles = file.listFiles();
        // listFiles() returns null when the folder is missing or unreadable, so the callback then
        // gets an empty list.
        if (listFiles != null) {
            for (File file2 : listFiles) {
                ConnectionListener connectionListener = this.this$0.subConnection;
                // The size is sent as a decimal string of the file length in bytes, for example a
                // 2048-byte file gives "2048".
                connectionListener.uploadFile(null, file2.getAbsolutePath(), file2.getName(), String.valueOf(file2.length()), new UrlCollector(this, arrayList));
            }
        }
        // The list given here is the same instance the collectors add URLs to.
        this.$callback.j(arrayList);
        return Unit.INSTANCE;
    }
}
