package game;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ShadowNatives;

/** Runs a test under Robolectric with the engine stand-in's record emptied first. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    @Before
    public void clearEngineCalls() {
        // The record is static, so without this, calls from an earlier test would show in this
        // test's counts.
        ShadowNatives.calls.clear();
    }
}
