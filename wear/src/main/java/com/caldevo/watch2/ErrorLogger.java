/*
 * Shared RxJava consumer that casts each received item to Throwable and prints its stack trace.
 */
package com.caldevo.watch2;

import io.reactivex.functions.Consumer;

final class ErrorLogger<T> implements Consumer {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
    }

    @Override
    public final void accept(Object t) {
        ((Throwable) t).printStackTrace();
    }
}
