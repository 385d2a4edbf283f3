/*
 * Drives the EchoEditText through Natives' automata calls and reads back what the engine would
 * see. Text set as KSC5601 bytes shows decoded, and typed keys land in s_NickName up to the
 * maximum length. A locked input ignores keys, number mode drops letters, and the done action
 * reports through nativeTextEnter.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dorvovio.donutshotcostg.Natives;
import com.dorvovio.donutshotcostg.spritetext.EchoEditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.ShadowNatives;

/** The engine drives the text input, and what is typed comes back to it. */
public class TextInputTest extends GameTest {
    /**
     * A key press is a down event followed by an up event, both dispatched to the input.
     */
    private static void type(EchoEditText input, int keyCode) {
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void textInputFollowsTheEngine() throws Exception {
        Robolectric.buildActivity(Natives.class).setup();
        EchoEditText input = Engine.view(EchoEditText.class);

        Natives.setAutomataEnable(true);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertTrue(input.isFocused());

        // The engine passes text as KSC5601 bytes, and getNickName returns the same encoding.
        byte[] donut = "도넛".getBytes("KSC5601");
        Natives.setAutomataText(donut);
        assertEquals("도넛", input.getText().toString());
        assertArrayEquals(donut, (byte[]) Engine.call("getNickName"));

        // With a maximum of 3 characters, typing a reaches 3 and b is dropped.
        Natives.setAutomataMaxTextSize(3);
        type(input, KeyEvent.KEYCODE_A);
        type(input, KeyEvent.KEYCODE_B);
        assertEquals("도넛a", Natives.s_NickName);

        // Text can still be set while the input is locked, but typed keys are ignored.
        Natives.setAutomataChangable(false);
        Natives.setAutomataText("x".getBytes("KSC5601"));
        type(input, KeyEvent.KEYCODE_C);
        assertEquals("x", Natives.s_NickName);
        Natives.setAutomataChangable(true);

        // Mode 1 switches to number input, so D is rejected and 7 is appended.
        Natives.setAutomataMode(1);
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
        type(input, KeyEvent.KEYCODE_D);
        type(input, KeyEvent.KEYCODE_7);
        assertEquals("x7", Natives.s_NickName);

        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertArrayEquals(new Object[] { 1, 2 }, ShadowNatives.callsOf("nativeTextEnter").get(0));

        Natives.setAutomataEnable(false);
        assertEquals(View.GONE, input.getVisibility());
    }
}
