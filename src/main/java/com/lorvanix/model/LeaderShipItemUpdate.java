/*
 * Callback interface with one method, getUpdate, which takes an int argument.
 */
package com.lorvanix.model;

public interface LeaderShipItemUpdate {
    void getUpdate(int bindpos);
}
