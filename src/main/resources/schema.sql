-- Tables that db.psql.ExecuteQuery reads and writes. Column order matters: several inserts are
-- positional and several reads use select *. manual_smc has no writer in the code: enter its rows
-- with SQL.
create table active (compressedjson text);

create table activeIncident (id text primary key, status text, starttime timestamp, endtime timestamp,
	server text, tier text, alertcount integer, anomalous integer);

create table Alert (id text, alerttype text, status text, tier text, server text, groupid text, graphid text,
	severity text, prevseverity text, alerttime timestamp, incidentid text, alertvalue text, threshold text,
	alertmessage text, anomalous integer, rname text);

create table tierIncidents (tierincidentid text, alertid text, alerttime timestamp);

create table Incident (id text, status text, incidenttype text, starttime timestamp, endtime timestamp,
	rootcause text, probablerootcause text, server text, tier text, allprobablerootcauses text,
	alertcount integer, anomalous integer);

create table rootcause (incidenttype text unique, typecount integer, primarycause text, incidentgraph text);

create table auto_smc (metricaid text, metricbid text, metricaname text, metricbname text,
	forweightcount integer, backweightcount integer, acount integer, bcount integer, abcount integer,
	prevacount integer, prevbcount integer, prevabcount integer, unique (metricaid, metricbid));

create table suggested_smc (metricaid text, metricbid text, metricaname text, metricbname text,
	forweightcount integer, backweightcount integer, acount integer, bcount integer, abcount integer,
	prevacount integer, prevbcount integer, prevabcount integer, created timestamp, lastupdated timestamp,
	unique (metricaid, metricbid, created));

create table manual_smc (metricaid text, metricbid text, metricaname text, metricbname text,
	forsurety integer, backsurety integer);
