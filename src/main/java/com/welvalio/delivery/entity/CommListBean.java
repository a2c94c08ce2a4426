package com.welvalio.delivery.entity;

import java.util.List;

/**
 * One page of a list, with the total count on the server.
 */
public class CommListBean<T> {
    private int total;
    private List<T> data;

    public int getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }
}
