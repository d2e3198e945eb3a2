/*
 * Caches the first result of another provider and returns it on every later get call. wrapScoped
 * is the only way to build one, and it returns an existing SingletonProvider as is rather than
 * nesting a second cache.
 */
package app.inject;

public final class SingletonProvider implements Provider
{
	// Marker meaning the delegate has not been asked for a value yet
	private static final Object UNINITIALIZED = new Object();
	private volatile Provider delegate;
	
	private volatile Object instance = UNINITIALIZED;
	
	private SingletonProvider(Provider delegate)
	{
		this.delegate = delegate;
	}
	
	private synchronized Object getOrCreate()
	{
		Object instance = this.instance;
		if (instance == UNINITIALIZED)
		{
			instance = delegate.get();
			// A recursive get on the same thread can store a value first, so a differing result
			// throws here. A null result is cached too. If delegate.get throws, the delegate is
			// kept and the next call retries.
			this.instance = checkReentrant(this.instance, instance);
			delegate = null;
		}
		return instance;
	}
	
	public static Provider wrapScoped(Provider delegate)
	{
		Preconditions.checkNotNull(delegate);
		if (delegate instanceof SingletonProvider)
		{
			return delegate;
		}
		return new SingletonProvider(delegate);
	}
	
	private static Object checkReentrant(Object currentValue, Object newValue)
	{
		if (currentValue != UNINITIALIZED && currentValue != newValue)
		{
			throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentValue + " & " + newValue + ". This is likely due to a circular dependency.");
		}
		return newValue;
	}
	
	@Override
	public Object get()
	{
		Object localInstance = instance;
		// The volatile read lets calls after the first skip the lock; getOrCreate checks the
		// marker again under the lock.
		return localInstance != UNINITIALIZED ? localInstance : getOrCreate();
	}
}
