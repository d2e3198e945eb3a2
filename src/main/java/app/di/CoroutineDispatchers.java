package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Supplies the coroutine dispatchers handed out by the dispatcher providers.
 */
public final class CoroutineDispatchers {

    /**
     * Single shared instance; the private constructor keeps any other from being created.
     */
    public static final CoroutineDispatchers INSTANCE = new CoroutineDispatchers();

    private CoroutineDispatchers() {}

    public CoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }

    public CoroutineDispatcher getIo() {
        return Dispatchers.getIO();
    }
}
