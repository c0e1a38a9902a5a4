package app.chat.ui;

import androidx.lifecycle.Observer;

public final class IgnoreObserver<T> implements Observer {
    /**
     * This is one shared stateless instance, which can observe any number of LiveData sources.
     */
    public static final IgnoreObserver INSTANCE = new IgnoreObserver<>();

    // Only checks the value's type; nothing else is done with it.
    @Override
    public void onChanged(Object object) {
        Boolean value = (Boolean) object;
    }
}
