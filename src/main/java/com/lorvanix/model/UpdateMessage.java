/*
 * Callback with no arguments; implementers act when getUpdate is invoked.
 */
package com.lorvanix.model;

public interface UpdateMessage {
    void getUpdate();
}
