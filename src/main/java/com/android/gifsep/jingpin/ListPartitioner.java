/*
 * Splits a list into consecutive chunks of subItemCount items, keeping the order, with the last
 * chunk holding any remainder.
 */
package com.android.gifsep.jingpin;

import java.util.ArrayList;
import java.util.List;

public final class ListPartitioner<T> {

    /**
     * subItemCount must be at least 1, or the modulo throws ArithmeticException. Example: 7 items
     * in chunks of 3 give [a,b,c], [d,e,f], [g]; an empty list gives no chunks.
     */
    public static ArrayList partition(List list, int subItemCount) {



        int size = list.size();



        ArrayList<ArrayList> parts = new ArrayList();

        ArrayList part = null;

        for (int i = 0; i < size; i++) {

            int n = (i + 1) % subItemCount;

            switch (n) {

                // With subItemCount 1 every n is 0, so each item opens its own chunk here.
                case 0:

                    if (subItemCount == 1) part = new ArrayList();

                    part.add(list.get(i));

                    parts.add(part);

                    break;

                case 1:

                    part = new ArrayList();

                    part.add(list.get(i));

                    break;

                default:

                    part.add(list.get(i));

                    break;

            }

        }

        // Inside the loop a chunk is added only when it fills up, so a short final chunk is added
        // here.
        if (size % subItemCount != 0) {

            parts.add(part);

        }

        return parts;

    }

}
