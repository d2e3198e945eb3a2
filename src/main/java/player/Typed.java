/*
 * Contract exposing an int type code and whether the object is active.
 */
package player;

public interface Typed {
    int getType ();
    boolean isActive();
}
