-- Stand-in for the SmartLabel database file that Sybase/LaunchDB starts the engine on (DB_FILE):
-- scales.UCScale, started as the engine, runs it as an SQL script. Its tables hold the columns that
-- Sybase/SmartLabelDBManager reads and writes.
create table categories (category int primary key, name varchar, child_category int, type varchar);
create table formats (format int primary key, name varchar, format_desc varchar, height int, width int, revision_string varchar, num_of_entities int);
create table category_formats (category int, format int);
create table entities (entity int primary key, name varchar, type int, rank int);
create table format_entities (format int, entity int, fe_desc varchar, demo_type int, demo_direction int, font int, direction int,
  field_top int, field_left int, field_width int, field_height int, horz_just int, vert_just int, kerning int, leading int);
