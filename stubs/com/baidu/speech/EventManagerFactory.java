// Stand-in for the Baidu speech SDK (bdasr, vendor jar, not served). There is no microphone or speech
// service here: what the "microphone hears" is the text of a file (setting: system property
// "bdasr.input.file", else <files dir>/bdasr_input.txt). "asr.start" speaks it word by word as
// asr.partial partial_result events, then a final_result, then asr.finish; "asr.stop" ends the
// utterance at once (final result of what was heard), "asr.cancel" drops it. A missing or empty
// file ends with asr.finish carrying an error, as a silent microphone would.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Events for start, stop and cancel go out on the caller's thread before send returns. Heard words
 * arrive later on the main looper, one per WORD_MS: "turn on light" gives partials "turn" at 300
 * ms and "turn on" at 600 ms, then the final result, finish and exit at 900 ms. A new asr.start
 * drops an unfinished run without an exit event, and stop or cancel while nothing runs emits
 * nothing. Every event carries null data with offset and length 0.
 */
public class EventManagerFactory {
    public static final String INPUT_FILE_PROPERTY = "bdasr.input.file";
    /** Time between two heard words. */
    public static final long WORD_MS = 300;

    public static EventManager create(Context context, String name) {
        if (!"asr".equals(name)) throw new IllegalArgumentException("only asr: " + name);
        return new Asr(context.getApplicationContext());
    }

    static File inputFile(Context context) {
        String p = System.getProperty(INPUT_FILE_PROPERTY);
        return p != null && !p.isEmpty() ? new File(p) : new File(context.getFilesDir(), "bdasr_input.txt");
    }

    private static final class Asr implements EventManager {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<EventListener> listeners = new ArrayList<>();
        private List<String> words;
        private int heard;
        private boolean running;

        Asr(Context context) {
            this.context = context;
        }

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            switch (name) {
                case "asr.start":
                    handler.removeCallbacksAndMessages(null);
                    running = true;
                    heard = 0;
                    words = readWords();
                    emit("asr.ready", "{}");
                    if (words.isEmpty()) {
                        running = false;
                        emit("asr.finish", "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match\"}");
                        emit("asr.exit", "{}");
                    } else {
                        handler.postDelayed(this::hearNext, WORD_MS);
                    }
                    break;
                case "asr.stop":
                    if (running) finish();
                    break;
                case "asr.cancel":
                    handler.removeCallbacksAndMessages(null);
                    if (running) {
                        running = false;
                        emit("asr.exit", "{}");
                    }
                    break;
                default:
                    // asr.kws.load and others: nothing to load here
                    break;
            }
        }

        private List<String> readWords() {
            List<String> out = new ArrayList<>();
            File f = inputFile(context);
            if (!f.isFile()) return out;
            try {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
                if (text.isEmpty()) return out;
                // a word: up to and including the next space; text without spaces is one word
                int start = 0;
                for (int i = 0; i < text.length(); i++) {
                    if (text.charAt(i) == ' ') {
                        out.add(text.substring(start, i + 1));
                        start = i + 1;
                    }
                }
                if (start < text.length()) out.add(text.substring(start));
            } catch (java.io.IOException e) {
                out.clear();
            }
            return out;
        }

        private String heardText() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < heard; i++) sb.append(words.get(i));
            return sb.toString().trim();
        }

        private void hearNext() {
            if (!running) return;
            heard++;
            if (heard < words.size()) {
                emit("asr.partial", result("partial_result", heardText()));
                handler.postDelayed(this::hearNext, WORD_MS);
            } else {
                finish();
            }
        }

        private void finish() {
            handler.removeCallbacksAndMessages(null);
            running = false;
            String text = heardText();
            if (text.isEmpty()) {
                emit("asr.finish", "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match\"}");
            } else {
                emit("asr.partial", result("final_result", text));
                emit("asr.finish", "{\"error\":0,\"desc\":\"Speech Recognize success.\"}");
            }
            emit("asr.exit", "{}");
        }

        private static String result(String type, String text) {
            try {
                JSONObject o = new JSONObject();
                o.put("result_type", type);
                o.put("best_result", text);
                o.put("results_recognition", new org.json.JSONArray().put(text));
                o.put("error", 0);
                return o.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private void emit(String name, String params) {
            for (EventListener l : new ArrayList<>(listeners)) l.onEvent(name, params, null, 0, 0);
        }
    }
}
