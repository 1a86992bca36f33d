package com.obnefen.volafox.core.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * The app-wide event bus: every instance shares one registry, so a field can post to a screen and
 * a screen to another. Each instance remembers what it registered, so its owner can drop exactly
 * that with unregister or clear. Receivers run on the main thread.
 */
public class ActionBus {

    private static final Map<String, List<Receiver>> REGISTRY = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<Receiver> registered = new ArrayList<>();

    private static final class Receiver {
        final String action;
        final Action1 callback;

        Receiver(String action, Action1 callback) {
            this.action = action;
            this.callback = callback;
        }
    }

    public void register(String action, Action1<?> callback) {
        Receiver receiver = new Receiver(action, callback);
        synchronized (REGISTRY) {
            List<Receiver> list = REGISTRY.get(action);
            if (list == null) {
                list = new ArrayList<>();
                REGISTRY.put(action, list);
            }
            list.add(receiver);
        }
        registered.add(receiver);
    }

    public void post(String action, Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(action, value);
        } else {
            MAIN.post(() -> deliver(action, value));
        }
    }

    public void postDelayed(String action, Object value, long delayMillis) {
        MAIN.postDelayed(() -> deliver(action, value), delayMillis);
    }

    /** Drops what this instance registered for the action. */
    public void unregister(String action) {
        for (Receiver receiver : new ArrayList<>(registered)) {
            if (receiver.action.equals(action)) {
                remove(receiver);
            }
        }
    }

    /** Drops everything this instance registered. */
    public void clear() {
        for (Receiver receiver : new ArrayList<>(registered)) {
            remove(receiver);
        }
    }

    private void remove(Receiver receiver) {
        registered.remove(receiver);
        synchronized (REGISTRY) {
            List<Receiver> list = REGISTRY.get(receiver.action);
            if (list != null) {
                list.remove(receiver);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(String action, Object value) {
        List<Receiver> receivers;
        synchronized (REGISTRY) {
            List<Receiver> list = REGISTRY.get(action);
            if (list == null) {
                return;
            }
            receivers = new ArrayList<>(list);
        }
        for (Receiver receiver : receivers) {
            receiver.callback.call(value);
        }
    }
}
