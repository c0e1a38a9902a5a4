/*
 * Starts the application named in the manifest under Robolectric and checks its start-up wiring.
 * The app holds one ConnectionListener, shared with its lifecycle listener. WorkManager is
 * initialized for the app. Once a screen brings the process to the foreground, the connection
 * service is started, and the run writes exactly one log file. No server is involved.
 */
package com.prirorio.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.xmpp.presence.ConnectionListener;
import com.prirorio.messenger.core.service.InSubConnectionService;

/** The app starts from the manifest's Application: its wiring, WorkManager, the log file and the connection service. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  /**
   * Runs after each test, so the next test's application initializes WorkManager again instead of
   * finding this one.
   */
  @After
  public void forgetWorkManager() {
    // WorkManager is process-wide; the next test's app initializes it again
    WorkManagerImpl.setDelegate(null);
  }

  @Test
  public void startsWiredAndStartsTheConnectionServiceInTheForeground() throws Exception {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // one connection for the whole app, handed to the application and its lifecycle listener
    ConnectionListener connection = app.inSubConnection;
    assertNotNull(connection);
    assertSame(connection, app.getLifecycleListener().getInSubConnection());
    // The instance WorkManager.getInstance returns is the very one the app's start put into
    // WorkManagerImpl.
    assertSame(WorkManagerImpl.getInstance(app), WorkManager.getInstance(app));

    // the process comes to the foreground when a screen starts
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    Robolectric.buildActivity(AppCompatActivity.class).setup();
    // One second of looper time lets the lifecycle's events and the app's startService request
    // run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // Returns the oldest recorded startService intent, or null when none was made.
    Intent started = shadowOf(app).getNextStartedService();
    assertNotNull(started);
    assertEquals(InSubConnectionService.class.getName(), started.getComponent().getClassName());

    // the log file of this run
    File logs = new File(app.getFilesDir(), app.getString(R.string.logger_sdFolderName));
    // The log file may be created off the main thread, so this waits up to 50 times 100 ms. list()
    // is null while the folder does not exist.
    for (int i = 0; i < 50 && (logs.list() == null || logs.list().length == 0); i++) {
      Thread.sleep(100);
    }
    assertTrue(logs.list() != null && logs.list().length == 1);
  }
}
