/*
 * InvalidationTracker subclass with short names for adding an observer, running a synchronous
 * version check and building LiveData that reruns a query when the named tables change. The nested
 * c lets observers implement a(tables) instead of onInvalidated.
 */
package d1.x;

import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The R8 name of androidx.room.InvalidationTracker; each obfuscated member hands on to it.
 */
public class g extends InvalidationTracker {

  public g(RoomDatabase database, Map<String, String> shadowTablesMap,
           Map<String, Set<String>> viewTables, String... tableNames) {
    super(database, shadowTablesMap, viewTables, tableNames);
  }

  /** addObserver */
  public void a(InvalidationTracker.Observer observer) {
    addObserver(observer);
  }

  /** refreshVersionsSync */
  public void d() {
    // Works on the calling thread and reads the database, so it must not be called from the main
    // thread.
    refreshVersionsSync();
  }

  /** createLiveData */
  @SuppressWarnings("RestrictedApi")
  public <T> LiveData<T> b(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
    // inTransaction true runs computeFunction inside a transaction each time the tables change.
    return createLiveData(tableNames, inTransaction, computeFunction);
  }

  /** InvalidationTracker.Observer; a(tables) is onInvalidated. */
  public abstract static class c extends InvalidationTracker.Observer {

    public c(String... tables) {
      super(tables);
    }

    /**
     * tables holds the names of the changed tables among those this observer registered for.
     */
    public abstract void a(Set<String> tables);

    @Override
    public void onInvalidated(Set<String> tables) {
      a(tables);
    }
  }
}
