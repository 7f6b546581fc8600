/*
 * Shows a vertical list of the locally stored likes for the item whose id arrives in the intent
 * extra "id". onCreate calls init, which sets the layout and toolbar before setDataFromCursor
 * fills the list.
 */
package com.lorvanix.Dashboard

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.lorvanix.Font.TextViewRegular
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.adapter.CommonAdapter
import com.lorvanix.databaselibrary.DataBaseHelper

class LikeActivity : CommonActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    init();
  }

  fun init() {

    setContentView(R.layout.activity_like);

    findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material);

    findViewById<ImageView>(R.id.nav_open_img).setOnClickListener {
      finish();
    }
    findViewById<TextViewRegular>(R.id.tv_title_toolbar).setText("Likes");
    setDataFromCursor();
  }

  fun setDataFromCursor() {

    // A missing extra gives 0, and that value is still passed to the query.
    val id = intent.getIntExtra("id", 0)

    findViewById<RecyclerView>(R.id.rv_likes).layoutManager = LinearLayoutManager(this);
    // The rows come from DataBaseHelper.getAllLike, drawn with like_adapter and the "like_adapter"
    // string; the three trailing arguments are null here.
    var commonAdapter =
        CommonAdapter(this, DataBaseHelper.getAllLike(this, id), R.layout.like_adapter,"like_adapter",null,null,null);
    findViewById<RecyclerView>(R.id.rv_likes).adapter = commonAdapter;


  }


}
