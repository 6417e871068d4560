package com.brinevik.android.help;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class DescendingDequeIterator implements Iterator {
    /**
     * Index of element to be returned by subsequent call to next.
     */
    private int cursor;

    /**
     * Head recorded at construction (also in remove), to stop
     * iterator and also to check for comodification.
     */
    private int fence;

    /**
     * Index of element returned by most recent call to next.
     * Reset to -1 if this element is deleted by a call to remove.
     */
    private int lastReturned;

    private DescendingDequeIterator(ArrayDeque deque) {
        this.deque = deque;
        cursor = deque.tail;
        fence = deque.head;
        lastReturned = -1;
    }

    /**
     * The byte only reaches the private constructor; its value is ignored.
     */
    DescendingDequeIterator(ArrayDeque deque, byte unused) {
        this(deque);
    }

    final ArrayDeque deque;

    @Override
    public final boolean hasNext() {
        return cursor != fence;
    }

    @Override
    public final Object next() {
        if (cursor == fence)
            throw new NoSuchElementException();
        // Decrements before reading, because tail is one past the last element. With length 16,
        // cursor 0 wraps to 15.
        cursor = deque.elements.length-1 & cursor - 1;
        Object result = deque.elements[cursor];
        if (deque.head != fence || result == null)
            throw new ConcurrentModificationException();
        lastReturned = cursor;
        return result;
    }

    @Override
    public final void remove() {
        if (lastReturned < 0)
            throw new IllegalStateException();
        // false means the head side shifted right. Bump cursor so the next decrement lands on the
        // moved element, and refresh fence because head moved.
        if (!deque.delete(lastReturned)) {
            cursor = deque.elements.length-1 & cursor + 1;
            fence = deque.head;
        }
        lastReturned = -1;
    }
}
