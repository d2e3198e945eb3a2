/*
 * Named to-do categories, each tied to a fixed integer from 1 to 7 that getValue returns.
 */
package app.creation;

public enum TodoCategory {
    NOT_COMPLETED(1),
    ALL_COMPLETED(2),
    OVERDUE(3),
    TODAY(4),
    LATER(5),
    NO_DATE(6),
    COMPLETED(7);

    private final int value;

    TodoCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
