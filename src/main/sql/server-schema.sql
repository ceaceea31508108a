-- Schema of the remote database that util.DBUtil reaches over JDBC (MariaDB / MySQL).
-- Column order is the order in which the app reads rows by index (DBUtil selects the columns in
-- this order). Times are strings 'yyyy-MM-ddTHH:mm:ss' (GMT+08); names and remarks arrive
-- URL-encoded; flags are "yes"/"no"; a row whose status is "yes" or "delete" is soft-deleted.

CREATE TABLE `user` (
  id varchar(50) NOT NULL PRIMARY KEY,
  phonenumber varchar(20) NOT NULL,
  createtime varchar(25), changetime varchar(25),
  danwei varchar(5),
  onemoreid int NOT NULL AUTO_INCREMENT,
  qqopenid varchar(50), wxopenid varchar(50), wbopenid varchar(50), openim varchar(35),
  province varchar(100), country varchar(100), city varchar(100),
  birthday varchar(15), headimage varchar(100), height varchar(10),
  name varchar(1024), remark varchar(4096),
  sex varchar(20), traintime varchar(20),
  showallrecord varchar(40), showbody varchar(40),
  initweight varchar(20), targetweight varchar(20), targettime varchar(25),
  sexside varchar(10), reserve varchar(50),
  autoupdate varchar(5), badgeinfo text, shareplan varchar(5),
  UNIQUE KEY uk_onemoreid (onemoreid), UNIQUE KEY uk_phone (phonenumber)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE sportinfo (
  onlyoneid varchar(100) NOT NULL PRIMARY KEY, userid varchar(50) NOT NULL,
  createtime varchar(25), changetime varchar(25),
  haveimage varchar(5), showorhide varchar(10), addtime varchar(25),
  bodyimage varchar(100), bodypart varchar(100), image varchar(5),
  initialdata varchar(10), ishide varchar(5), status varchar(10),
  name varchar(2048), recordmethod varchar(10), remark text,
  titleimage varchar(100), sportimages text, video varchar(100),
  instrument text, muscles text,
  decrease varchar(20), increase varchar(20), understand mediumtext, mainmuscle text,
  KEY k_user (userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE sportimage (
  imageid varchar(100) NOT NULL PRIMARY KEY, sportid varchar(100) NOT NULL,
  createtime varchar(25), upload varchar(5),
  KEY k_sport (sportid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE history (
  onlyoneid varchar(100) NOT NULL PRIMARY KEY, userid varchar(50) NOT NULL,
  createtime varchar(25), changetime varchar(25), showorhide varchar(10),
  status varchar(10), isdo varchar(5), name varchar(2048), remark text,
  image text, alltime varchar(20), weight varchar(20), sportsitems mediumtext,
  weekprogramid varchar(100), programid varchar(100),
  type varchar(10), heartrate varchar(20), kilocalorie varchar(20),
  KEY k_user (userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE hiit (
  onlyoneid varchar(100) NOT NULL PRIMARY KEY, userid varchar(50) NOT NULL,
  createtime varchar(25), round varchar(10), changetime varchar(25), showorhide varchar(10),
  status varchar(10), name varchar(2048), remark text, image text, xingqi varchar(50),
  alltime varchar(20), hiititems mediumtext, hideforself varchar(5), type varchar(10),
  KEY k_user (userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE hiithistory (
  onlyoneid varchar(100) NOT NULL PRIMARY KEY, userid varchar(50) NOT NULL,
  createtime varchar(25), changetime varchar(25), showorhide varchar(10), status varchar(10),
  name varchar(2048), remark text, image text, isdo varchar(10), alltime varchar(20),
  hiititems mediumtext, weekprogramid varchar(100), hiitid varchar(100), type varchar(10),
  kilocalorie varchar(20), heartrate varchar(20),
  KEY k_user (userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE trainprogram (
  onlyoneid varchar(100) NOT NULL PRIMARY KEY, userid varchar(50) NOT NULL,
  createtime varchar(25), changetime varchar(25), showorhide varchar(10), status varchar(10),
  name varchar(2048), remark text, image text, xingqi varchar(50), sportitems mediumtext,
  hideforself varchar(5), type varchar(10),
  KEY k_user (userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE weekprogram (
  onlyoneid varchar(100) NOT NULL PRIMARY KEY, userid varchar(50) NOT NULL,
  createtime varchar(25), changetime varchar(25), starttime varchar(25), endtime varchar(25),
  showorhide varchar(10), ishide varchar(10), name varchar(2048), remark text, image text,
  isfolder varchar(5), hiitids mediumtext, trainprogramids mediumtext,
  hideforself varchar(5), autostartnext varchar(5),
  KEY k_user (userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE body (
  bodyid varchar(100) NOT NULL PRIMARY KEY, userid varchar(50) NOT NULL,
  createtime varchar(25), name varchar(255), number varchar(20), ishide varchar(5) DEFAULT 'no',
  KEY k_user (userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE zone (
  zoneid varchar(100) NOT NULL PRIMARY KEY, userid varchar(50) NOT NULL,
  createtime varchar(25), changetime varchar(25), text text, video varchar(100),
  address varchar(1024), haveimage varchar(5), showorhide varchar(10), ishide varchar(10),
  KEY k_user (userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE zoneimage (
  imageid varchar(100) NOT NULL PRIMARY KEY, zoneid varchar(100) NOT NULL,
  createtime varchar(25), upload varchar(5),
  KEY k_zone (zoneid)
) DEFAULT CHARSET=utf8mb4;
