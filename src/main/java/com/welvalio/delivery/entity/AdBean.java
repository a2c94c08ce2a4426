package com.welvalio.delivery.entity;

/**
 * Answer of the about-us request; no screen reads its fields.
 */
public class AdBean {
}
