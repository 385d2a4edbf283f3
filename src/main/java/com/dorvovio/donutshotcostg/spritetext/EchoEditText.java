/*
 * A single-line text field the engine drives. The constructor wires two listeners: every text
 * change goes to Natives.getTextEdit, and any editor action goes to Natives.nativeTextEnter. The
 * setters queue their work through runOnUi, so they can be called from the engine's thread. mMode
 * and mChangable only take effect through applyInput, which the constructor, setMode and
 * setChangable call.
 */
package com.dorvovio.donutshotcostg.spritetext;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvovio.donutshotcostg.Natives;

import java.io.UnsupportedEncodingException;

/**
 * The text input the engine drives. The engine calls from its own thread, so every change is made
 * on the UI thread. Each change of the text goes to Natives.getTextEdit, and the enter action to
 * Natives.nativeTextEnter with the input mode and the text's length.
 */
public class EchoEditText extends EditText {
    private static final int MODE_TEXT = 0;
    private static final int MODE_NUMBER = 1;

    private int mMode = MODE_TEXT;
    /**
     * Once false, applyInput removes the key listener, so typing stops.
     */
    private boolean mChangable = true;

    public EchoEditText(Context context) {
        super(context);
        setSingleLine(true);
        // With a single line and the Done action, the enter key fires the editor action below
        // instead of adding a newline.
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        applyInput();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for programmatic setText too, so the engine also gets text it set itself.
                Natives.getTextEdit(s.toString());
            }
        });
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles every action id and consumes it. The length sent is in characters, not
                // in the encoded bytes.
                Natives.nativeTextEnter(mMode, getText().length());
                return true;
            }
        });
    }

    /**
     * The context must be an Activity, or the cast throws.
     */
    private void runOnUi(Runnable action) {
        ((Activity) getContext()).runOnUiThread(action);
    }

    /** Text or numbers, and no key input at all while the text may not change. */
    private void applyInput() {
        setInputType(mMode == MODE_NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        if (!mChangable) {
            setKeyListener((KeyListener) null);
        }
    }

    public void setEnable(final boolean enable) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (enable) {
                    setVisibility(View.VISIBLE);
                    // Focus comes first because the soft keyboard is shown for the focused view.
                    requestFocus();
                    imm.showSoftInput(EchoEditText.this, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    // The keyboard is hidden while the view is still attached and has a window
                    // token, and only then is the view set to GONE.
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    setVisibility(View.GONE);
                }
            }
        });
    }

    public void setChangable(final boolean change) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mChangable = change;
                applyInput();
            }
        });
    }

    public void setMode(final int mode) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mMode = mode;
                applyInput();
            }
        });
    }

    /** Puts KSC5601 bytes in as the text. */
    public void setText(final byte[] text) {
        final String str;
        try {
            // Decoded on the caller's thread. If the charset is unsupported, the text stays as it
            // was.
            str = new String(text, "KSC5601");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                setText(str);
                // Puts the cursor after the new text.
                setSelection(getText().length());
            }
        });
    }

    public void setMaxTextSize(final int size) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Replaces every other filter on the field; the limit counts characters.
                setFilters(new InputFilter[] { new InputFilter.LengthFilter(size) });
            }
        });
    }
}
