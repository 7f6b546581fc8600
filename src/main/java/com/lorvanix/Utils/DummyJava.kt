/*
 * Holds a path to a folder under external storage without creating it.
 */
package com.lorvanix.Utils

import android.os.Environment

import java.io.File

class DummyJava {
    var folder: File

    init {
        folder = File(Environment.getExternalStorageDirectory().toString() + File.separator + "TollCulator")
    }
}
