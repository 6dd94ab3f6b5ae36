/*
 * Supplies a Firebase component on demand, chosen by the kind fixed at construction. Kind 0 treats
 * arg as a class name and reflectively builds a new ComponentRegistrar each time get runs. Kind 1
 * returns the registrar it was given. Every other kind builds a new IidStore from a FirebaseApp on
 * each call.
 */
package firebase.components;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.InvalidRegistrarException;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.local.IidStore;

import java.lang.reflect.InvocationTargetException;

public final class ComponentRegistrarProvider implements Provider {
    /**
     * 0 means arg is a String class name, 1 a ComponentRegistrar, and anything else a FirebaseApp.
     */
    public final int kind;

    public final Object arg;

    public ComponentRegistrarProvider(Object obj, int i) {
        this.kind = i;
        this.arg = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                String str = (String) this.arg;
                try {
                    Class<?> cls = Class.forName(str);
                    // Checking the type before construction makes a wrong class fail with
                    // InvalidRegistrarException instead of a later ClassCastException.
                    if (!ComponentRegistrar.class.isAssignableFrom(cls)) {
                        throw new InvalidRegistrarException(String.format("Class %s is not an instance of %s", str, "com.google.firebase.components.ComponentRegistrar"));
                    }
                    // The class needs a no-argument constructor. Without one,
                    // NoSuchMethodException is raised. If the constructor throws, the error
                    // arrives wrapped in InvocationTargetException.
                    return (ComponentRegistrar) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                } catch (ClassNotFoundException e) {
                    // A class that is absent only logs a warning and yields null, so callers must
                    // handle a null registrar rather than an exception.
                    Log.w("ComponentDiscovery", String.format("Class %s is not an found.", str));
                    return null;
                } catch (IllegalAccessException e2) {
                    throw new InvalidRegistrarException(String.format("Could not instantiate %s.", str), e2);
                } catch (InstantiationException e3) {
                    throw new InvalidRegistrarException(String.format("Could not instantiate %s.", str), e3);
                } catch (NoSuchMethodException e4) {
                    throw new InvalidRegistrarException(String.format("Could not instantiate %s", str), e4);
                } catch (InvocationTargetException e5) {
                    throw new InvalidRegistrarException(String.format("Could not instantiate %s", str), e5);
                }
            case 1:
                // A cast failure throws ClassCastException if arg is not a registrar.
                return (ComponentRegistrar) this.arg;
            default:
                FirebaseApp firebaseApp = (FirebaseApp) this.arg;
                return new IidStore(firebaseApp);
        }
    }
}
