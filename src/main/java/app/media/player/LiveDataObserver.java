/*
 * When a value arrives, removes source from the view model's selectedType and then sets that value
 * on it. The value is cast to Integer, so any other type throws ClassCastException.
 */
package app.media.player;

import androidx.lifecycle.LiveData;

import d1.r.w;

public final class LiveDataObserver<T> implements w {
    public final LiveData source;
    public final MediaViewModel viewModel;

    public LiveDataObserver(MediaViewModel mediaViewModel, LiveData liveData) {
        this.viewModel = mediaViewModel;
        this.source = liveData;
    }

    @Override // d1.r.w
    public void a(Object obj) {
        Integer num = (Integer) obj;
        this.viewModel.selectedType.removeSource(this.source);
        this.viewModel.selectedType.setValue(num);
    }
}
