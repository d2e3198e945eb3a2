/*
 * Declares one accessor that returns a Hilt GeneratedComponent.
 */
package component;

import dagger.hilt.internal.GeneratedComponent;

public interface ComponentProvider {
    GeneratedComponent getComponent();
}
