/*
 * The recognizer is made on the first startTalk and kept for later ones, with a single
 * TalkListener that writes into the shared EditText and swaps the two layouts back. Each startTalk
 * sends a fresh free-form intent, and on screen only onResults or onError end the listening.
 * release() destroys the recognizer and clears the field, so a startTalk after it builds a new
 * one.
 */
package com.obnefen.volafox.utils.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnefen.volafox.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The voice input of the handle record form: startTalk listens once with the platform's speech
 * recognizer, showing the listening bar (wave) in place of the other input buttons, and puts what
 * it heard into the text at the cursor. release() lets the recognizer go.
 */
public class HandleRecordInputBar {

    private final EditText input;
    private final Activity activity;
    private final LinearLayout waveLayout;
    private final LinearLayout otherLayout;
    private SpeechRecognizer recognizer;

    public HandleRecordInputBar(EditText input, Activity activity, LinearLayout waveLayout, LinearLayout otherLayout) {
        this.input = input;
        this.activity = activity;
        this.waveLayout = waveLayout;
        this.otherLayout = otherLayout;
    }

    public void startTalk() {
        // Null on the first call and again after release(); any other time the existing recognizer
        // and its listener are reused.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizer.setRecognitionListener(new TalkListener());
        }
        // The wave bar goes up before listening starts; only stopTalk, from onResults or onError,
        // takes it down.
        waveLayout.setVisibility(View.VISIBLE);
        otherLayout.setVisibility(View.GONE);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for Chinese as used in mainland China rather than the device's own language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    /**
     * Undoes only the layout swap made by startTalk; it does not cancel the recognizer.
     */
    private void stopTalk() {
        waveLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A second call does nothing, as the field is already null after the first.
     */
    public void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    /** The recognizer's answers: the best match goes in at the cursor; either way listening ends. */
    private final class TalkListener implements RecognitionListener {

        @Override
        public void onResults(Bundle results) {
            // Only the first candidate of the list is used, which the recognizer ranks highest.
            ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (heard != null && !heard.isEmpty()) {
                // Selection indices are -1 when the field has no selection, so clamping sends the
                // text to the start. With the caret at 3, start and end are 3 and the words are
                // inserted there; a selection made backwards (start 5, end 2) is ordered by
                // min/max and replaces 2 to 5.
                int start = Math.max(input.getSelectionStart(), 0);
                int end = Math.max(input.getSelectionEnd(), 0);
                input.getText().replace(Math.min(start, end), Math.max(start, end), heard.get(0));
            }
            stopTalk();
        }

        @Override
        public void onError(int error) {
            // Every error code gets the same toast, and the bar closes so the user can press
            // again.
            ToastUtils.showToastString(activity, "没有听清，请再说一次");
            stopTalk();
        }

        /**
         * These callbacks are left empty: the wave bar follows neither volume nor partial text.
         */
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
