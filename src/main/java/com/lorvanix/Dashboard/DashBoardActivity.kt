/*
 * Runs the app's main screen: a navigation drawer that swaps fragments into main_layout, a toolbar
 * with notification and message badges, and a long-press popup of shortcuts. A drawer choice only
 * builds a fragment and stores the swap in runnable; onDrawerClosed posts that swap on handler, so
 * the replace happens once the drawer has closed. Every fragment receives the same toolbar title,
 * search view and icons, so all screens share them. Session values from SessionManager and the
 * first my_profile row from DataBaseHelper fill the drawer header and the badges. An empty stored
 * email, a logout reply with status "1" or a failed badge read in onResumeFragments each clear the
 * session and open LoginActivity.
 */
package com.lorvanix.Dashboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.mikhaellopez.circularimageview.CircularImageView
import com.lorvanix.Activity.FaqActivity
import com.lorvanix.Activity.NotificationListActiviy
import com.lorvanix.Activity.Profile_Activtiy
import com.lorvanix.Fragment.AlertsFragment
import com.lorvanix.Fragment.ConciFragment
import com.lorvanix.Fragment.EventsFragment
import com.lorvanix.Fragment.ExpertsFragment
import com.lorvanix.Fragment.ItineraryChooseFragment
import com.lorvanix.Fragment.FaqFragment
import com.lorvanix.Fragment.FoodMenuTabFragment
import com.lorvanix.Fragment.GalleryFragment
import com.lorvanix.Fragment.HomeFragment
import com.lorvanix.Fragment.LoungeFragment
import com.lorvanix.Fragment.MessageFragment
import com.lorvanix.Fragment.MyEoMember
import com.lorvanix.Fragment.SpeakersFragment
import com.lorvanix.Fragment.SponnsersFragment
import com.lorvanix.Fragment.TermsFragment
import com.lorvanix.R
import com.lorvanix.Utils.CommonActivity
import com.lorvanix.Utils.UtilClass
import com.lorvanix.constants.SessionManager
import com.lorvanix.databaselibrary.DataBaseHelper
import com.lorvanix.login.LoginActivity
import com.lorvanix.retrofit.OnResponse
import com.lorvanix.retrofit.UniversalApiResponse

import kotlinx.android.synthetic.main.activity_dash_board.*

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class DashBoardActivity : CommonActivity(), NavigationView.OnNavigationItemSelectedListener ,OnResponse{
    /**
     * Receives the reply to the logout request sent from onNavigationItemSelected. The body is
     * parsed as JSON, and only a "status" of "1" clears the session and opens LoginActivity. Any
     * other status just hides the progress bar and leaves the user signed in.
     */
    override fun onSucces(response: Response<ResponseBody>?) {

        val res = response!!.body().string()
        val obj = JSONObject(res)
        hideProgressBAr()

        if (obj.getString("status").equals("1")) {
            SessionManager.clearSession(this)
            val intent = Intent(applicationContext, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            removedir()
            finish()
        }
    }

    /**
     * Failure path of the same logout call. The progress bar is hidden and the error text is
     * toasted, while the session stays as it was.
     */
    override fun onError(error: String?) {
        hideProgressBAr()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The toolbar views are looked up in onCreate and passed to every fragment constructor, so
     * fragments can change the title, search and icons. Because they are lateinit, any code that
     * builds a fragment must run after onCreate assigns them.
     */
    lateinit var title_toolabar: TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView
    lateinit var badge_layoutEmail: RelativeLayout
    /**
     * This value is both the fragment tag and the back-stack name for the last drawer choice. The
     * "home" value is what onBackPressed searches for.
     */
    var tag: String = ""
    /**
     * This field is shared by onNavigationItemSelected, the posted runnables and onBackPressed.
     * onBackPressed overwrites it with the result of findFragmentByTag("home").
     */
    var fragment: Fragment? = null

    /**
     * Together with runnable, this holds the pending fragment swap. onDrawerClosed posts runnable
     * on this handler and then resets runnable to an empty one.
     */
    lateinit var handler: Handler
    lateinit var runnable: Runnable
    lateinit var receiver: BroadcastReceiver

    var icon: LayerDrawable? = null
    /**
     * setheader rebuilds this from the profile name and clears it at the start of each call. Each
     * word is appended after a space, so "ann lee" becomes " Ann Lee" with a leading space.
     */
    lateinit var fullname: String

    fun removedir()
    {
    }
    /**
     * setheader runs first and copies the email from the my_profile row into the session, so the
     * emptiness check below sees that value. Exceptions in both blocks are swallowed, so a failed
     * refresh leaves the old header and badges on screen.
     */
    override fun onResume() {
        super.onResume()

        try {
            setheader()
            badgeCountEmail(DataBaseHelper.getCountEmail(applicationContext))
            badgeCount(SessionManager.getBadgeCount(this))
        } catch (e: Exception) {

        }

        try {

            if(SessionManager.getEmail(this).equals("")) {
                SessionManager.clearSession(this)
                val intent = Intent(applicationContext, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                removedir()
                finish()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * This repeats the badge refresh when the activity's fragments resume. Unlike onResume, any
     * exception here counts as fatal: it shows a toast, clears the session and returns to
     * LoginActivity.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()

        try {
            badgeCount(SessionManager.getBadgeCount(this))
            badgeCountEmail(DataBaseHelper.getCountEmail(applicationContext))
        } catch (e: Exception) {
            Toast.makeText(this, "Server Error", Toast.LENGTH_SHORT).show()
            SessionManager.clearSession(this)
            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    /**
     * When an Intent reaches this existing instance, the dashboard finishes itself and starts a
     * new one, so onCreate rebuilds everything from the home screen. The delivered intent's extras
     * are not carried over.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finish()

        startActivity(Intent(this, DashBoardActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dash_board)


        // The posted Runnable runs after onCreate returns, by which time the lateinit toolbar
        // views read here have been assigned. Building HomeFragment directly at this point would
        // throw UninitializedPropertyAccessException.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                fragment = HomeFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
                replaceFragment(fragment!!, "home")
            }
        }, 100)

        try {
            // runnable must have a value before the drawer can close, because onDrawerClosed reads
            // it. Without this, a close before any choice would hit an uninitialised lateinit.
            handler = Handler()
            runnable = Runnable {

            }
            handler.post(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        title_toolabar = findViewById(R.id.title_toolabar_)
        search_view_ = findViewById(R.id.search_view)
        iv_search_ = findViewById(R.id.iv_search)
        iv_menu_notification_ = findViewById(R.id.iv_menu_notification)
        iv_menu_arrow_ = findViewById(R.id.iv_menu_arrow)
        badge_layoutEmail = findViewById(R.id.badge_layoutEmail)

        // badgeCount only updates the badge while this icon is VISIBLE, so it must be shown before
        // any count arrives.
        iv_menu_notification_.visibility = View.VISIBLE

        // The message badge layout is shown only when the stored user type is "eo"; every other
        // type hides it.
        if (SessionManager.getUserType(this).equals("eo"))
            badge_layoutEmail.visibility = View.VISIBLE
        else
            badge_layoutEmail.visibility = View.GONE


        iv_menu_notification_.setOnClickListener {
            startActivity(Intent(this@DashBoardActivity, NotificationListActiviy::class.java))
        }

        // A short tap opens the message screen. A long press opens the popup from showDialogue,
        // anchored to this icon.
        iv_menu_arrow.setOnClickListener {
            startActivity(Intent(this@DashBoardActivity, MessageFragment::class.java))
        }
        iv_menu_arrow.setOnLongClickListener {
            showDialogue()
            true
        }

        setheader()

        // The keyboard is hidden before the drawer opens, and a failure there is ignored so the
        // drawer still opens.
        nav_open_img.setOnClickListener({
            try
            {
                UtilClass.hideSoftKeyboard(this)
            }
            catch(e: Exception) {

            }
            drawer_layout.openDrawer(GravityCompat.START)
        })

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
        // This marks the home entry as checked, matching the HomeFragment posted at the top of
        // onCreate.
        nav_view.setCheckedItem(R.id.nav_leaderboard)


        title_toolabar.setText(getString(R.string.rietimeline))

        // The search view is shown only on demand; onBackPressed closes and hides it again.
        iv_search_.setOnClickListener {
            search_view_.visibility = View.VISIBLE
            search_view_.showSearch()
        }

        drawer_layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {

            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerOpened(drawerView: View) {

            }

            // This also fires when the drawer is closed by swipe, by back press or by a header
            // tap, and each time it posts whatever swap is pending.
            override fun onDrawerClosed(drawerView: View) {
                handler.post(runnable)
                // Posted once: a later close without a new choice swaps nothing in.
                runnable = Runnable { }
            }
        })

        // The receiver listens for the "start.fragment.action" broadcast. It reads the stored
        // badge count and refreshes only the notification badge.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                badgeCount(SessionManager.getBadgeCount(context))
            }
        }

        // Registered on the application context rather than this activity, so each created
        // dashboard adds its own receiver, which only refreshes the notification badge; onDestroy
        // removes it.
        applicationContext.registerReceiver(receiver, IntentFilter("start.fragment.action"))
    }

    override fun onDestroy() {
        // This unregisters the application-context receiver added in onCreate, so a destroyed
        // dashboard stops receiving broadcasts.
        applicationContext.unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * A count of 0 hides the badge. 5 shows "5", and 150 shows "150+", since the full count is
     * kept and "+" is appended above 99. Nothing changes while the notification icon is not
     * VISIBLE, and errors are only printed.
     */
    fun badgeCount(count: Int) {
        try {
            if (iv_menu_notification_.visibility == View.VISIBLE) {
                if (count == 0)
                    badge_notification_1.visibility = View.GONE
                else
                    badge_notification_1.visibility = View.VISIBLE
                if (count > 99)
                    badge_notification_1.text = count.toString() + "+"
                else
                    badge_notification_1.text = count.toString() + ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The message badge follows the same rules as badgeCount, using badge_notification_2 and the
     * count from DataBaseHelper.getCountEmail. It updates only while iv_menu_arrow_ is VISIBLE.
     */
    fun badgeCountEmail(count: Int) {
        try {
            if (iv_menu_arrow_.visibility == View.VISIBLE) {
                if (count == 0)
                    badge_notification_2.visibility = View.GONE
                else
                    badge_notification_2.visibility = View.VISIBLE

                if (count > 99)
                    badge_notification_2.text = count.toString() + "+"
                else
                    badge_notification_2.text = count.toString() + ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A new PopupWindow is inflated on every long press. Being outside-touchable and focusable,
     * with a background drawable set, lets a touch outside it or a back press dismiss it.
     */
    fun showDialogue() {


        val popup = PopupWindow(this)
        val layout = layoutInflater.inflate(R.layout.popup, null)
        popup.contentView = layout

        popup.height = WindowManager.LayoutParams.WRAP_CONTENT

        popup.width = WindowManager.LayoutParams.WRAP_CONTENT

        popup.isOutsideTouchable = true
        popup.isFocusable = true


        popup.setBackgroundDrawable(BitmapDrawable())

        // The popup content fades in over 700 ms as it appears.
        val animation = YoYo.with(Techniques.FadeIn)
                .duration(700)
                .playOn(layout)

        // The popup is anchored below the arrow icon, shifted 40 px right and 10 px down.
        popup.showAsDropDown(iv_menu_arrow, 40, 10)

        var logout = layout.findViewById(R.id.ll_logout) as LinearLayout

        var profile = layout.findViewById(R.id.ll_myprofile) as LinearLayout

        var ll_faq = layout.findViewById(R.id.ll_faq) as LinearLayout

        var ll_notification = layout.findViewById(R.id.ll_notification) as LinearLayout

        var ll_setting = layout.findViewById(R.id.ll_setting) as LinearLayout

        var ll_tac = layout.findViewById(R.id.ll_termcondition) as LinearLayout

        var ll_message = layout.findViewById(R.id.ll_message) as LinearLayout

        ll_message.setOnClickListener({
            startActivity(Intent(this@DashBoardActivity, MessageFragment::class.java))
            popup.dismiss()
        })

        ll_notification.setOnClickListener({
            startActivity(Intent(this@DashBoardActivity, NotificationListActiviy::class.java))
            popup.dismiss()
        })

        ll_tac.setOnClickListener({
            startActivity(Intent(this@DashBoardActivity, TermsActivity::class.java))
            popup.dismiss()
        })

        ll_setting.setOnClickListener({
            startActivity(Intent(this@DashBoardActivity, ForgotPasswordActivity::class.java))
            popup.dismiss()
        })

        ll_faq.setOnClickListener({
            startActivity(Intent(this@DashBoardActivity, FaqActivity::class.java))
            popup.dismiss()
        })

        // Unlike the drawer's logout, this one clears the session locally and sends no server
        // request. finishAffinity closes this task's activities before LoginActivity starts.
        logout.setOnClickListener({
            SessionManager.clearSession(this)
            finishAffinity()
            popup.dismiss()
            val intent = Intent(applicationContext, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        })

        profile.setOnClickListener({

            startActivity(Intent(this@DashBoardActivity, Profile_Activtiy::class.java))
            popup.dismiss()
        })
    }

    /**
     * This retitles the drawer's logout item and fills the header name, chapter and photo from the
     * first my_profile row. It also copies that row's email into the session, which onResume then
     * checks.
     */
    fun setheader() {
        var navigationView = findViewById<NavigationView>(R.id.nav_view)
        if (navigationView != null) {
            var menu = navigationView.menu
            val ss1 = SpannableString("Logout                             Ver: 1.16")
            // RelativeSizeSpan covers index 6 to the end, so everything after "Logout" is drawn at
            // 60% size.
            ss1.setSpan(RelativeSizeSpan(0.6f), 6, ss1.length, 0) // set size
            val item = menu.findItem(R.id.nav_logout)
            item.setTitle(ss1)
        }

        // The header views all come from header view 0 of the navigation drawer.
        var ll_nav_header = navigationView.getHeaderView(0).findViewById<LinearLayout>(R.id.ll_nav_header)
        var tv_user_name = navigationView.getHeaderView(0).findViewById<TextView>(R.id.tv_user_name)
        var tv_chapter = navigationView.getHeaderView(0).findViewById<TextView>(R.id.tv_chapter)
        var iv_pr = navigationView.getHeaderView(0).findViewById<CircularImageView>(R.id.imageView)
        try {
            // Only the first row is read. If the table is empty, getString throws and the catch
            // skips the rest, leaving the header text unchanged.
            var cursor: Cursor = DataBaseHelper.getalldata(this, "my_profile", false)
            cursor.moveToFirst()

            SessionManager.setEmail(this, cursor.getString(cursor.getColumnIndex("email")))

            var lastname = ""
            // A missing last_name column or a failed read leaves the last name as an empty string.
            try {
                lastname = cursor.getString(cursor.getColumnIndex("last_name"))
            } catch (e: Exception) {
            }
            // The strings "Null" and "" are both normalised to an empty last name.
            if (lastname.equals(null) || lastname.equals("Null") || lastname.equals(""))
                lastname = ""

            // With an empty last name, the name ends in a space; the split then drops the trailing
            // empty part, so "ann " becomes ["ann"].
            val name = cursor.getString(cursor.getColumnIndex("first_name")).trim() + " " +
                    lastname.trim()
            fullname = ""

            // Capitalise the first letter of every word of the name
            val names = name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            run {
                var i = 0
                while (i < names.size) {
                    // Empty words from double spaces are skipped; "ann  lee" splits into "ann", ""
                    // and "lee", which gives " Ann Lee".
                    if (name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[i] != "") {
                        val output =
                                name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[i].substring(0, 1).toUpperCase() +
                                        name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[i].substring(1)
                        fullname = "$fullname $output"
                    }
                    i++
                }
            }

            var email = cursor.getString(cursor.getColumnIndex("email"))
            var user_image = cursor.getString(cursor.getColumnIndex("user_image"))

            tv_user_name.setText(fullname)
            // The photo loads only when user_image is not null. UtilClass.CloudinaryFace builds
            // the path, and the app icon shows until the bitmap arrives.
            if (user_image != null) {
                val path = UtilClass.CloudinaryFace(this, user_image)

                Glide.with(this)
                        .load(path)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.app_icon)
                        .into(iv_pr)

            }

            val content = cursor.getString(cursor.getColumnIndex("user_chapter"))

            // A chapter of "Null", "null" or an empty string leaves the chapter line blank.
            if (!content.equals("Null")) {
                if (content.length == 0 || content.equals(null) || content.equals("null"))
                    tv_chapter.setText("")
                else
                    tv_chapter.setText(content)

            } else
                tv_chapter.setText("")
        } catch (e: Exception) {

        }

        // Tapping the header opens the profile screen and closes the drawer.
        ll_nav_header.setOnClickListener({

            startActivity(Intent(this@DashBoardActivity, Profile_Activtiy::class.java))
            drawer_layout.closeDrawer(GravityCompat.START)
        })
    }

    /**
     * Each drawer id is mapped to a tag and a fragment built with the shared toolbar views, but
     * nothing is replaced here. The swap is stored in runnable and run by onDrawerClosed.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_concierge -> {
                tag = "Help Desk"
                fragment = ConciFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_faq -> {
                tag = "Faq"
                fragment = FaqFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_food_menu -> {
                tag = "food_menu"
                fragment = FoodMenuTabFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_gallery -> {
                tag = "gallery"
                fragment = GalleryFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_leaderboard -> {
                tag = "home"
                fragment = HomeFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }

            R.id.nav_logout -> {

                // The request body has the shape
                // {"method":"logout","data":{"email":…,"user_type":…}}. The reply comes back to
                // onSucces or onError, because this activity is passed as the OnResponse.
                var method = JSONObject()
                method.put("method", "logout")

                val data = JSONObject()

                data.put("email", SessionManager.getEmail(this))
                data.put("user_type", SessionManager.getUserType(this))

                method.put("data", data)

                Log.e("datarequest", "" + method.toString())
                showProgressBAr()

                val apicall = UniversalApiResponse()
                apicall.apicall(this, this , method.toString())
            }
            R.id.nav_membersdirectory -> {
                tag = "members"
                fragment = MyEoMember(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_my_rie -> {
                tag = "my_rie"
                fragment = EventsFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_rie_experts -> {
                tag = "RIE Experts"
                fragment = ExpertsFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_rrlounge -> {
                tag = "RR Lounge"
                fragment = LoungeFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_speakers -> {
                tag = "speakers"
                fragment = SpeakersFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_sponsores -> {
                tag = "sponsoros"
                fragment = SponnsersFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_itinerary -> {
                tag = "itinerary"
                fragment = ItineraryChooseFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.nav_alerts -> {
                tag = "alerts"
                fragment = AlertsFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
            R.id.tac -> {
                tag = "Faq"
                fragment = TermsFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
            }
        }
        if (fragment != null) {
            // The fragment is swapped in once the drawer has closed
            runnable = Runnable {
                replaceFragment(fragment!!, tag)
            }
        }
        // Closing the drawer fires onDrawerClosed, which posts the runnable set just above.
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * This replaces the content of main_layout and uses the same string as both the tag and the
     * back-stack name. Each drawer choice therefore adds a back-stack entry that back can pop.
     * Exceptions are swallowed and the current screen stays.
     */
    fun replaceFragment(fragment: Fragment, stack: String) {
        try {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.main_layout, fragment, stack)
            ft.addToBackStack(stack)
            ft.commit()
        } catch (e: Exception) {

        }

    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Skips saving the instance state
    }

    /**
     * Back steps through these cases in order: close search, close the drawer, leave the app if
     * home is visible, pop the back stack, or restore home.
     */
    override fun onBackPressed() {
        if (search_view_.isSearchOpen()) {
            search_view_.closeSearch()
            search_view_.visibility = View.GONE
        } else if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            // While the home fragment is the one shown, back leaves the activity instead of popping.
            fragment = supportFragmentManager.findFragmentByTag("home")
            if (fragment != null && fragment!!.isVisible) {
                finish()
            } else {
                val fm = supportFragmentManager
                // popBackStack is asynchronous; the previous fragment returns after this method
                // has finished.
                if (fm.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    // With an empty back stack and a non-home screen showing, home is rebuilt and
                    // posted directly, without going through the drawer.
                    nav_view.setCheckedItem(R.id.nav_leaderboard)
                    handler = Handler()
                    fragment = HomeFragment(title_toolabar, search_view_, iv_search_, iv_menu_notification_, iv_menu_arrow_)
                    if (fragment != null) {
                        runnable = Runnable {
                            replaceFragment(fragment!!, "home")
                        }
                        handler.post(runnable)
                    }
                }
            }
        }
    }
}
