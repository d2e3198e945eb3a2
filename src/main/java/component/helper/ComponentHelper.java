/*
 * Turns an object into a Hilt generated component cast to the requested class, unwrapping
 * component managers on the way.
 */
package component.helper;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ComponentHelper {

    public static Object resolveComponent(
            Object componentHolder, Class clazz) {
        if (componentHolder instanceof GeneratedComponent) {
            return clazz.cast(componentHolder);
        } else if (componentHolder instanceof GeneratedComponentManager) {
            // The manager's component is checked again, so nested managers are followed until a
            // component turns up or an unsupported type reaches the exception.
            return resolveComponent(((GeneratedComponentManager) componentHolder).generatedComponent(), clazz);
        } else {
            // A null holder fails both instanceof tests and lands here, where getClass() throws
            // NullPointerException.
            throw new IllegalStateException(
                    String.format(
                            "Given component holder %s does not implement %s or %s",
                            componentHolder.getClass(),
                            GeneratedComponent.class,
                            GeneratedComponentManager.class));
        }
    }
}
