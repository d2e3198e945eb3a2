/*
 * Callback that receives an integer state together with an enabled flag.
 */
package app.drawable3;

public interface StateListener {
    void onStateChanged(int state, boolean enabled);
}
