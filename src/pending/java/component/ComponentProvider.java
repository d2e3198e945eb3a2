package component;

/**
 * Callers get the scope only through this single accessor.
 */
public interface ComponentProvider {
    ComponentScope getComponent();
}
