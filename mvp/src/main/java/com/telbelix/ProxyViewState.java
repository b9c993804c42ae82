/*
 * Implements a view state with a JDK dynamic proxy whose handler is this object, so every
 * view-interface call on the proxy arrives at invoke. invoke wraps the call in a MethodCommand,
 * adds it to the inherited command queue and applies it at once to each attached view.
 * MethodCommand replays the stored call on a real view by reflection.
 */
package com.telbelix;

import com.telbelix.viewstate.MvpViewStateProvider;
import com.telbelix.viewstate.ViewCommand;
import com.telbelix.viewstate.strategy.AddToEndStrategy;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * View state for a view interface with no registered one: each call on the proxy becomes a
 * command that is queued (added to the end) and applied to every attached view.
 */
final class ProxyViewState<View extends MvpView> extends MvpViewStateProvider<View> implements InvocationHandler {
    final View view;

    @SuppressWarnings("unchecked")
    ProxyViewState(Class<?> viewInterface) {
        view = (View) Proxy.newProxyInstance(viewInterface.getClassLoader(), new Class<?>[]{viewInterface}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            // Object methods never become commands: equals compares the proxy by identity, while
            // hashCode and toString run on this handler.
            return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
        }
        MethodCommand<View> command = new MethodCommand<>(method, args);
        commands.enqueue(command);
        // Iterates a copy, so a view method that attaches or detaches views does not change the
        // set mid-loop.
        for (View attached : new ArrayList<>(attachedViews)) {
            command.apply(attached);
        }
        Class<?> returnType = method.getReturnType();
        // Object and void returns give null; a primitive gives its zero value from a fresh
        // one-element array (int 0, boolean false), since null there would throw.
        return returnType.isPrimitive() && returnType != void.class ? Array.get(Array.newInstance(returnType, 1), 0) : null;
    }

    private static final class MethodCommand<View extends MvpView> extends ViewCommand<View> {
        private final Method method;
        private final Object[] args;

        MethodCommand(Method method, Object[] args) {
            super(method.getName(), AddToEndStrategy.class);
            this.method = method;
            this.args = args;
        }

        @Override
        public void apply(View view) {
            try {
                method.invoke(view, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
