package t0.z;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RandomRangeTest {

  @Test
  public void drawsInsideTheRangeAndRefusesAnEmptyOne() {
    for (int i = 0; i < 200; i++) {
      int n = c.b_4.d(3, 11);
      assertTrue(n >= 3 && n < 11);
    }
    try {
      c.b_4.d(5, 5);
      fail("an empty range must throw");
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getMessage().contains("[5, 5)"));
    }
  }
}
