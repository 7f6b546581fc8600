/*
 * Appends one timestamped line per call to a file named Log in the app's internal files directory,
 * reopening it in append mode each time so earlier entries are kept.
 */
package com.lorvanix.firebase

import android.content.Context

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class ErrorLog(private val context: Context) {
    fun enterErrorLog(errorstring: String) {

        var timeinmilliseconds : Long
        val root = context.filesDir
        val errorfile = File(root, "Log")
        var bw: BufferedWriter? = null
        try {
            bw = BufferedWriter(FileWriter(errorfile, true))
            timeinmilliseconds = System.currentTimeMillis()
            // The pattern stops at minutes, so entries written within the same minute share the
            // same prefix.
            val sdf = SimpleDateFormat("MMM dd,yyyy HH:mm")
            val resultdate = Date(timeinmilliseconds)
            bw!!.write(sdf.format(resultdate) + ": " + errorstring)
            bw.write("\n")
            bw.flush()
            bw.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // This second close covers a write that threw before the close inside the try; a
            // failure here is ignored.
            try {
                if (bw != null) {
                    bw.close()
                }
            } catch (e: IOException) {
            }

        }
    }
}
