/*
 * Stateless shared Rx consumer that casts each item to Throwable and prints its stack trace.
 */
package com.caldevo.watch;

import io.reactivex.functions.Consumer;

final class ErrorLogConsumer implements Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override
    public final void accept(Object it) {
        ((Throwable) it).printStackTrace();
    }
}
