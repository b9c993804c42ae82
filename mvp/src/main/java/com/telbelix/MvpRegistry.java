/*
 * Keeps two process-wide tables, filled by the register calls: presenter class to view-state
 * factory, and view class to presenter binder. Lookups that find nothing fall back to reflection.
 * For a view state that is a ProxyViewState over the interface that viewInterfaceOf resolves. For
 * binders it is a ReflectivePresentersBinder for each class of the view's hierarchy that declares
 * @InjectPresenter fields.
 */
package com.telbelix;

import com.telbelix.presenter.InjectPresenter;
import com.telbelix.viewstate.MvpViewStateProvider;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a compiler would have generated: the view state of each presenter class and the presenter
 * binders of each view class. An app registers the ones it ships; the others are made by
 * reflection (a proxy of the view interface, and the @InjectPresenter fields).
 */
public final class MvpRegistry {
    private static final Map<Class<?>, ViewStateProvider> viewStates = new ConcurrentHashMap<>();
    private static final Map<Class<?>, PresentersBinder<?>> binders = new ConcurrentHashMap<>();

    private MvpRegistry() {
    }

    public static void registerViewState(Class<?> presenterClass, ViewStateProvider provider) {
        // A second registration for a class replaces the first; ConcurrentHashMap rejects null
        // keys and values.
        viewStates.put(presenterClass, provider);
    }

    public static void registerBinder(Class<?> viewClass, PresentersBinder<?> binder) {
        binders.put(viewClass, binder);
    }

    static MvpViewStateProvider<?> getViewState(Class<?> presenterClass) {
        ViewStateProvider provider = viewStates.get(presenterClass);
        // Keyed by exact class, so a state registered for a superclass is not used; the proxy
        // fallback is new on every call, one per presenter.
        return provider != null ? provider.getViewState() : new ProxyViewState<>(viewInterfaceOf(presenterClass));
    }

    static List<PresentersBinder<?>> getPresenterBinders(Class<?> viewClass) {
        List<PresentersBinder<?>> result = new ArrayList<>();
        // Walks up to but not including Object, so binders come subclass first; interfaces are not
        // visited.
        for (Class<?> type = viewClass; type != null && type != Object.class; type = type.getSuperclass()) {
            PresentersBinder<?> binder = binders.get(type);
            if (binder == null && hasInjectedPresenters(type)) {
                binder = new ReflectivePresentersBinder(type);
                // Only reflective binders are cached; a class with no annotated fields is
                // rescanned on every lookup.
                binders.put(type, binder);
            }
            if (binder != null) {
                result.add(binder);
            }
        }
        return result;
    }

    private static boolean hasInjectedPresenters(Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(InjectPresenter.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The type argument that the presenter class gives MvpPresenter, followed through its
     * superclasses.
     */
    static Class<?> viewInterfaceOf(Class<?> presenterClass) {
        Map<TypeVariable<?>, Type> arguments = new HashMap<>();
        Type type = presenterClass;
        while (type != null) {
            Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
            if (type instanceof ParameterizedType) {
                Type[] actual = ((ParameterizedType) type).getActualTypeArguments();
                TypeVariable<?>[] variables = raw.getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = actual[i];
                    // Maps each type variable to what it stands for, following arguments that are
                    // themselves earlier variables. Example: CounterPresenter extends
                    // BasePresenter<CounterView> maps BasePresenter's View to CounterView;
                    // BasePresenter extends MvpPresenter<View> then maps MvpPresenter's View to
                    // CounterView as well.
                    arguments.put(variables[i], arguments.containsKey(argument) ? arguments.get(argument) : argument);
                }
            }
            if (raw == MvpPresenter.class) {
                Type view = arguments.get(raw.getTypeParameters()[0]);
                if (view instanceof ParameterizedType) {
                    view = ((ParameterizedType) view).getRawType();
                }
                // A missing argument (raw subclass), a type variable left open, or a class rather
                // than an interface gives MvpView, since Proxy only implements interfaces.
                return view instanceof Class && ((Class<?>) view).isInterface() ? (Class<?>) view : MvpView.class;
            }
            type = raw.getGenericSuperclass();
        }
        return MvpView.class;
    }
}
