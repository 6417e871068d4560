package com.nordalix.mybus;

import android.widget.TextView;

/**
 * One row of PairedItemAdapter: two favourite places, each with its name view, address,
 * coordinates (empty when unknown) and place type.
 */
final class PairHolder {
    public TextView firstNameView;
    public String firstAddress;
    public String firstCoordA;
    public String firstCoordB;
    public int firstType;
    public TextView secondNameView;
    public String secondAddress;
    public String secondCoordA;
    public String secondCoordB;
    public int secondType;
    final PairedItemAdapter adapter;

    private PairHolder(PairedItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * The byte parameter only makes this constructor different from the private one. Its value is
     * ignored.
     */
    PairHolder(PairedItemAdapter adapter, byte b) {
        this(adapter);
    }
}
