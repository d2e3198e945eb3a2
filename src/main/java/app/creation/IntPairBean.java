/*
 * Mutable bean holding two ints, first and second, both zero by default and accessed only through
 * getters and setters.
 */
package app.creation;

public class IntPairBean {
    private int second;
    private int first;

    public int getSecond() {
        return second;
    }


    public int getFirst() {
        return first;
    }


    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

}
