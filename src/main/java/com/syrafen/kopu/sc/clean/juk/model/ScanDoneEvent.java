/*
 * An event class with no fields; only its type carries meaning.
 */
package com.syrafen.kopu.sc.clean.juk.model;

public class ScanDoneEvent {
}
