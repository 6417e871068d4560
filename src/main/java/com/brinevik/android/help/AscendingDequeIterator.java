package com.brinevik.android.help;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the deque from head to tail. Masking with length-1 wraps indexes, which needs
 * elements.length to be a power of two.
 */
final class AscendingDequeIterator implements Iterator {
    /**
     * Index of element to be returned by subsequent call to next.
     */
    private int cursor;

    /**
     * Tail recorded at construction (also in remove), to stop
     * iterator and also to check for comodification.
     */
    private int fence;

    /**
     * Index of element returned by most recent call to next.
     * Reset to -1 if this element is deleted by a call to remove.
     */
    private int lastReturned;

    private AscendingDequeIterator(ArrayDeque deque) {
        this.deque = deque;
        cursor = deque.head;
        fence = deque.tail;
        lastReturned = -1;
    }

    /**
     * The byte only reaches the private constructor; its value is ignored.
     */
    AscendingDequeIterator(ArrayDeque deque, byte unused) {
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
        Object result = deque.elements[cursor];
        // This check doesn't catch all possible comodifications,
        // but does catch the ones that corrupt traversal
        if (deque.tail != fence || result == null)
            throw new ConcurrentModificationException();
        lastReturned = cursor;
        // + binds tighter than &, so this is (length-1)&(cursor+1). With length 16, cursor 15
        // wraps to 0.
        cursor = deque.elements.length-1 & cursor + 1;
        return result;
    }

    @Override
    public final void remove() {
        if (lastReturned < 0)
            throw new IllegalStateException();
        if (deque.delete(lastReturned)) { // if left-shifted, undo increment in next()
            // Steps cursor back so the element shifted into the removed slot is returned next.
            // Fence follows the moved tail.
            cursor = deque.elements.length-1 & cursor - 1;
            fence = deque.tail;
        }
        lastReturned = -1;
    }
}
