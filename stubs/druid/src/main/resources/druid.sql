CREATE TABLE IF NOT EXISTS wikipedia (page VARCHAR PRIMARY KEY, added INT, delta DOUBLE);
MERGE INTO wikipedia VALUES ('Druid', 7, -2.25), ('São_Paulo', NULL, 3.5), ('Oslo', 12, 0.75);
