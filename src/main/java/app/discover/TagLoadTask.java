/*
 * Task that fetches roster items for a query through the view model's inSubConnection and stores
 * the result in its history LiveData. A null query posts nothing, so history keeps its previous
 * value.
 */
package app.discover;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TagLoadTask extends Lambda<Unit> implements Function0<Unit> {
    public final String $query;
    public final DiscoverViewModel this$0;

    public TagLoadTask(DiscoverViewModel discoverViewModel, String query) {
        super(0);
        this.this$0 = discoverViewModel;
        this.$query = query;
    }

    @Override
    public Unit invoke() {
        String str = this.$query;
        if (str != null) {
            DiscoverViewModel viewModel = this.this$0;
            // postValue is LiveData's thread-safe setter, so this task may run off the main
            // thread; observers get the value later on the main thread.
            viewModel.history.postValue(viewModel.inSubConnection.fetchRosterItems(str));
        }
        return Unit.INSTANCE;
    }
}
