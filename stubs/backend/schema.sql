-- Stands in for the tables of the app's backend (the server behind SessionManager.LiveUrl).
-- server.py builds its database from this file and seed.sql, then adds the hidden columns
-- _created and _modified (change stamps) to every table. Columns whose names start with "_" and
-- tables whose names start with "_" stay on the server: they are never sent to the app.
-- Every other column is named as the app's SQL and models read it (DataBaseHelper.java, model/*).
-- Dates are text in the app's formats: created "MM/dd/yy HH:mm", events "MM/dd/yy hh:mm".

CREATE TABLE user_details (            -- members (user_type 'eo') and spouses ('spouse')
  id INTEGER PRIMARY KEY,
  user_name TEXT, email_address TEXT UNIQUE, user_type TEXT, profile_image TEXT, phone TEXT,
  chapter_name TEXT, company_name TEXT, device_token TEXT,
  with_spouse TEXT,                     -- 'With Spouse' / 'Without Spouse'
  _eo_id TEXT,                          -- EO Global ID, the login name of type 1
  _password TEXT,
  _partner TEXT,                        -- email of the member's spouse, or of the spouse's member
  _device_id TEXT
);

CREATE TABLE my_profile (              -- one row per user; the app's file holds only its user's row
  id INTEGER PRIMARY KEY,
  email TEXT UNIQUE, user_type TEXT, first_name TEXT, last_name TEXT, user_image TEXT,
  user_chapter TEXT, company_name TEXT, phone TEXT
);

CREATE TABLE tie_post_status (         -- no "id" column: getleadershipboard counts members' id
  post_id INTEGER PRIMARY KEY,
  user_email TEXT, user_type TEXT, post_text TEXT, post_image TEXT,
  total_likes INTEGER, total_comments INTEGER, status INTEGER, created TEXT
);

CREATE TABLE tie_post_likes (
  post_id INTEGER, user_email TEXT, user_type TEXT, status INTEGER, created TEXT,
  PRIMARY KEY (post_id, user_email, user_type)
);

CREATE TABLE tie_post_comments (
  id INTEGER PRIMARY KEY,
  post_id INTEGER, user_email TEXT, user_type TEXT, comment_text TEXT, status INTEGER, created TEXT
);

CREATE TABLE _post_reports (           -- gives my_report per user
  id INTEGER PRIMARY KEY,
  report_for TEXT, com_post_id INTEGER, email TEXT, user_type TEXT, created TEXT
);

CREATE TABLE tie_eo_members (
  id INTEGER PRIMARY KEY,
  name TEXT, email_address TEXT UNIQUE, profile_image TEXT, mobile_number TEXT, company_name TEXT,
  chapter_name TEXT, eligible TEXT, spouse_name TEXT, spouse_company TEXT, spouse_image TEXT
);

CREATE TABLE my_messages (
  id INTEGER PRIMARY KEY,
  message TEXT, sender TEXT, receiver TEXT, created TEXT, read_status INTEGER
);

CREATE TABLE my_notifications (
  id INTEGER PRIMARY KEY,
  type TEXT,                            -- 'notification' (uses noti_type) or another word (an alert)
  noti_type TEXT,                       -- 1 message, 2 post, 3 expert, 4 help desk, 6 offer, 7 event
  sender TEXT, notification TEXT, message TEXT, subject TEXT, created TEXT,
  post_id TEXT,                         -- id of the post, query, offer or event it points at
  _receiver TEXT                        -- the user it is for; '' = everyone
);

CREATE TABLE tie_sponsors (
  id INTEGER PRIMARY KEY,
  company_name TEXT, person_name TEXT, designation TEXT, url TEXT, type TEXT, logo TEXT,
  description TEXT, only_for_offer INTEGER, status INTEGER
);

CREATE TABLE tie_all_events (          -- no "id" column: getspeakerevent reads the speaker's id
  event_id INTEGER PRIMARY KEY,
  event_name TEXT, description TEXT, location TEXT, image TEXT, on_date TEXT,
  from_time TEXT, to_time TEXT, sponsor_id INTEGER, status INTEGER
);

CREATE TABLE tie_speakers (
  id INTEGER PRIMARY KEY,
  person_name TEXT, company_name TEXT, designation TEXT, place TEXT, description TEXT, logo TEXT,
  speech_timefrom TEXT,                 -- "dd/MM/yyyy HH:mm"
  order_id INTEGER, status INTEGER
);

CREATE TABLE tie_speaker_events (
  speaker_id INTEGER, event_id INTEGER,
  PRIMARY KEY (speaker_id, event_id)
);

CREATE TABLE speaker_queries (
  id INTEGER PRIMARY KEY,
  asked_by TEXT, asked_to TEXT, user_type TEXT, query TEXT, status TEXT, created TEXT
);

CREATE TABLE tie_departments (         -- only id and name: the experts' SQL leaves other names bare
  id INTEGER PRIMARY KEY,
  name TEXT
);

CREATE TABLE tie_experts (
  id INTEGER PRIMARY KEY,
  person_name TEXT, email_address TEXT, phone TEXT, logo TEXT, secondary_email TEXT,
  department INTEGER, order_id INTEGER, status INTEGER
);

CREATE TABLE expert_queries (
  id INTEGER PRIMARY KEY,
  asked_by TEXT, asked_to TEXT, user_type TEXT, query TEXT,
  status TEXT,                          -- 'open', 'closed' or 'reopened'
  created TEXT
);

CREATE TABLE expert_query_chats (
  id INTEGER PRIMARY KEY,
  query_id INTEGER, message TEXT, sender TEXT, receiver TEXT, created TEXT, user_type TEXT
);

CREATE TABLE concierge_queries (
  id INTEGER PRIMARY KEY,
  asked_by TEXT, asked_to TEXT, user_type TEXT, query TEXT, status TEXT, created TEXT
);

CREATE TABLE concierge_query_chats (
  id INTEGER PRIMARY KEY,
  query_id INTEGER, message TEXT, sender TEXT, receiver TEXT, created TEXT, user_type TEXT
);

CREATE TABLE tie_offsites (
  id INTEGER PRIMARY KEY,
  name TEXT, short_desc TEXT, long_desc TEXT, image TEXT, on_date TEXT, time_from TEXT,
  time_to TEXT, status INTEGER
);

CREATE TABLE tie_offsite_bookings (
  id INTEGER PRIMARY KEY,
  site_id INTEGER, email TEXT,
  is_spouse TEXT                        -- 'No' = the member, 'Yes' = the member's spouse
);

CREATE TABLE tie_all_offers (
  id INTEGER PRIMARY KEY,
  sponsor_id INTEGER, sponsor_name TEXT, title TEXT, description TEXT, image TEXT, status INTEGER
);

CREATE TABLE tie_exhibitors (
  id INTEGER PRIMARY KEY,
  person_name TEXT, website TEXT, logo TEXT, description TEXT, order_id INTEGER, status INTEGER
);

CREATE TABLE tie_gallery (
  id INTEGER PRIMARY KEY,
  image TEXT, status INTEGER
);

CREATE TABLE tie_all_faq (
  id INTEGER PRIMARY KEY,
  question TEXT, answer TEXT, status INTEGER
);

CREATE TABLE tie_all_alerts (
  id INTEGER PRIMARY KEY,
  subject TEXT, message TEXT, created TEXT, status INTEGER
);

CREATE TABLE tie_rr_lounge (
  id INTEGER PRIMARY KEY,
  about_detail TEXT, about_image TEXT, map_image TEXT
);

CREATE TABLE tie_food_menu (
  id INTEGER PRIMARY KEY,
  on_date TEXT, meal TEXT, time_start TEXT, time_end TEXT, veg TEXT, nonveg TEXT, status INTEGER
);

CREATE TABLE tie_cms_pages (
  id INTEGER PRIMARY KEY,
  slug TEXT, title TEXT, description TEXT
);

CREATE TABLE tie_hotels (
  id INTEGER PRIMARY KEY,
  name TEXT
);

CREATE TABLE itinerary_details (       -- one row per traveller; a member's file holds the spouse's too
  id INTEGER PRIMARY KEY,
  user_email TEXT UNIQUE, user_type TEXT, hotel_name TEXT,
  filled_by_eo TEXT,                    -- 'text' (typed), 'image' (tickets), 'none' (hotel "Other")
  with_spouse TEXT, for_spouse TEXT DEFAULT '0',
  user_img_1 TEXT DEFAULT '', user_img_2 TEXT DEFAULT '', user_img_3 TEXT DEFAULT '',
  arrival_flight_num TEXT DEFAULT '', dep_flight_num TEXT DEFAULT '',
  arrival_date TEXT DEFAULT '', dep_date TEXT DEFAULT '',          -- "MM/dd/yy HH:mm"
  check_in TEXT DEFAULT '', check_out TEXT DEFAULT '',
  created TEXT
);
