/*
 * Shares a stored image with every selected roster once its media entity arrives. For each
 * contact's roster jid it calls observeRosterMedia with a file Uri built from the entity's path,
 * the raw path string and MediaType.IMAGE. The mediator's n is called with source on every
 * delivery, before any check. A null entity, null uri or null contact list shares nothing.
 */
package app.message.share;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import d1.r.w;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.roster.RosterWithContacts;
import app.roster.RosterMediaEntity;
import app.chat.model.attachment.MediaType;

public final class ImageShareObserver<T> implements w {
    public final List contacts;
    public final ProfileViewModel viewModel;
    public final LiveData source;

    public ImageShareObserver(ProfileViewModel viewModel, LiveData source, List contacts) {
        this.viewModel = viewModel;
        this.source = source;
        this.contacts = contacts;
    }

    @Override
    public void a(Object o) {
        RosterMediaEntity image = (RosterMediaEntity) o;
        this.viewModel.mediator.n(this.source);
        if ((image != null ? image.uri : null) != null) {
            String path = image.uri;
            t0.x.c.j.c(path);
            File file = new File(path);
            Iterable iterable = this.contacts;
            if (iterable != null) {
                int capacity = t.s.a.b.E(iterable, 10);
                ArrayList list = new ArrayList(capacity);
                for (RosterWithContacts rosterWithContact : (Iterable<RosterWithContacts>) iterable) {
                    // The list is not filtered, so every entry must carry a non-null roster.
                    list.add(rosterWithContact.roster.jid);
                }

                for (String rosterJid : (ArrayList<String>) list) {
                    // One File and one path serve all targets; three contacts give three
                    // observeRosterMedia calls on the same file.
                    this.viewModel.observeRosterMedia(rosterJid, Uri.fromFile(file), image.uri, MediaType.IMAGE);
                }
            }
        }
    }
}
