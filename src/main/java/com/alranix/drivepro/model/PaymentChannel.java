/*
 * Holds one payment channel's id, name, type and renewable flag (an int); the constructor sets all
 * four together.
 */
package com.alranix.drivepro.model;

public class PaymentChannel {
    public int id;
    public String name;
    public int type;
    public int renewable;

    public PaymentChannel(int id, String name, int type, int renewable) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.renewable = renewable;
    }
}
