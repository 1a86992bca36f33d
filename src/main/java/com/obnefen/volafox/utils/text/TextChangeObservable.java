package com.obnefen.volafox.utils.text;

import android.text.Editable;
import android.widget.TextView;

import rx.Observable;
import rx.android.MainThreadSubscription;

/**
 * A TextView's text as an Observable: the text after each change (nothing on subscribe).
 * Subscribe on the main thread; unsubscribing removes the watcher.
 */
public class TextChangeObservable {

    public static Observable<CharSequence> textChanges(final TextView view) {
        return Observable.create(subscriber -> {
            final SimpleTextWatcher watcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(s.toString());
                    }
                }
            };
            view.addTextChangedListener(watcher);
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    view.removeTextChangedListener(watcher);
                }
            });
        });
    }
}
