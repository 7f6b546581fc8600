/*
 * Shows the dress-code page held in the local table "tie_cms_pages". It reads the first row's
 * "description" column as HTML into ev_dresscode, or shows a toast when the table returns no rows.
 */
package com.lorvanix.Activity

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.databaselibrary.DataBaseHelper
import kotlinx.android.synthetic.main.dress_code.*

class DressCodeActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dress_code)
        tv_title_toolbar.setText("Dress Code")
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener { finish() }

        // The `!!` on the next lines throws if this lookup returns null; nothing here catches it.
        var cursor = DataBaseHelper.getdatawhere(this, "tie_cms_pages")
        Log.e("cursor cout", "" + cursor!!.count)

        // Only the first row is used, so any later rows are ignored.
        if (cursor!!.count > 0) {
            cursor.moveToFirst()
            // The column holds HTML markup, rendered with UTF-8 encoding.
            ev_dresscode.loadData( cursor.getString(cursor.getColumnIndex("description")) , "text/html; charset=utf-8", "UTF-8")
            }else{
                Toast.makeText(this,"No record found",Toast.LENGTH_SHORT).show()
            }
        // Closed on both branches, after the row has been read.
        cursor.close()
    }

}
