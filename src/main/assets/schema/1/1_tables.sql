-- Tables and views of baby.db, named and typed as the code reads and writes them.
-- BaseDbHelper splits this file on semicolons, so no statement may contain one.
CREATE TABLE user (
  user_id INTEGER PRIMARY KEY,
  current_baby_id INTEGER DEFAULT 0,
  email TEXT DEFAULT '',
  first_name TEXT DEFAULT '',
  last_name TEXT DEFAULT '',
  gender TEXT DEFAULT '',
  location TEXT DEFAULT '',
  profile_image TEXT DEFAULT '',
  receive_push_notification INTEGER DEFAULT 0,
  status INTEGER DEFAULT 0,
  tutorial_status INTEGER DEFAULT 0,
  email_verified INTEGER DEFAULT 0,
  type INTEGER DEFAULT 0,
  birthday TEXT DEFAULT '',
  bio TEXT DEFAULT '',
  background_image TEXT DEFAULT '',
  time_created INTEGER DEFAULT 0
);

CREATE TABLE Baby (
  baby_id INTEGER PRIMARY KEY,
  owner_user_id INTEGER DEFAULT 0,
  first_name TEXT DEFAULT '',
  last_name TEXT DEFAULT '',
  gender TEXT DEFAULT '',
  birthday TEXT,
  birth_due_date TEXT,
  birth_weight REAL DEFAULT 0,
  birth_height REAL DEFAULT 0,
  birth_head REAL DEFAULT 0,
  ethnicity TEXT,
  baby_image TEXT,
  birth_timezone TEXT
);

CREATE TABLE UserBabyRelation (
  user_id INTEGER NOT NULL,
  baby_id INTEGER NOT NULL,
  relation TEXT,
  role INTEGER DEFAULT 0,
  PRIMARY KEY (user_id, baby_id)
);

CREATE TABLE BabyLog (
  uuid TEXT PRIMARY KEY,
  baby_id INTEGER DEFAULT 0,
  action_user_id INTEGER DEFAULT 0,
  date_label TEXT DEFAULT '',
  start_time_label TEXT,
  start_timestamp INTEGER,
  end_time_label TEXT,
  end_timestamp INTEGER,
  key TEXT,
  val_int INTEGER DEFAULT 0,
  data_1 INTEGER DEFAULT 0,
  val_str TEXT DEFAULT '',
  val_text TEXT DEFAULT '',
  val_unit TEXT,
  val_float REAL DEFAULT 0,
  time_modified INTEGER DEFAULT 0
);

CREATE TABLE BabyFeedData (
  uuid TEXT PRIMARY KEY,
  baby_id INTEGER DEFAULT 0,
  action_user_id INTEGER DEFAULT 0,
  feed_type INTEGER DEFAULT 0,
  date_label TEXT DEFAULT '',
  start_time_label TEXT,
  start_timestamp INTEGER,
  breast_left_time INTEGER DEFAULT 0,
  breast_right_time INTEGER DEFAULT 0,
  breast_used TEXT,
  bottle_ml REAL DEFAULT 0,
  pump_left_volume_ml REAL DEFAULT 0,
  pump_right_volume_ml REAL DEFAULT 0,
  pump_total_volume_ml REAL DEFAULT 0,
  pump_duration_sec INTEGER DEFAULT 0,
  notes TEXT,
  time_modified INTEGER DEFAULT 0
);

CREATE TABLE Milestone (
  uuid TEXT PRIMARY KEY,
  baby_id INTEGER DEFAULT 0,
  action_user_id INTEGER DEFAULT 0,
  milestone_reference_id INTEGER DEFAULT 0,
  date_label TEXT DEFAULT '',
  title TEXT,
  photo_uuid TEXT,
  is_milestone INTEGER DEFAULT 0,
  content TEXT DEFAULT '',
  location TEXT,
  lat_lng TEXT DEFAULT '',
  time INTEGER DEFAULT 0,
  time_modified INTEGER DEFAULT 0
);

CREATE TABLE Photo (
  uuid TEXT PRIMARY KEY,
  url TEXT DEFAULT '',
  width INTEGER DEFAULT 0,
  height INTEGER DEFAULT 0,
  type INTEGER DEFAULT 0,
  user_id INTEGER DEFAULT 0
);

CREATE TABLE LocalPhoto (
  uuid TEXT PRIMARY KEY,
  photo_uuid TEXT,
  url TEXT DEFAULT '',
  width INTEGER DEFAULT 0,
  height INTEGER DEFAULT 0,
  baby_id INTEGER DEFAULT 0
);

CREATE TABLE MilestonePhoto (
  uuid TEXT PRIMARY KEY,
  milestone_uuid TEXT,
  photo_uuid TEXT,
  "order" INTEGER DEFAULT 0,
  baby_id INTEGER DEFAULT 0,
  photo_type INTEGER DEFAULT 0
);

CREATE TABLE timer (
  uuid TEXT PRIMARY KEY,
  baby_id INTEGER DEFAULT 0,
  type TEXT DEFAULT '',
  start_user_id INTEGER DEFAULT 0,
  end_user_id INTEGER DEFAULT 0,
  start_timestamp INTEGER DEFAULT 0,
  end_timestamp INTEGER DEFAULT 0,
  data TEXT DEFAULT '',
  finished INTEGER DEFAULT 0,
  time_created INTEGER DEFAULT 0,
  time_modified INTEGER DEFAULT 0,
  time_removed INTEGER DEFAULT 0
);

CREATE TABLE Insight (
  reference_id INTEGER NOT NULL,
  baby_id INTEGER NOT NULL DEFAULT 0,
  title TEXT,
  body TEXT,
  count_likes INTEGER DEFAULT 0,
  count_shares INTEGER DEFAULT 0,
  liked INTEGER DEFAULT 0,
  source TEXT,
  link TEXT,
  html_body TEXT,
  html_body_height INTEGER DEFAULT 0,
  is_premium INTEGER DEFAULT 0,
  is_onboarding_insight INTEGER DEFAULT 0,
  lock_for_free INTEGER DEFAULT 0,
  time_created INTEGER DEFAULT 0,
  date_created TEXT,
  can_popup INTEGER DEFAULT 0,
  group_by TEXT,
  sample_img TEXT,
  PRIMARY KEY (reference_id, baby_id)
);

CREATE TABLE Notification (
  id INTEGER PRIMARY KEY,
  type INTEGER DEFAULT 0,
  user_id INTEGER DEFAULT 0,
  unread INTEGER DEFAULT 0,
  action_context TEXT,
  title TEXT,
  thumbnail TEXT,
  text TEXT,
  hidden INTEGER DEFAULT 0,
  time_created INTEGER DEFAULT 0
);

CREATE TABLE CustomizedFood (
  uuid TEXT PRIMARY KEY,
  baby_id INTEGER DEFAULT 0,
  category TEXT,
  name TEXT,
  flag INTEGER DEFAULT 0
);

CREATE TABLE PushItem (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  data TEXT,
  time_created INTEGER DEFAULT 0
);

CREATE TABLE log (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  data TEXT,
  removed INTEGER DEFAULT 0
);

CREATE VIEW BabyFeedDataView AS SELECT
  uuid, baby_id, feed_type, start_timestamp, breast_left_time, breast_right_time, bottle_ml,
  start_timestamp + IFNULL(breast_left_time, 0) + IFNULL(breast_right_time, 0)
    + IFNULL(pump_duration_sec, 0) AS end_timestamp,
  pump_left_volume_ml, pump_right_volume_ml, pump_total_volume_ml, pump_duration_sec
FROM BabyFeedData;

CREATE VIEW BabyUserView AS SELECT
  user.user_id AS user_id, current_baby_id, email, first_name, last_name, gender, location,
  profile_image, receive_push_notification, status, tutorial_status, email_verified, type,
  birthday, bio, background_image, baby_id, relation, role
FROM user INNER JOIN UserBabyRelation ON user.user_id = UserBabyRelation.user_id;

CREATE VIEW MilestoneView AS SELECT
  m.uuid AS uuid, m.baby_id AS baby_id, m.action_user_id AS action_user_id,
  m.milestone_reference_id AS milestone_reference_id, m.date_label AS date_label,
  m.title AS title, m.photo_uuid AS photo_uuid, p.width AS width, p.height AS height,
  p.url AS url, l.url AS local_url, l.width AS local_width, l.height AS local_height,
  m.is_milestone AS is_user_defined, m.rowid AS insert_time
FROM Milestone m
LEFT JOIN Photo p ON p.uuid = m.photo_uuid
LEFT JOIN LocalPhoto l ON l.photo_uuid = m.photo_uuid;

CREATE VIEW MilestonePhotoView AS SELECT
  mp.uuid AS uuid, mp.milestone_uuid AS milestone_uuid, mp.photo_uuid AS photo_uuid,
  mp."order" AS "order", p.url AS url, l.url AS local_url,
  IFNULL(p.width, l.width) AS width, IFNULL(p.height, l.height) AS height
FROM MilestonePhoto mp
LEFT JOIN Photo p ON p.uuid = mp.photo_uuid
LEFT JOIN LocalPhoto l ON l.photo_uuid = mp.photo_uuid;
