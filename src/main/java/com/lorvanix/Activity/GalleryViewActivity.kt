/*
 * Shows the stored gallery images in a swipeable pager with a circle page indicator, opened at the
 * page index passed in the launching intent under "position". onCreate reads every row of the
 * "tie_gallery" table into an in-memory list of image strings, and that list backs both the pager
 * adapter and the menu actions. The toolbar menu can download the current image through the
 * adapter's helper or share its string as plain text. savefie writes an ImageView's picture to
 * external storage as a JPEG.
 */
package com.lorvanix.Activity

import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Toast

import com.lorvanix.R
import com.lorvanix.adapter.SlidingImage_Adapter
import com.lorvanix.databaselibrary.DataBaseHelper
import com.viewpagerindicator.CirclePageIndicator

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class GalleryViewActivity : AppCompatActivity() {

    private var mPager: ViewPager? = null
    /**
     * Filled once in onCreate in cursor order, so list index equals pager page index; the menu
     * handlers depend on this to look up the visible image.
     */
    private val ImagesArray = ArrayList<String>()

    internal var position: Int = 0
    lateinit var cursor_gallery: Cursor
    private var currentPage = 0
    private var NUM_PAGES = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_view)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = " "
        mPager = findViewById(R.id.pager) as ViewPager
        // Defaults to 0 (the first image) when the caller sends no index.
        position = intent.getIntExtra("position", 0)

        cursor_gallery = DataBaseHelper.getalldata(this, "tie_gallery", true)
        cursor_gallery.moveToFirst()

        // An empty table leaves the list empty, giving the pager no pages.
        if (cursor_gallery.count > 0) {
            if (cursor_gallery.moveToFirst()) {
                do {
                    ImagesArray.add(cursor_gallery.getString(cursor_gallery.getColumnIndex("image")))
                } while (cursor_gallery.moveToNext())
            }
        }

        mPager!!.adapter = SlidingImage_Adapter(this, ImagesArray)
        // The index is not checked against the list size, so the caller must send a valid page
        // number.
        mPager!!.currentItem = position

        val indicator = findViewById(R.id.indicator) as CirclePageIndicator
        indicator.setViewPager(mPager)
        indicator.setCurrentItem(position)
        val density = resources.displayMetrics.density
        // Radius is given in pixels, so scaling by density keeps it at 5 dp; at density 2.0 it is
        // 10 px.
        indicator.radius = 5 * density

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dash_board, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each branch acts on the page showing now, and the call to super still runs afterwards for
     * every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.ic_menu_download -> SlidingImage_Adapter.downloadFile(ImagesArray[mPager!!.currentItem], this)
            R.id.ic_menu_share -> {
                val imageu = ImagesArray[mPager!!.currentItem]
                val sharingIntent = Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The stored image string is sent as message text, not as an image attachment.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, imageu);
                startActivity(Intent.createChooser(sharingIntent, "Share link using"))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @Throws(IOException::class)
    fun savefie(image: ImageView) {
        // Uses the drawable's own bitmap when there is one; any other drawable is drawn at its
        // intrinsic size onto a new ARGB_8888 bitmap.
        var bitmap: Bitmap
        if (image.getDrawable() is BitmapDrawable) {
            bitmap = (image.getDrawable() as BitmapDrawable).bitmap
        } else {
            val drawable = image.getDrawable()
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
        }

        val sdCard = Environment.getExternalStorageDirectory()
        val dir = File(sdCard.absolutePath + "/" + "Rie")
        dir.mkdirs()
        // The name is the current time in milliseconds, so each save makes a new file, such as
        // 12345.jpg.
        val fileName = String.format("%d.jpg", System.currentTimeMillis())
        val outFile = File(dir, fileName)
        // Any IOException from opening or writing the stream propagates to the caller, as the
        // @Throws annotation declares.
        val outStream = FileOutputStream(outFile)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
        outStream.flush()
        outStream.close()

        // The media scanner broadcast makes the new file visible to gallery apps without waiting
        // for a rescan.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(outFile)
        sendBroadcast(intent)
        Toast.makeText(this, "Save Image Successfully", Toast.LENGTH_SHORT).show()


    }
}
