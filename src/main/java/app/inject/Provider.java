package app.inject;


/**
 * Adds no members to javax.inject.Provider. It names the type that SingletonProvider wraps and returns.
 */
public interface Provider extends javax.inject.Provider
{
}
