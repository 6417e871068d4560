package com.brinevik.android.help;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Backport of java.util.ArrayDeque (the queue of AsyncTask's SerialExecutor): a circular array
 * whose length is always a power of two, head the index of the first element, tail the index
 * after the last. Null elements are not allowed.
 */
public class ArrayDeque<E> extends AbstractCollection<E> {

    transient Object[] elements;
    transient int head;
    transient int tail;

    public ArrayDeque() {
        elements = new Object[16];
    }

    /**
     * Doubles the array when head and tail meet, copying the elements to the start of the new
     * one.
     */
    private void doubleCapacity() {
        int p = head;
        int n = elements.length;
        int r = n - p; // number of elements to the right of p
        int newCapacity = n << 1;
        if (newCapacity < 0)
            throw new IllegalStateException("Sorry, deque too big");
        Object[] a = new Object[newCapacity];
        System.arraycopy(elements, p, a, 0, r);
        System.arraycopy(elements, 0, a, r, p);
        elements = a;
        head = 0;
        tail = n;
    }

    public void addLast(E e) {
        if (e == null)
            throw new NullPointerException();
        elements[tail] = e;
        if ((tail = (tail + 1) & (elements.length - 1)) == head)
            doubleCapacity();
    }

    public boolean offer(E e) {
        addLast(e);
        return true;
    }

    @SuppressWarnings("unchecked")
    public E poll() {
        int h = head;
        E result = (E) elements[h]; // Element is null if deque empty
        if (result == null)
            return null;
        elements[h] = null; // Must null out slot
        head = (h + 1) & (elements.length - 1);
        return result;
    }

    @Override
    public int size() {
        return (tail - head) & (elements.length - 1);
    }

    @Override
    public boolean isEmpty() {
        return head == tail;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterator<E> iterator() {
        return new AscendingDequeIterator(this, (byte) 0);
    }

    @SuppressWarnings("unchecked")
    public Iterator<E> descendingIterator() {
        return new DescendingDequeIterator(this, (byte) 0);
    }

    /**
     * Removes the element at index i, moving the shorter side of the array over it. Returns true
     * when the elements after i moved back one place (so an ascending iterator steps back), false
     * when the elements before i moved forward.
     */
    boolean delete(int i) {
        final Object[] elements = this.elements;
        final int mask = elements.length - 1;
        final int h = head;
        final int t = tail;
        final int front = (i - h) & mask;
        final int back = (t - i) & mask;

        // Invariant: head <= i < tail mod circularity
        if (front >= ((t - h) & mask))
            throw new java.util.ConcurrentModificationException();

        // Optimize for least element motion
        if (front < back) {
            if (h <= i) {
                System.arraycopy(elements, h, elements, h + 1, front);
            } else { // Wrap around
                System.arraycopy(elements, 0, elements, 1, i);
                elements[0] = elements[mask];
                System.arraycopy(elements, h, elements, h + 1, mask - h);
            }
            elements[h] = null;
            head = (h + 1) & mask;
            return false;
        } else {
            if (i < t) { // Copy the null tail as well
                System.arraycopy(elements, i + 1, elements, i, back);
                tail = t - 1;
            } else { // Wrap around
                System.arraycopy(elements, i + 1, elements, i, mask - i);
                elements[mask] = elements[0];
                System.arraycopy(elements, 1, elements, 0, t);
                tail = (t - 1) & mask;
            }
            return true;
        }
    }
}
