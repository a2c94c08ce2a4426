/*
 * Event pairing an int type code with a number carried as a String; both fields are set by the
 * constructor and stay publicly writable.
 */
package com.welvalio.delivery.event;

public class OrderNumEvent {

    public String number;
    public int type;



    public OrderNumEvent(int type,String number) {
        this.type = type;
        this.number = number;
    }
}
