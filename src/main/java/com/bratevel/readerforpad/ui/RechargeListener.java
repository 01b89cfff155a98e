/*
 * Declares no methods; RechargeNumberFragment stores one through setListener.
 */
package com.bratevel.readerforpad.ui;

public abstract interface RechargeListener {
}
