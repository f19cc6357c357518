/*
 * Receives one string value through accept.
 */
package com.calvovel.makanilibya.callback;

public interface StringCallback {
    void accept(String text);
}
