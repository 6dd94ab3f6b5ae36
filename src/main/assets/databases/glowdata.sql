-- Source of glowdata.db (population data for the comparative insights). Rebuild the binary with:
-- python3 -c "import sqlite3,os; os.path.exists('glowdata.db') and os.remove('glowdata.db'); d=sqlite3.connect('glowdata.db'); d.executescript(open('glowdata.sql').read()); d.close()"
CREATE TABLE WeeklyData (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  data_type TEXT NOT NULL,
  filter_name TEXT NOT NULL,
  filter_value TEXT NOT NULL DEFAULT '',
  filter_range_min REAL NOT NULL DEFAULT 0,
  filter_range_max REAL NOT NULL DEFAULT 0,
  json_data TEXT NOT NULL,
  week INTEGER NOT NULL,
  total_amount INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE MilestonePercentage (
  week INTEGER NOT NULL,
  ref_id INTEGER NOT NULL,
  percentage REAL NOT NULL,
  PRIMARY KEY (week, ref_id)
);

-- Helper tables, dropped at the end: population groups (f scales the values, n the group size)
-- and the data types.
CREATE TEMP TABLE grp (name TEXT, value TEXT, rmin REAL, rmax REAL, f REAL, n INTEGER);
INSERT INTO grp VALUES
  ('all', '', 0, 0, 1.00, 52000),
  ('gender', 'M', 0, 0, 1.02, 26500),
  ('gender', 'F', 0, 0, 0.98, 25500),
  ('feeding_source', 'breast', 0, 0, 0.97, 21000),
  ('feeding_source', 'formula', 0, 0, 1.04, 14000),
  ('feeding_source', 'mix', 0, 0, 1.00, 17000),
  ('race', 'Ethnicity american indian alaskan native', 0, 0, 1.01, 1200),
  ('race', 'Ethnicity asian pacific islander', 0, 0, 0.96, 6100),
  ('race', 'Ethnicity black african american', 0, 0, 1.02, 7300),
  ('race', 'Ethnicity hispanic latino', 0, 0, 1.03, 9800),
  ('race', 'Ethnicity white caucasian', 0, 0, 0.99, 27600),
  ('weight', 'under 3 kg', 0, 2.999, 0.95, 4300),
  ('weight', '3 to 4 kg', 3, 3.999, 0.99, 31000),
  ('weight', '4 kg and over', 4, 30, 1.04, 16700),
  ('height', 'under 48 cm', 0, 47.99, 0.95, 5200),
  ('height', '48 to 53 cm', 48, 52.99, 1.00, 33000),
  ('height', '53 cm and over', 53, 120, 1.04, 13800);

CREATE TEMP TABLE wk (week INTEGER, t REAL);
WITH RECURSIVE w(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM w WHERE n < 52)
INSERT INTO wk SELECT n, n / 52.0 FROM w;

CREATE TEMP TABLE typ (name TEXT, share REAL);
INSERT INTO typ VALUES ('breast_milk', 0.62), ('formula_milk_bottle', 0.45), ('diaper', 0.9),
  ('sleep', 0.85), ('tummy_time', 0.4), ('milestone', 0.5), ('bath', 0.55), ('playtime', 0.35),
  ('symptom', 0.2);

INSERT INTO WeeklyData (data_type, filter_name, filter_value, filter_range_min, filter_range_max,
  json_data, week, total_amount)
SELECT typ.name, grp.name, grp.value, grp.rmin, grp.rmax,
  CASE typ.name
  WHEN 'breast_milk' THEN json_object(
    'avg_volume_per_session', round((60 + 90 * t) * f, 1),
    'avg_duration_per_session', round((1100 - 500 * t) * f),
    'avg_total_sessions_per_day', round((10 - 5 * t) * f, 1))
  WHEN 'formula_milk_bottle' THEN json_object(
    'avg_volume_per_day', round((450 + 400 * t) * f),
    'avg_volume_per_session', round((70 + 130 * t) * f, 1),
    'avg_total_sessions_per_day', round((7.5 - 3 * t) * f, 1))
  WHEN 'diaper' THEN json_object(
    'top_poo_style', CASE WHEN week < 8 THEN '2-2, 2-3, 1-2' WHEN week < 26 THEN '2-3, 3-3, 1-3'
      ELSE '3-3, 3-5, 2-3' END,
    'num_of_diapers_per_day', round((9 - 3 * t) * f, 1),
    'num_of_poo_diapers_per_day', round((4.5 - 3 * t) * f, 1),
    'num_of_pee_diapers_per_day', round((7 - 2 * t) * f, 1))
  WHEN 'sleep' THEN json_object(
    'avg_night_duration_per_day', round((8.2 + 2.7 * t) * 3600 * f),
    'avg_daytime_duration_per_day', round((7.8 - 5.2 * t) * 3600 * f),
    'avg_naps_per_day', round((4.8 - 2.8 * t) * f, 1))
  WHEN 'tummy_time' THEN json_object(
    'avg_duration_per_day', round((600 + 1800 * t) * f),
    'avg_session_length', round((180 + 420 * t) * f),
    'avg_num_of_session_per_week', round((14 + 7 * t) * f, 1))
  WHEN 'milestone' THEN json_object(
    'top3_milestone_ref_ids', CASE WHEN week < 4 THEN '10101, 20101, 40101' WHEN week < 9 THEN '10201, 20201, 40201'
      WHEN week < 17 THEN '10401, 20401, 40401' WHEN week < 26 THEN '40601, 40602, 20601'
      WHEN week < 39 THEN '40901, 40902, 30901' ELSE '21201, 41201, 41202' END)
  WHEN 'bath' THEN json_object(
    'avg_session_length', round((600 + 300 * t) * f),
    'avg_num_of_session_per_week', round((3 + 2 * t) * f, 1))
  WHEN 'playtime' THEN json_object(
    'num_of_sessions_per_week_indoor', round((7 + 10 * t) * f, 1),
    'avg_length_per_day_indoor', round((900 + 2700 * t) * f),
    'num_of_sessions_per_week_outdoor', round((2 + 5 * t) * f, 1),
    'avg_length_per_day_outdoor', round((600 + 1800 * t) * f))
  ELSE json_object('symptom_ranks', json_array(
    json_object('rank', 1, 'symptom', CASE WHEN week < 12 THEN 11 ELSE 4 END, 'percentage', round(0.31 * f, 3)),
    json_object('rank', 2, 'symptom', 2, 'percentage', round(0.24 * f, 3)),
    json_object('rank', 3, 'symptom', CASE WHEN week < 12 THEN 3 ELSE 5 END, 'percentage', round(0.17 * f, 3)),
    json_object('rank', 4, 'symptom', 6, 'percentage', round(0.08 * f, 3))))
  END,
  week, CAST(n * share * (1 - 0.6 * t) AS INTEGER)
FROM wk CROSS JOIN grp CROSS JOIN typ;

-- Share of babies of a week who reached a milestone (reference ids of sync/milestones.json: the
-- category's place in CategoryHelper.Category, the stage's due month in two digits, the milestone's
-- number in its category and stage in two; 20201 is the first communication milestone of month 2).
CREATE TEMP TABLE ms (ref_id INTEGER, due_week INTEGER);
INSERT INTO ms VALUES (10101, 4), (20101, 4), (40101, 4), (40102, 4), (10201, 9), (20201, 9),
  (30201, 9), (40201, 9), (10401, 17), (20401, 17), (30401, 17), (40401, 17), (10601, 26),
  (20601, 26), (30601, 26), (40601, 26), (40602, 26), (10901, 39), (20901, 39), (30901, 39),
  (40901, 39), (40902, 39), (11201, 52), (21201, 52), (31201, 52), (41201, 52), (41202, 52);
INSERT INTO MilestonePercentage (week, ref_id, percentage)
SELECT week, ref_id, round(MIN(0.97, MAX(0.01, 0.5 + (week - due_week) * 0.07)), 2)
FROM wk CROSS JOIN ms;

DROP TABLE grp;
DROP TABLE wk;
DROP TABLE typ;
DROP TABLE ms;
VACUUM;
