/*
 * Cloneable, cancellable contract that exposes the okhttp3 Request it carries.
 */
package retrofit2;

public interface d_2 extends Cloneable {
  void W(Callback callback);

  void cancel();

  d_2 clone();

  boolean h();

  okhttp3.Request request();
}
