/*
 * Does a binder's work by reflection. The constructor scans the class's own @InjectPresenter
 * fields once and pairs each with the provider that providerOf finds, as a FieldBinder. For one
 * view object, createPresenter reads or builds the presenter and bindPresenter writes it into the
 * field. Superclass fields are not scanned here; MvpRegistry builds a separate binder for each
 * class that declares some.
 */
package com.telbelix;

import com.telbelix.presenter.InjectPresenter;
import com.telbelix.presenter.PresenterBinder;
import com.telbelix.presenter.ProvidePresenter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the {@link InjectPresenter} fields of one view class. A field that already holds a
 * presenter keeps it; else a {@link ProvidePresenter} method of the field's type creates it, or
 * the presenter's no-argument constructor.
 */
final class ReflectivePresentersBinder extends PresentersBinder<Object> {
    private final List<PresenterBinder<Object>> fields = new ArrayList<>();

    ReflectivePresentersBinder(Class<?> viewClass) {
        for (Field field : viewClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(InjectPresenter.class)) {
                // Opened once here so that private fields can be read and written on every view
                // later.
                field.setAccessible(true);
                fields.add(new FieldBinder(field, providerOf(viewClass, field.getType())));
            }
        }
    }

    @Override
    public List<PresenterBinder<Object>> getPresenterFields() {
        return fields;
    }

    private static Method providerOf(Class<?> viewClass, Class<?> presenterClass) {
        List<Class<?>> owners = new ArrayList<>();
        for (Class<?> type = viewClass; type != null && type != Object.class; type = type.getSuperclass()) {
            owners.add(type);
        }
        // Only the view class's own Companion is searched, where Kotlin places companion object
        // methods; superclasses' companions are not.
        for (Class<?> nested : viewClass.getDeclaredClasses()) {
            if (nested.getSimpleName().equals("Companion")) {
                owners.add(nested);
            }
        }
        for (Class<?> owner : owners) {
            for (Method method : owner.getDeclaredMethods()) {
                // The first annotated method returning the field type or a subtype wins;
                // getDeclaredMethods order is unspecified, so with two matches either may be
                // chosen.
                if (method.isAnnotationPresent(ProvidePresenter.class) && presenterClass.isAssignableFrom(method.getReturnType())) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }

    private static final class FieldBinder extends PresenterBinder<Object> {
        private final Field field;
        private final Method provider;

        @SuppressWarnings("unchecked")
        FieldBinder(Field field, Method provider) {
            super(field.getName(), 0, (Class<? extends MvpPresenter<?>>) field.getType());
            this.field = field;
            this.provider = provider;
        }

        @Override
        public MvpPresenter<?> createPresenter(Object delegate) {
            try {
                Object current = field.get(delegate);
                // A presenter already in the field is kept and the provider is not called; the
                // test aPresenterAlreadyInTheFieldIsKept checks this.
                if (current != null) {
                    return (MvpPresenter<?>) current;
                }
                if (provider == null) {
                    // Without a provider a no-argument constructor is required; a missing or
                    // inaccessible one ends in IllegalStateException naming the class.
                    return presenterClass.getDeclaredConstructor().newInstance();
                }
                return (MvpPresenter<?>) provider.invoke(receiverOf(delegate));
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to create presenter " + presenterClass.getName(), e);
            }
        }

        private Object receiverOf(Object delegate) throws ReflectiveOperationException {
            if (Modifier.isStatic(provider.getModifiers())) {
                return null;
            }
            Class<?> owner = provider.getDeclaringClass();
            // A static provider needs no receiver. An instance one declared in the view's
            // hierarchy runs on the view. Otherwise it belongs to Companion and runs on the static
            // Companion field of the enclosing class, where Kotlin keeps the companion object.
            return owner.isInstance(delegate) ? delegate : owner.getEnclosingClass().getDeclaredField("Companion").get(null);
        }

        @Override
        public void bindPresenter(Object delegate, MvpPresenter presenter) {
            try {
                field.set(delegate, presenter);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
