/*
 * Fills a read-only profile screen. onCreate binds the six views, then picks the data source by
 * the extra's runtime type. Each model's own getters feed setField for the text lines and setImage
 * for the picture, while a missing or unknown extra falls back to setMyProfile. setField hides
 * every line whose value is absent, so the screen shows only the data present. setMyProfile and
 * setImage load pictures through Glide with the app icon as placeholder, and both swallow any
 * exception, keeping whatever the views already show.
 */
package com.lorvanix.Activity

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.Utils.UtilClass
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.model.HomeListItem
import com.lorvanix.model.LeadershipUser
import com.lorvanix.model.UsersDetails

import java.io.File

/**
 * Shows a person: the "model" extra (UsersDetails, HomeListItem or LeadershipUser), or without
 * it the signed-in user from the my_profile table.
 */
class Profile_Activtiy : CommonActivity() {

    /**
     * Bound in onCreate before any other method runs. setField, setImage and setMyProfile use
     * these views, so calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tv_profile_name: TextView
    lateinit var tv_profile_company: TextView
    lateinit var tv_profile_chapter: TextView
    lateinit var tv_profile_email: TextView
    lateinit var tv_profile_phone: TextView
    lateinit var iv_profile_image: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activtiy)

        val nav_open_img = findViewById<ImageView>(R.id.nav_open_img)
        findViewById<TextView>(R.id.tv_title_toolbar).setText(getString(R.string.profile_activtiy_title))
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener { finish() }

        tv_profile_name = findViewById(R.id.tv_profile_name)
        tv_profile_company = findViewById(R.id.tv_profile_company)
        tv_profile_chapter = findViewById(R.id.tv_profile_chapter)
        tv_profile_email = findViewById(R.id.tv_profile_email)
        tv_profile_phone = findViewById(R.id.tv_profile_phone)
        iv_profile_image = findViewById(R.id.iv_profile_image)

        // Null when the extra is absent, and then the else branch applies; an object of any other
        // class also ends up there.
        val model = intent.getSerializableExtra("model")
        when (model) {
            is UsersDetails -> {
                setField(tv_profile_name, model.getUser_name())
                setField(tv_profile_company, model.getCompany_name())
                setField(tv_profile_chapter, model.getChapter_name())
                setField(tv_profile_email, model.getEmail_address())
                setField(tv_profile_phone, model.getPhone())
                setImage(model.getProfile_image())
            }
            is HomeListItem -> {
                setField(tv_profile_name, model.getName())
                setField(tv_profile_company, model.getCompany())
                setField(tv_profile_chapter, model.getChapter())
                setField(tv_profile_email, model.getUser_email())
                setField(tv_profile_phone, model.getPhone())
                setImage(model.getProfile_image())
            }
            is LeadershipUser -> {
                setField(tv_profile_name, model.getName())
                setField(tv_profile_company, model.getComapny_name())
                setField(tv_profile_chapter, model.getChapter_name())
                setField(tv_profile_email, model.getEmail())
                setField(tv_profile_phone, model.getMobile_number())
                setImage(model.getProfile_image())
            }
            else -> setMyProfile()
        }
    }

    /**
     * The signed-in user, read from my_profile as the drawer header reads it. An empty table
     * leaves the fields empty.
     */
    fun setMyProfile() {
        try {
            val cursor: Cursor = DataBaseHelper.getalldata(this, "my_profile", false)
            // On an empty table the cursor has no row, so the first getString throws and the outer
            // catch ends the method before any field is set.
            cursor.moveToFirst()
            var lastname: String? = null
            // When the column is missing, getColumnIndex gives -1 and getString throws; this inner
            // catch keeps lastname null, so the name still shows from first_name alone.
            try {
                lastname = cursor.getString(cursor.getColumnIndex("last_name"))
            } catch (e: Exception) {
            }
            // The literal text "Null" counts as no last name, as in the drawer header.
            if (lastname == null || lastname == "Null" || lastname == "null")
                lastname = ""
            val firstname = cursor.getString(cursor.getColumnIndex("first_name"))
            // Example: first_name "Sam" with last_name "Null" gives "Sam ", and trim() leaves
            // "Sam" before it is passed to UtilClass.getName.
            setField(tv_profile_name, UtilClass.getName((firstname + " " + lastname).trim()))
            setField(tv_profile_chapter, cursor.getString(cursor.getColumnIndex("user_chapter")))
            setField(tv_profile_email, cursor.getString(cursor.getColumnIndex("email")))
            // This path reads no company or phone columns, so both lines are hidden outright.
            tv_profile_company.visibility = View.GONE
            tv_profile_phone.visibility = View.GONE
            val user_image = cursor.getString(cursor.getColumnIndex("user_image"))
            if (user_image != null && user_image.trim { it <= ' ' } != "") {
                // The stored value goes through UtilClass.CloudinaryFace before loading, whereas
                // setImage loads the model's value directly.
                Glide.with(this).load(UtilClass.CloudinaryFace(this, user_image)).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon)
                        .into(iv_profile_image)
            } else {
                iv_profile_image.setImageResource(R.drawable.app_icon)
            }
            cursor.close()
        } catch (e: Exception) {
        }
    }

    /**
     * A null, blank or "null" value hides the line.
     */
    fun setField(textView: TextView, value: String?) {
        // The "null" check is exact and untrimmed: "null" and "   " hide the line, but "Null" or "
        // null " is shown as text. VISIBLE is set again so that a line hidden earlier reappears
        // when it is given a value.
        if (value == null || value.trim { it <= ' ' } == "" || value == "null") {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = value
        }
    }

    /**
     * A URL is loaded as is and anything else as a local file; a blank value keeps the app icon.
     */
    fun setImage(image: String?) {
        try {
            if (image != null && image.trim { it <= ' ' } != "") {
                val uri: Uri
                if (UtilClass.checkURL(image)) {
                    // The string is parsed unchanged, while FullImageView encodes spaces as %20
                    // first.
                    uri = Uri.parse(image)
                } else {
                    uri = Uri.fromFile(File(image))
                }
                // centerCrop scales the picture to fill the view and crops the overflow; the app
                // icon shows until the picture loads.
                Glide.with(this).load(uri).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop().placeholder(R.drawable.app_icon).into(iv_profile_image)
            } else {
                iv_profile_image.setImageResource(R.drawable.app_icon)
            }
        } catch (e: Exception) {
        }
    }
}
