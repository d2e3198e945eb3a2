package collections2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Each overridden mutator calls checkMutable first, so if it throws, the list is left unchanged.
 */
public abstract class GuardedArrayList<E> extends ArrayList<E> {
    public GuardedArrayList(int size) {
        super(size);
    }

    /**
     * Refusing a change requires throwing. Returning normally lets the mutation proceed.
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
    protected void removeRange(int i, int i2) {
        checkMutable();
        super.removeRange(i, i2);
    }

    @Override
    public boolean retainAll(Collection collection) {
        checkMutable();
        return super.retainAll(collection);
    }

    @Override
    public E remove(int i) {
        checkMutable();
        return super.remove(i);
    }

    @Override
    public E set(int i, E object) {
        checkMutable();
        return super.set(i, object);
    }

    @Override
    public void add(int i, E object) {
        checkMutable();
        super.add(i, object);
    }

    @Override
    public boolean addAll(int i, Collection<? extends E> collection) {
        checkMutable();
        return super.addAll(i, collection);
    }

    @Override
    public boolean remove(Object object) {
        checkMutable();
        return super.remove(object);
    }
}
