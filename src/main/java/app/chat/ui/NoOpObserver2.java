package app.chat.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class NoOpObserver2<T> implements Observer<List<?>> {

    public static final NoOpObserver2 INSTANCE = new NoOpObserver2<>();

    @Override
    public void onChanged(List<?> list) {
    }
}
