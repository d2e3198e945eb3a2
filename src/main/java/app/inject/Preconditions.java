/*
 * Null checks that throw on a null argument: checkNotNull and requireNonNullResult hand the
 * argument back for inline use, while requireSet only validates and returns nothing.
 */
package app.inject;

public abstract class Preconditions
{
	public static Object checkNotNull(Object bean)
	{
		if (bean == null)
		{
			throw new NullPointerException();
		}
		return bean;
	}
	
	public static <T> T requireNonNullResult(T object)
	{
		if (object == null)
		{
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return object;
	}
	
	public static void requireSet(Object obj, Class<?> clazz)
	{
		if (obj == null)
		{
			// getCanonicalName returns null for local or anonymous classes, so the message would
			// then read "null must be set".
			throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
		}
	}
}
