package androidx.databinding;

/**
 * The app's binding component. The data-binding compiler writes this interface for each app, with
 * one getter per instance binding adapter; this app's bindings use only static adapters, so it has
 * no members (AttachmentHost and ActivityBinder implement it as they are).
 */
public interface DataBindingComponent {
}
