/*
 * Holds a single reason text in r_name, exposed through one getter.
 */
package com.welvalio.delivery.entity;

public class ReasonBean {
    private String r_name;

    public String getR_name() {
        return r_name;
    }
}
