/*
 * Shows one event's details: name, sponsor, HTML description, day, time range, location, image and
 * speaker list. The first path reads an EventsModel from the "model" intent extra. Any exception
 * on that path, such as a missing extra, a failed cast or a time without a space, moves control to
 * the catch block. The catch block loads the same event by the "id" extra through
 * DataBaseHelper.getEventById and fills the same views from cursor columns. Both paths query the
 * event's speakers with DataBaseHelper.getspeakerevent and attach a CommonAdapter only when at
 * least one row exists.
 */
package com.lorvanix.Dashboard

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.Font.TextViewRegularWithout
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.Utils.UtilClass
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.model.EventsModel

import java.text.SimpleDateFormat

class EventDetailDiscriptionActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
     init()
    }

    fun init()
    {
        // The layout is set before any view lookup, because the fallback path fills these same
        // views.
        setContentView(R.layout.events_disription)
        findViewById<TextViewRegular>(R.id.tv_title_toolbar).text="Event Details"
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener { finish() }


        try {
                // If this cast throws, no view has changed yet. A later failure can leave some
                // views set, and the fallback then overwrites them from the database.
                var eventmodel=this.getIntent().getSerializableExtra("model") as EventsModel

              findViewById<TextViewRegular>(R.id.tv_title_toolbar).text=   eventmodel.event_name
              findViewById<TextViewRegular>(R.id.tv_event_name).text=eventmodel.event_name
              findViewById<TextViewRegular>(R.id.tv_sponsorsname).text=eventmodel.sponsor_name
              findViewById<TextViewRegular>(R.id.tv_discription).text=UtilClass.fromHtml(eventmodel.description)

                val format1 = SimpleDateFormat("dd/mm/yy")
                // The parsed result is not kept; if on_date does not start with text matching the
                // pattern, parse throws ParseException and the fallback path runs.
                format1.parse(eventmodel.on_date)

                // Times are split on a space. For a value "D 10:00", st[0] is "D", which goes to
                // gettodaytomorrw for the date label, and st[1] is "10:00".
                var st=eventmodel.from_time.split(" ")



              findViewById<TextViewRegular>(R.id.tv_date).text=UtilClass.gettodaytomorrw(st[0])

             var startTime = eventmodel.from_time.split(" ")


             var endTime = eventmodel.to_time.split(" ")

            // With from_time "D 10:00" and to_time "D 12:30", this shows "10:00 -  12:30 Hrs". A
            // time with no space has no index 1, which throws and switches to the fallback.
            findViewById<TextViewRegularWithout>(R.id.tv_time).text = startTime[1] + "" + " -  "+endTime[1]+ " Hrs"



           findViewById<TextViewRegular>(R.id.tv_location).text=eventmodel.location

            try {
                // The image view is made visible even when image is null; the Glide placeholder
                // then shows.
                findViewById<ImageView>(R.id.iv_event_image).visibility=View.VISIBLE
                Glide.with(this).load(eventmodel.image).asBitmap().placeholder(R.drawable.logo_login).diskCacheStrategy(DiskCacheStrategy.ALL).into(findViewById<ImageView>(R.id.iv_event_image))

            }catch(e:Exception){ Log.e("error",e.toString())}


                findViewById<RecyclerView>(R.id.rv_speaker_event).layoutManager = LinearLayoutManager(this)

             var  speaker_cursor = DataBaseHelper.getspeakerevent(this, eventmodel.event_id)



                // This first cursor is used only for its count and is closed below; the adapter
                // gets its own cursor from a second query.
                if (speaker_cursor.count > 0) {
                    var adapter = CommonAdapter(this, DataBaseHelper.getspeakerevent(this, eventmodel.event_id), R.layout.rie_speakers, "speaker_adapter", null, null, null)
                    findViewById<RecyclerView>(R.id.rv_speaker_event).adapter = adapter
                    // The speakers heading is shown only when at least one speaker row exists.
                    findViewById<TextViewRegular>(R.id.tv_speakers).visibility = View.VISIBLE
                }
                speaker_cursor.close()



            }catch (e:Exception){
                e.printStackTrace()

                // No usable model in the intent: load the event by its id from the database
                var id=this.getIntent().getStringExtra("id")

                var  cursor= DataBaseHelper.getEventById(this,id)
                // On an empty result moveToFirst returns false and count is 0, so the else branch
                // shows a toast and closes the screen.
                cursor.moveToFirst()
                if (cursor.count>0)
                {

                    findViewById<TextViewRegular>(R.id.tv_title_toolbar).text=  cursor.getString(cursor.getColumnIndex("event_name"))
                    findViewById<TextViewRegular>(R.id.tv_event_name).text=cursor.getString(cursor.getColumnIndex("event_name"))
                    // Here the sponsor name comes from the company_name column, not from a
                    // sponsor_name field.
                    findViewById<TextViewRegular>(R.id.tv_sponsorsname).text=cursor.getString(cursor.getColumnIndex("company_name"))
                    findViewById<TextViewRegular>(R.id.tv_discription).text=UtilClass.fromHtml(cursor.getString(cursor.getColumnIndex("description")).trim().toString())

                val format1 = SimpleDateFormat("dd/mm/yy")

                var st=cursor.getString(cursor.getColumnIndex("from_time")).split(" ")



                findViewById<TextViewRegular>(R.id.tv_date).text=UtilClass.gettodaytomorrw(st[0])

                var startTime = cursor.getString(cursor.getColumnIndex("from_time")).split(" ")


                var endTime = cursor.getString(cursor.getColumnIndex("to_time")).split(" ")

                // From database times "D 10:00" and "D 12:30", this shows "10:00 Hrs  12:30 Hrs",
                // which differs from the model path's format.
                findViewById<TextViewRegularWithout>(R.id.tv_time).text = startTime[1] + " " + "Hrs " + " " + endTime[1]+ " Hrs"



                findViewById<TextViewRegular>(R.id.tv_location).text=cursor.getString(cursor.getColumnIndex("location"))

                try {

                    // Unlike the model path, the image view is made visible and the image is
                    // loaded only when the column is non-null, and the image is centre-cropped.
                    if ( cursor.getString(cursor.getColumnIndex("image"))!=null) {
                        findViewById<ImageView>(R.id.iv_event_image).visibility=View.VISIBLE
                        Glide.with(this).load(cursor.getString(cursor.getColumnIndex("image"))).asBitmap().placeholder(R.drawable.logo_login).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(findViewById<ImageView>(R.id.iv_event_image))
                      }
                }catch(e:Exception){}

                findViewById<RecyclerView>(R.id.rv_speaker_event).layoutManager = LinearLayoutManager(this)

                // Speakers are looked up by the row's event_id column, not by the "id" extra.
                var  speaker_cursor = DataBaseHelper.getspeakerevent(this, cursor.getString(cursor.getColumnIndex("event_id")))



                if (speaker_cursor.count > 0) {
                    // This one cursor is handed straight to the adapter, which reads its rows, so
                    // it is not closed here.
                    var adapter = CommonAdapter(this, speaker_cursor, R.layout.rie_speakers, "speaker_adapter", null, null, null)
                    findViewById<RecyclerView>(R.id.rv_speaker_event).adapter = adapter
                    findViewById<TextViewRegular>(R.id.tv_speakers).visibility = View.VISIBLE
                }


            }else{

                    Toast.makeText(this,"Event doesn't exit!",Toast.LENGTH_SHORT).show()
                    finish()

                }

            }







    }
    }
