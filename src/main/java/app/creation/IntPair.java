package app.creation;

/**
 * Mutable holder for two int values, both zero until set.
 */
public class IntPair {
    private int first;
    private int second;

    public int getSecond() {
        return first;
    }

    public int getFirst() {
        return second;
    }


    public void setSecond(int second) {
        this.first = second;
    }

    public void setFirst(int first) {
        this.second = first;
    }

}
