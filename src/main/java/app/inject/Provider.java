package app.inject;

import provider.BaseProvider;

/**
 * Adds no members to BaseProvider. It names the type that SingletonProvider wraps and returns.
 */
public interface Provider extends BaseProvider
{
}
