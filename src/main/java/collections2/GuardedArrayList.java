/*
 * Extends ArrayList so that each overridden mutator first calls the abstract checkMutable hook and
 * only then delegates to ArrayList. A subclass makes the list read-only by throwing from
 * checkMutable, which stops the change before any element moves.
 */
package collections2;

import java.util.ArrayList;
import java.util.Collection;

public abstract class GuardedArrayList<E> extends ArrayList<E> {
    /**
     * Passes size to ArrayList as the initial capacity only; the list still starts empty.
     */
    public GuardedArrayList(int size) {
        super(size);
    }

    /**
     * Runs before each overridden mutation. Returning normally allows the change, while an
     * exception aborts it with the list untouched, because the super call is never reached.
     */
    public abstract void checkMutable();

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public boolean add(E object) {
        checkMutable();
        return super.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        checkMutable();
        return super.addAll(collection);
    }

    @Override
    public boolean removeAll(Collection collection) {
        checkMutable();
        return super.removeAll(collection);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        checkMutable();
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public boolean retainAll(Collection collection) {
        checkMutable();
        return super.retainAll(collection);
    }

    @Override
    public E remove(int index) {
        checkMutable();
        return super.remove(index);
    }

    @Override
    public E set(int index, E object) {
        checkMutable();
        return super.set(index, object);
    }

    @Override
    public void add(int index, E object) {
        checkMutable();
        super.add(index, object);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        checkMutable();
        return super.addAll(index, collection);
    }

    @Override
    public boolean remove(Object object) {
        checkMutable();
        return super.remove(object);
    }
}
