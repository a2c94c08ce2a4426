/*
 * Event with no fields; receivers can act only on its type arriving.
 */
package com.welvalio.delivery.event;

public class AddBankEvent {
}
