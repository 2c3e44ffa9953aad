/*
 * Stand-in for the speech recognition service (com.iflytek.cloud), which no served package can
 * replace. Only the members this project calls; see README.md.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It cannot hear: the bytes written between startListening and stopListening are taken as UTF-8
 * text and answered line by line as dictation results, sn from 1, the last one isLast. No bytes or
 * blank text answer onError with code 10118.
 */
public class SpeechRecognizer {
    public static final int ERROR_NO_SPEECH = 10118;
    private RecognizerListener listener;
    private ByteArrayOutputStream audio;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        initListener.onInit(0);
        return recognizer;
    }

    /**
     * Every key and value is ignored and true is always returned, unlike the iFlytek SDK, which
     * applies parameters to the sessions that follow.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        audio = new ByteArrayOutputStream();
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        audio.write(data, offset, length);
        return 0;
    }

    /**
     * Results arrive synchronously inside this call, and onBeginOfSpeech, onEndOfSpeech and
     * onVolumeChanged never fire, whereas the iFlytek SDK reports these as the session proceeds.
     */
    public void stopListening() {
        RecognizerListener current = listener;
        List<String> lines = new ArrayList<String>();
        for (String line : new String(audio.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line);
            }
        }
        cancel();
        if (lines.isEmpty()) {
            current.onError(new SpeechError(ERROR_NO_SPEECH, "no speech heard"));
            return;
        }
        try {
            for (int i = 0; i < lines.size(); i++) {
                JSONObject word = new JSONObject().put("w", lines.get(i));
                JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
                boolean isLast = i == lines.size() - 1;
                JSONObject result = new JSONObject().put("sn", i + 1).put("ls", isLast)
                        .put("ws", new JSONArray().put(ws));
                current.onResult(new RecognizerResult(result.toString()), isLast);
            }
        } catch (JSONException e) {
            current.onError(new SpeechError(ERROR_NO_SPEECH, e.getMessage()));
        }
    }

    public void cancel() {
        listener = null;
        audio = null;
    }
}
