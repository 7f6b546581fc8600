// Stand-in for Fast Android Networking's com.androidnetworking.common.Priority (not served by any registry).
package com.androidnetworking.common;

/**
 * Priority of a request. The requests are handed to OkHttp at once, which runs them side by side,
 * so the priority orders nothing here.
 */
public enum Priority {
    MEDIUM,
    HIGH
}
