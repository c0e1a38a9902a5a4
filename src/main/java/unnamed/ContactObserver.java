/*
 * Observer whose a(value) hands each new paged contact list to the ContactTabFragment adapter; ids
 * 0 and 1 run identical code.
 */
package unnamed;

import com.prirorio.messenger.ui.contacts.ContactTabFragment;

public final class ContactObserver<T>
    implements d1.r.w {

  public ContactObserver(int id, Object fragment) {
    this.id = id;
    this.fragment = fragment;
  }

  @Override
  public final void a(Object value) {
    switch (id) {
      case 0: {
        androidx.paging.PagedList list = (androidx.paging.PagedList) value;
        app.chat.contacts.listeners.ContactAdapter adapter = ((ContactTabFragment) fragment).adapter;
        // onFirstLoad fires only when the adapter has no items before this list is submitted, i.e.
        // on the first non-empty delivery or after an empty one.
        if (adapter != null && adapter.getItemCount() == 0) {
          ((ContactTabFragment) fragment).getViewModel().onFirstLoad();
        }

        // The adapter is read again after onFirstLoad, and the list is dropped when none is
        // attached.
        adapter = ((ContactTabFragment) fragment).adapter;
        if (adapter != null) {
          adapter.submitList(list);
        }
        break;
      }
      case 1: {
        androidx.paging.PagedList list = (androidx.paging.PagedList) value;
        app.chat.contacts.listeners.ContactAdapter adapter = ((ContactTabFragment) fragment).adapter;
        if (adapter != null && adapter.getItemCount() == 0) {
          ((ContactTabFragment) fragment).getViewModel().onFirstLoad();
        }

        adapter = ((ContactTabFragment) fragment).adapter;
        if (adapter != null) {
          adapter.submitList(list);
        }
        break;
      }
      default: {
        // Any other id throws NullPointerException.
        throw null;
      }
    }
  }

    public final int id;
    /**
     * Must be a ContactTabFragment; it is cast on each update.
     */
    public final Object fragment;
}
