package androidx.window.extensions.embedding;

/** Stand-in for the device's window-extensions library (see WindowExtensionsProvider): a rule the app hands over. */
public abstract class EmbeddingRule {
}
