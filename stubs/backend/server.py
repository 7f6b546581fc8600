#!/usr/bin/env python3
"""Stand-in for the app's backend: the event server at SessionManager.LiveUrl (POST /api) and the
Cloudinary upload API (POST /v1_1/<cloud>/<type>/upload). Python 3.11 standard library only.

    python3 stubs/backend/server.py [--port 8089] [--data DIR] [--token lorvanix-key]

DIR (default: a new temp dir) holds backend.db (made from schema.sql + seed.sql when absent) and
files/ (uploads and the database files built at login), served by GET /files/<name>.
"""
import argparse
import hashlib
import json
import mimetypes
import os
import re
import sqlite3
import struct
import tempfile
import threading
import time
import traceback
import uuid
import zlib
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
SEED_BASE = "http://127.0.0.1:8089"  # the address seed.sql writes into picture URLs

# What each user sees of a table (default: every row). :me is the user's email, :partner the
# email of the user's spouse or member ('' if none).
VIEWS = {
    "my_profile": "SELECT * FROM my_profile WHERE email = :me",
    "tie_post_status": "SELECT p.*,"
        " EXISTS(SELECT 1 FROM tie_post_likes l WHERE l.post_id = p.post_id AND l.user_email = :me AND l.status = 1) AS my_like,"
        " EXISTS(SELECT 1 FROM _post_reports r WHERE r.report_for = 'post' AND r.com_post_id = p.post_id AND r.email = :me) AS my_report"
        " FROM tie_post_status p",
    "tie_post_comments": "SELECT c.*,"
        " EXISTS(SELECT 1 FROM _post_reports r WHERE r.report_for = 'comment' AND r.com_post_id = c.id AND r.email = :me) AS my_report"
        " FROM tie_post_comments c",
    "my_messages": "SELECT * FROM my_messages WHERE sender = :me OR receiver = :me",
    "my_notifications": "SELECT * FROM my_notifications WHERE _receiver = :me OR _receiver = ''",
    "expert_queries": "SELECT * FROM expert_queries WHERE asked_by = :me",
    "expert_query_chats": "SELECT * FROM expert_query_chats WHERE query_id IN (SELECT id FROM expert_queries WHERE asked_by = :me)",
    "concierge_queries": "SELECT * FROM concierge_queries WHERE asked_by = :me",
    "concierge_query_chats": "SELECT * FROM concierge_query_chats WHERE query_id IN (SELECT id FROM concierge_queries WHERE asked_by = :me)",
    "itinerary_details": "SELECT * FROM itinerary_details WHERE user_email IN (:me, :partner) ORDER BY user_type",
}
# Columns only the app writes (its offline queue).
LOCAL_COLS = {"tie_post_status": ["offline_id INTEGER", "offline_status INTEGER"],
              "tie_post_comments": ["offline_id INTEGER", "offline_status INTEGER"],
              "my_messages": ["offline_id TEXT", "offline_status TEXT"],
              "expert_query_chats": ["offline_id TEXT", "offline_status TEXT"],
              "concierge_query_chats": ["offline_id TEXT", "offline_status TEXT"]}
LOCAL_TABLES = {}
# storeData inserts "Insert" records of these tables unchecked: the file keeps their keys unique, and
# a new row goes out as "Insert" then "Update", so that a copy the app already holds is updated too.
KEYED = {"itinerary_details": "id", "tie_speakers": "id", "tie_speaker_events": "speaker_id, event_id",
         "tie_all_events": "event_id", "tie_experts": "id", "tie_all_faq": "id", "tie_all_offers": "id",
         "tie_exhibitors": "id", "tie_gallery": "id", "tie_sponsors": "id"}
# storeData upserts these on "Insert" by their key; the app may have deleted its copy before storing.
UPSERT = {"tie_post_status", "tie_post_likes", "tie_post_comments", "user_details", "tie_eo_members"}


class Fail(Exception):
    """A request the backend refuses: answered with status "0" and this message."""


def app_time(t=None):
    return datetime.fromtimestamp(t or time.time()).strftime("%m/%d/%y %H:%M")


def parse_time(s):
    """Epoch seconds of "MM/dd/yy[yy] HH:mm[:ss]" or "yyyy-M-d HH:mm[:ss]" (local time), else None.
    A two-digit year lies within 80 years before and 20 after now, as java SimpleDateFormat reads it."""
    m = re.fullmatch(r"\s*(\d{1,4})[/-](\d{1,2})[/-](\d{1,4})(?:\s+(\d{1,2}):(\d{1,2})(?::(\d{1,2}))?)?\s*", s or "")
    if not m:
        return None
    a, b, c, hh, mm, ss = m.groups()
    if "-" in s:
        year, month, day = int(a), int(b), int(c)
    else:
        month, day, year = int(a), int(b), int(c)
        if len(c) <= 2:
            low = datetime.now().year - 80
            year += low // 100 * 100
            year += 100 if year < low else 0
    try:
        return datetime(year, month, day, int(hh or 0), int(mm or 0), int(ss or 0)).timestamp()
    except ValueError:
        return None


def norm_time(s):
    """A date-time the app sent, rewritten as the app stores it ("MM/dd/yy HH:mm")."""
    t = parse_time(s)
    return app_time(t) if t is not None else (s or "")


def solid_png(name, size=96):
    """Placeholder picture: one solid square, its colour taken from the name."""
    rgb = bytes(64 + b % 160 for b in hashlib.md5(name.encode()).digest()[:3])
    raw = b"".join(b"\x00" + rgb * size for _ in range(size))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def parse_body(ctype, body):
    """Fields and files of a urlencoded or multipart/form-data body: ({name: str}, [(filename, bytes)])."""
    fields, files = {}, []
    if ctype.startswith("multipart/"):
        m = re.search(r'boundary="?([^";]+)"?', ctype)
        for part in body.split(b"--" + m.group(1).encode())[1:]:
            if part.startswith(b"--"):
                break
            head, _, content = part.partition(b"\r\n\r\n")
            content = content[:-2] if content.endswith(b"\r\n") else content
            disp = next((h for h in head.decode("utf-8", "replace").split("\r\n")
                         if h.lower().startswith("content-disposition")), "")
            name = re.search(r'\bname="([^"]*)"', disp)
            filename = re.search(r'filename="([^"]*)"', disp)
            if filename:
                files.append((filename.group(1), content))
            elif name:
                fields[name.group(1)] = content.decode("utf-8")
    else:
        fields = {k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
    return fields, files


class Backend:
    def __init__(self, data_dir, base, token):
        self.base, self.token = base, token
        self.files = os.path.join(data_dir, "files")
        os.makedirs(self.files, exist_ok=True)
        path = os.path.join(data_dir, "backend.db")
        fresh = not os.path.exists(path)
        self.db = sqlite3.connect(path, check_same_thread=False, isolation_level=None)
        self.db.row_factory = sqlite3.Row
        self.db.execute("PRAGMA synchronous = OFF")  # a stand-in: speed over durability
        self.lock = threading.Lock()
        if fresh:
            script = "".join(open(os.path.join(HERE, n), encoding="utf-8").read() for n in ("schema.sql", "seed.sql"))
            self.db.executescript(f"BEGIN;\n{script}\nCOMMIT;")
            self.db.execute("BEGIN")
            for t in self.tables(hidden=True):
                self.db.execute(f"ALTER TABLE {t} ADD COLUMN _created REAL")
                self.db.execute(f"ALTER TABLE {t} ADD COLUMN _modified REAL")
                self.db.execute(f"UPDATE {t} SET _created = 0, _modified = 0")  # seed rows predate any sync
            self.db.execute("COMMIT")

    # ---- data access -------------------------------------------------------------------------

    def tables(self, hidden=False):
        names = [r[0] for r in self.db.execute("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY rowid")]
        return [n for n in names if hidden or not n.startswith("_")]

    def all(self, sql, **params):
        return [dict(r) for r in self.db.execute(sql, params)]

    def one(self, sql, **params):
        rows = self.all(sql, **params)
        return rows[0] if rows else None

    def save(self, table, values, **key):
        """Updates the row with this key, or inserts it; stamps it. Returns the new rowid or None."""
        now = time.time()
        where = " AND ".join(f"{k} = :k_{k}" for k in key)
        kparams = {"k_" + k: v for k, v in key.items()}
        if key and self.one(f"SELECT 1 AS x FROM {table} WHERE {where}", **kparams):
            sets = "".join(f"{k} = :{k}, " for k in values)
            self.db.execute(f"UPDATE {table} SET {sets}_modified = :_now WHERE {where}", {**values, **kparams, "_now": now})
            return None
        values = {**key, **values, "_created": now, "_modified": now}
        return self.db.execute(f"INSERT INTO {table} ({', '.join(values)}) VALUES ({', '.join(':' + c for c in values)})",
                               values).lastrowid

    def user(self, email):
        u = self.one("SELECT * FROM user_details WHERE lower(email_address) = lower(:e) OR lower(_eo_id) = lower(:e)",
                     e=str(email or "").strip())
        if not u:
            raise Fail("User not found")
        return u

    def rows(self, table, user, cond="1", **params):
        """The user's view of a table, filtered by cond (which may use :since and the params)."""
        view = VIEWS.get(table, f"SELECT * FROM {table}")
        return self.all(f"SELECT * FROM ({view}) WHERE {cond}", me=user["email_address"],
                        partner=user["_partner"] or "", **params)

    def visible(self, row):
        """The row as the app gets it: hidden columns dropped, seed URLs pointed at this server."""
        return {k: v.replace(SEED_BASE, self.base) if isinstance(v, str) else v for k, v in row.items() if not k.startswith("_")}

    def records(self, table, rows, since):
        """Data items for rows: "Insert" for rows made at or after since, else "Update"."""
        out = []
        for r in rows:
            new = r["_created"] >= since
            if table in UPSERT:
                actions = ["Insert"]
            elif new:
                actions = ["Insert", "Update"] if table in KEYED else ["Insert"]
            else:
                actions = ["Update"]
            out += [{"record": json.dumps(self.visible(r)), "table": table, "action": a} for a in actions]
        return out

    def out(self, table, user, since, cond="1", **params):
        return self.records(table, self.rows(table, user, cond, **params), since)

    def notify(self, receiver, noti_type, sender, text, post_id=""):
        if receiver != sender and self.one("SELECT 1 AS x FROM user_details WHERE email_address = :e", e=receiver):
            self.save("my_notifications", {"type": "notification", "noti_type": str(noti_type), "sender": sender,
                                           "notification": text, "message": text, "subject": "", "created": app_time(),
                                           "post_id": str(post_id), "_receiver": receiver})

    def store_file(self, filename, content):
        ext = os.path.splitext(filename or "")[1].lower()
        name = uuid.uuid4().hex + (ext if re.fullmatch(r"\.[a-z0-9]{1,5}", ext) else "")
        with open(os.path.join(self.files, name), "wb") as f:
            f.write(content)
        return name, f"{self.base}/files/{name}"

    def build_db(self, user):
        """A SQLite file with every table the app reads, as this user sees it."""
        name = f"eodb-{user['id']}-{uuid.uuid4().hex[:8]}.db"
        out = sqlite3.connect(os.path.join(self.files, name), isolation_level=None)
        out.execute("BEGIN")
        for t in self.tables():
            types = {r[1]: r[2] for r in self.db.execute(f"PRAGMA table_info({t})")}
            rows = [self.visible(r) for r in self.rows(t, user)]
            cur = self.db.execute(f"SELECT * FROM ({VIEWS.get(t, 'SELECT * FROM ' + t)}) LIMIT 0", {"me": "", "partner": ""})
            cols = [d[0] for d in cur.description if not d[0].startswith("_")]
            defs = [f"{c} {types.get(c, 'INTEGER')}" for c in cols] + LOCAL_COLS.get(t, [])
            defs += [f"UNIQUE ({KEYED[t]})"] if t in KEYED else []
            out.execute(f"CREATE TABLE {t} ({', '.join(defs)})")
            out.executemany(f"INSERT INTO {t} ({', '.join(cols)}) VALUES ({', '.join('?' * len(cols))})",
                            [[r[c] for c in cols] for r in rows])
        for t, defs in LOCAL_TABLES.items():
            out.execute(f"CREATE TABLE {t} ({defs})")
        out.execute("PRAGMA user_version = 1")
        out.execute("COMMIT")
        out.close()
        return f"{self.base}/files/{name}"

    # ---- API methods: each gets the request's data, its uploaded files and the request time ----

    def m_login(self, d, files, t0):
        name, password = str(d.get("username", "")).strip(), str(d.get("password", "")).strip()
        kind = {"1": "eo", "2": "spouse"}.get(str(d.get("login_type", "")))
        u = self.one("SELECT * FROM user_details WHERE user_type = :k AND lower(CASE :k WHEN 'eo' THEN _eo_id"
                     " ELSE email_address END) = lower(:n)", k=kind, n=name)
        if not u or u["_password"] != password:
            raise Fail("Invalid username or password")
        self.save("user_details", {"device_token": d.get("device_token") or None, "_device_id": d.get("device_id")}, id=u["id"])
        return {"msg": "Login successful", "file_path": self.build_db(u)}

    def m_logout(self, d, files, t0):
        u = self.user(d.get("email"))
        self.save("user_details", {"device_token": None}, id=u["id"])
        return {"msg": "Logout successful", "Data": self.out("user_details", u, t0, "id = :i", i=u["id"])}

    def m_change_password(self, d, files, t0):
        u = self.user(d.get("email"))
        if u["_password"] != d.get("old_password"):
            raise Fail("Old password is incorrect")
        if not str(d.get("new_password", "")).strip():
            raise Fail("Please enter a new password")
        self.save("user_details", {"_password": d["new_password"]}, id=u["id"])
        return {"msg": "Password changed successfully", "Data": []}

    def m_sync_updated_data(self, d, files, t0):
        u = self.user(d.get("email"))
        since = parse_time(d.get("offline_datetime")) or 0
        data, speakers = [], []
        for t in self.tables():
            if t == "tie_offsite_bookings":
                continue  # the app reads a synced booking other than an "Insert" as its cancellation; the stand-in cancels none
            if t == "tie_speaker_events":
                rows = self.rows(t, u, "_modified >= :since OR speaker_id IN (SELECT value FROM json_each(:ids))",
                                 since=since, ids=json.dumps(speakers))
            else:
                rows = self.rows(t, u, "_modified >= :since", since=since)
            speakers += [r["id"] for r in rows] if t == "tie_speakers" else []
            data += self.records(t, rows, since)
        return {"msg": "Data synced", "Data": data}

    def post_id(self, d):
        post = self.one("SELECT * FROM tie_post_status WHERE post_id = :p AND status = 1", p=str(d.get("post_id", "")))
        if not post:
            raise Fail("Post has been removed")
        return post["post_id"]

    def m_post_status(self, d, files, t0):
        u = self.user(d.get("email"))
        text, image = str(d.get("text") or "").strip(), self.store_file(*files[0])[1] if files else ""
        if not text and not image:
            raise Fail("Please write something or add a picture")
        pid = self.save("tie_post_status", {"user_email": u["email_address"], "user_type": u["user_type"], "post_text": text,
                                            "post_image": image, "total_likes": 0, "total_comments": 0, "status": 1,
                                            "created": d.get("created") or app_time()})
        return {"msg": "Post published", "post_id": str(pid), "Data": self.out("tie_post_status", u, t0, "post_id = :p", p=pid)}

    def m_status_like(self, d, files, t0):
        u, pid = self.user(d.get("email")), self.post_id(d)
        me, liked = u["email_address"], 1 if str(d.get("status")) == "1" else 0
        self.save("tie_post_likes", {"status": liked, "created": d.get("created") or app_time()},
                  post_id=pid, user_email=me, user_type=u["user_type"])
        self.db.execute("UPDATE tie_post_status SET total_likes = (SELECT count(*) FROM tie_post_likes WHERE post_id = :p"
                        " AND status = 1), _modified = :n WHERE post_id = :p", {"p": pid, "n": time.time()})
        if liked:
            self.notify(self.one("SELECT user_email FROM tie_post_status WHERE post_id = :p", p=pid)["user_email"], 2, me, "liked your post", pid)
        return {"msg": "Liked" if liked else "Unliked",
                "Data": self.out("tie_post_status", u, t0, "post_id = :p", p=pid)
                + self.out("tie_post_likes", u, t0, "post_id = :p AND user_email = :e", p=pid, e=me)}

    def m_status_comment(self, d, files, t0):
        u, pid = self.user(d.get("email")), self.post_id(d)
        text = str(d.get("text") or "").strip()
        if not text:
            raise Fail("Please write a comment")
        cid = self.save("tie_post_comments", {"post_id": pid, "user_email": u["email_address"], "user_type": u["user_type"],
                                              "comment_text": text, "status": 1, "created": d.get("created") or app_time()})
        self.db.execute("UPDATE tie_post_status SET total_comments = (SELECT count(*) FROM tie_post_comments WHERE post_id = :p"
                        " AND status = 1), _modified = :n WHERE post_id = :p", {"p": pid, "n": time.time()})
        self.notify(self.one("SELECT user_email FROM tie_post_status WHERE post_id = :p", p=pid)["user_email"],
                    2, u["email_address"], "commented on your post", pid)
        return {"msg": "Comment posted", "Data": self.out("tie_post_comments", u, t0, "id = :c", c=cid)
                + self.out("tie_post_status", u, t0, "post_id = :p", p=pid)}

    def m_post_report(self, d, files, t0):
        u, kind, target = self.user(d.get("email")), d.get("report_for"), str(d.get("com_post_id", ""))
        table, key = {"post": ("tie_post_status", "post_id"), "comment": ("tie_post_comments", "id")}.get(kind, (None, None))
        if not table or not self.one(f"SELECT 1 AS x FROM {table} WHERE {key} = :i AND status = 1", i=target):
            raise Fail("Nothing to report")
        self.save("_post_reports", {"user_type": u["user_type"], "created": app_time()},
                  report_for=kind, com_post_id=int(target), email=u["email_address"])
        return {"msg": "Reported", "Data": self.out(table, u, t0, f"{key} = :i", i=int(target))}

    def m_speaker_query(self, d, files, t0):
        u = self.user(d.get("asked_by"))
        speaker = self.one("SELECT id FROM tie_speakers WHERE id = :s AND status = 1", s=str(d.get("asked_to", "")))
        if not speaker:
            raise Fail("Speaker not found")
        events = self.all("SELECT from_time, to_time FROM tie_all_events e JOIN tie_speaker_events se ON se.event_id = e.event_id"
                          " WHERE se.speaker_id = :s AND e.status = 1", s=speaker["id"])
        if not any((parse_time(e["from_time"]) or 1e12) <= time.time() <= (parse_time(e["to_time"]) or 0) for e in events):
            raise Fail("You can ask a question only while the speaker's session is running")
        if not str(d.get("query") or "").strip():
            raise Fail("Please enter a question")
        qid = self.save("speaker_queries", {"asked_by": u["email_address"], "asked_to": str(speaker["id"]), "user_type": u["user_type"],
                                            "query": d["query"].strip(), "status": "open", "created": d.get("created") or app_time()})
        return {"msg": "Question submitted", "Data": self.out("speaker_queries", u, t0, "id = :q", q=qid)}

    def ask(self, d, table, asked_to):
        u = self.user(d.get("asked_by"))
        if not str(d.get("query") or "").strip():
            raise Fail("Please enter a query")
        qid = self.save(table, {"asked_by": u["email_address"], "asked_to": asked_to, "user_type": u["user_type"],
                                "query": d["query"].strip(), "status": "open", "created": d.get("created") or app_time()})
        return u, qid

    def m_expert_query(self, d, files, t0):
        expert = self.one("SELECT email_address FROM tie_experts WHERE lower(email_address) = lower(:e) AND status = 1",
                          e=str(d.get("asked_to", "")))
        if not expert:
            raise Fail("Expert not found")
        u, qid = self.ask(d, "expert_queries", expert["email_address"])
        return {"msg": "Query sent", "Data": self.out("expert_queries", u, t0, "id = :q", q=qid)}

    def m_concierge_query(self, d, files, t0):
        u, qid = self.ask(d, "concierge_queries", "concierge")
        return {"msg": "Query sent", "Data": self.out("concierge_queries", u, t0, "id = :q", q=qid)}

    def query_of(self, d, table, email):
        u = self.user(email)
        q = self.one(f"SELECT * FROM {table} WHERE id = :q AND asked_by = :e", q=str(d.get("query_id", "")), e=u["email_address"])
        if not q:
            raise Fail("Query not found")
        return u, q

    def set_status(self, d, table, t0):
        u, q = self.query_of(d, table, d.get("email"))
        if d.get("query_status") not in ("open", "closed", "reopened"):
            raise Fail("Unknown query status")
        self.save(table, {"status": d["query_status"]}, id=q["id"])
        return {"msg": "Query " + d["query_status"], "Data": self.out(table, u, t0, "id = :q", q=q["id"])}

    def m_expert_query_status(self, d, files, t0):
        return self.set_status(d, "expert_queries", t0)

    def m_concierge_query_status(self, d, files, t0):
        return self.set_status(d, "concierge_queries", t0)

    def chat(self, d, table, queries, t0):
        u, q = self.query_of(d, queries, d.get("sender"))
        if q["status"] == "closed":
            raise Fail("This query is closed")
        if not str(d.get("text") or "").strip():
            raise Fail("Please write a message")
        cid = self.save(table, {"query_id": q["id"], "message": d["text"], "sender": u["email_address"], "receiver": q["asked_to"],
                                "created": d.get("created") or app_time(), "user_type": u["user_type"]})
        return {"msg": "Message sent", "Data": self.out(table, u, t0, "id = :c", c=cid)}

    def m_expert_query_chat(self, d, files, t0):
        return self.chat(d, "expert_query_chats", "expert_queries", t0)

    def m_concierge_query_chat(self, d, files, t0):
        return self.chat(d, "concierge_query_chats", "concierge_queries", t0)

    def m_send_msg(self, d, files, t0):
        u = self.user(d.get("sender"))
        other = self.one("SELECT email_address FROM tie_eo_members WHERE lower(email_address) = lower(:e) AND eligible = 'yes'",
                         e=str(d.get("receiver", "")))
        if not other:
            raise Fail("Member not found")
        if other["email_address"] == u["email_address"]:
            raise Fail("Don't send a message to yourself")
        if not str(d.get("text") or "").strip():
            raise Fail("Please write a message")
        mid = self.save("my_messages", {"message": d["text"], "sender": u["email_address"], "receiver": other["email_address"],
                                        "created": d.get("created") or app_time(), "read_status": 0})
        self.notify(other["email_address"], 1, u["email_address"], "sent you a message")
        return {"msg": "Message sent", "Data": self.out("my_messages", u, t0, "id = :m", m=mid)}

    def m_get_all_notifications(self, d, files, t0):
        u = self.user(d.get("email"))
        return {"msg": "Notifications", "Data": self.out("my_notifications", u, 0, "1 ORDER BY id")}

    def m_itinerary_detail(self, d, files, t0):
        u = self.user(d.get("email"))
        hotel = str(d.get("hotel_name") or "").strip()
        if not self.one("SELECT 1 AS x FROM tie_hotels WHERE name = :h", h=hotel):
            raise Fail("Please select your hotel")
        kind = "image" if any(k.startswith("user_img_") for k in d) else "none" if hotel == "Other" and "arrival_date" not in d else "text"
        travel = ("arrival_flight_num", "dep_flight_num", "arrival_date", "dep_date", "check_in", "check_out")
        if kind == "text" and not all(str(d.get(k) or "").strip() for k in travel):
            raise Fail("Please fill in your travel details")
        if kind == "image" and not str(d.get("user_img_1") or "").strip():
            raise Fail("Please attach your hotel booking")

        def row(sfx, hotel_name):
            r = {"hotel_name": hotel_name, "filled_by_eo": kind, "for_spouse": str(d.get("for_spouse", "0")),
                 "created": d.get("created") or app_time()}
            if kind == "image":
                r.update({f"user_img_{i}": str(d.get(("sp_" if sfx else "") + f"user_img_{i}") or "") for i in (1, 2, 3)})
            if kind == "text":
                r.update({k: norm_time(d.get(k + sfx)) if "num" not in k else str(d.get(k + sfx) or "") for k in travel})
            return r

        def put(who, r):
            self.save("itinerary_details", {**r, "user_type": who["user_type"], "with_spouse": who["with_spouse"]},
                      user_email=who["email_address"])

        put(u, row("", hotel))
        partner = self.one("SELECT * FROM user_details WHERE email_address = :e", e=u["_partner"] or "")
        if partner and any(k.endswith("_sp") or k.startswith("sp_") for k in d):
            put(partner, row("_sp", str(d.get("hotel_name_sp") or hotel)))
        elif partner and str(d.get("for_spouse")) == "1":
            put(partner, row("", hotel))
        return {"msg": "Itinerary saved", "Data": self.out("itinerary_details", u, t0)}

    def m_edit_profile(self, d, files, t0):
        u = self.user(d.get("email"))
        me = u["email_address"]
        prof = {k: str(d[k]) for k in ("first_name", "last_name", "user_chapter", "company_name", "phone") if k in d}
        if files:
            prof["user_image"] = self.store_file(*files[0])[1]
        if not prof:
            raise Fail("Nothing to change")
        self.save("my_profile", prof, email=me)
        p = self.one("SELECT * FROM my_profile WHERE email = :e", e=me)
        name = f"{p['first_name'] or ''} {p['last_name'] or ''}".strip()
        self.save("user_details", {"user_name": name, "profile_image": p["user_image"], "phone": p["phone"],
                                   "chapter_name": p["user_chapter"], "company_name": p["company_name"]}, id=u["id"])
        self.db.execute("UPDATE tie_eo_members SET name = :n, profile_image = :i, mobile_number = :m, company_name = :c,"
                        " chapter_name = :h, _modified = :t WHERE email_address = :e AND :k = 'eo'",
                        {"n": name, "i": p["user_image"], "m": p["phone"], "c": p["company_name"], "h": p["user_chapter"],
                         "t": time.time(), "e": me, "k": u["user_type"]})
        return {"msg": "Profile updated", "Data": self.out("my_profile", u, t0) + self.out("user_details", u, t0, "id = :i", i=u["id"])
                + self.out("tie_eo_members", u, t0, "email_address = :e", e=me)}

    def api(self, fields, files):
        t0 = time.time()
        try:
            req = json.loads(fields.get("request") or "{}")
            handler = getattr(self, "m_" + str(req.get("method")), None)
            if not handler:
                raise Fail("Unknown method")
            with self.lock:
                self.db.execute("BEGIN")
                try:
                    answer = handler(req.get("data") or {}, files, t0)
                    self.db.execute("COMMIT")
                except BaseException:
                    self.db.execute("ROLLBACK")
                    raise
            return {"status": "1", **answer}
        except Fail as e:
            return {"status": "0", "msg": str(e)}
        except Exception as e:
            traceback.print_exc()
            return {"status": "0", "msg": f"Bad request: {e}"}


class Handler(BaseHTTPRequestHandler):
    backend = None

    def reply(self, code, body, ctype="application/json"):
        if isinstance(body, dict):
            body = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", ""):
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0], 16)
                data += self.rfile.read(size)
                self.rfile.readline()
                if not size:
                    return data
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def do_POST(self):
        path = urlsplit(self.path).path.rstrip("/")
        fields, files = parse_body(self.headers.get("Content-Type", ""), self.body())
        if path == "/api":
            if self.headers.get("token") != self.backend.token:
                return self.reply(200, {"status": "0", "msg": "Invalid token"})
            return self.reply(200, self.backend.api(fields, files))
        if re.fullmatch(r"/v1_1/[^/]+/[^/]+/upload", path):  # Cloudinary's upload API
            if not files:
                return self.reply(400, {"error": {"message": "Missing required parameter - file"}})
            filename, content = files[0]
            name, url = self.backend.store_file(filename, content)
            stem, ext = os.path.splitext(name)
            return self.reply(200, {"public_id": stem, "version": int(time.time()), "format": ext[1:], "resource_type": "image",
                                    "type": "upload", "bytes": len(content), "created_at": time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime()),
                                    "original_filename": os.path.splitext(filename)[0], "url": url, "secure_url": url})
        self.reply(404, {"status": "0", "msg": "Not found"})

    def do_GET(self):
        # /files/<name>; any other path ending in a stored file's name (a Cloudinary delivery URL) too
        name = os.path.basename(unquote(urlsplit(self.path).path))
        path = os.path.join(self.backend.files, name)
        if name.startswith("seed-") and name.endswith(".png") and not os.path.exists(path):
            with open(path, "wb") as f:
                f.write(solid_png(name))
        if not name or not os.path.isfile(path):
            return self.reply(404, {"status": "0", "msg": "Not found"})
        with open(path, "rb") as f:
            self.reply(200, f.read(), mimetypes.guess_type(name)[0] or "application/octet-stream")


def main():
    ap = argparse.ArgumentParser(description="Backend stand-in for the app (loopback only).")
    ap.add_argument("--port", type=int, default=8089)
    ap.add_argument("--data", help="folder for the server database, uploads and built files (default: a new temp dir)")
    ap.add_argument("--token", default="lorvanix-key", help="value the 'token' header must carry")
    args = ap.parse_args()
    data_dir = args.data or tempfile.mkdtemp(prefix="backend-")
    os.makedirs(data_dir, exist_ok=True)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    port = server.server_address[1]
    Handler.backend = Backend(data_dir, f"http://127.0.0.1:{port}", args.token)
    print(f"backend listening on http://127.0.0.1:{port}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
