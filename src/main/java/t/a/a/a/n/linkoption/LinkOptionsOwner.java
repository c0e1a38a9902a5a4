/*
 * Holds the CreateLinkObserver of one create-link request in a final field, so the code that
 * receives the link result can reach that observer.
 */
package t.a.a.a.n.linkoption;

import app.group.profile.link.CreateLinkObserver;

/**
 * The create-link request a link result answers: outer is the observer of that request, whose
 * activity shows the result.
 */
public final class LinkOptionsOwner {
    public final CreateLinkObserver outer;

    public LinkOptionsOwner(CreateLinkObserver outer) {
        this.outer = outer;
    }
}
