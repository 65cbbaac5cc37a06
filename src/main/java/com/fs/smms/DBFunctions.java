/*
 * Keeps the app's camera setup in a local SQLite database of four tables: brands, configured
 * cameras, per-brand URL templates and live-view slots. A caller first runs vCountDBRecord so
 * that, on an empty table, the brand list, one template row for each brand id from 1 to 43 and
 * four empty live-view slots are seeded. Cameras are then added with iInsertCamera (capped at
 * eight rows), edited with iUpdateCamera, placed into or cleared from slots through LiveView, and
 * read back as string maps that join each camera to its brand name and templates. Most methods
 * open the shared helper database and close it before returning.
 */
package com.fs.smms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses SQLiteOpenHelper so the platform creates the schema on first open and calls onUpgrade
 * when the version passed to the constructor is higher than the one stored in the file.
 */
public class DBFunctions extends SQLiteOpenHelper {
	/**
	 * Log tag for the table-creation, row-count, delete and camera-info debug messages.
	 */
	private static final String LOGCAT = "DBFunctions";
	

	/**
	 * The file name and schema version 1 are fixed here; raising the version is what makes
	 * onUpgrade drop and rebuild every table on devices that already hold the file.
	 */
	public DBFunctions(Context applicationcontext) {
		super(applicationcontext, "smmsfssqlite.db", null, 1);
	}

	// --------------------Creates Table--------------------------------

	@Override
	public void onCreate(SQLiteDatabase database) {

		// ------------- CamBrand Table----------------------------
		String strQuery = "CREATE TABLE IF NOT EXISTS "
				+ "CamBrand"
				+ " ("
				+ "CamBrandId"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
				+ "CamBrandName" + " VARCHAR);";
		// Runs when the file has no schema yet, and IF NOT EXISTS also makes a repeated call
		// harmless. CamBrandId comes from AUTOINCREMENT, so on a fresh table the brands seeded by
		// vCreateCameraBrand get ids 1, 2, 3 and so on in insertion order, which is what
		// CameraParams.CamBrandId relies on.
		database.execSQL(strQuery);
		// ------------- CameraDetails Table----------------------------
		strQuery = "CREATE TABLE IF NOT EXISTS "
				+ "CameraDetails"
				+ " ("
				+ "CameraId"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
				+ "CamBrandId" + " INTEGER NOT NULL, "
				+ "CameraName" + " VARCHAR, "
				+ "IPAddress" + " VARCHAR,"
				+ "WebPort" + " VARCHAR, "
				+ "RtspPort" + " VARCHAR, "
				+ "UserName" + " VARCHAR, "
				+ "Password" + " VARCHAR, "
				+ "Codec" + " VARCHAR,"
				+ "Authentication" + " VARCHAR,"
				+ "MD_PreAlarm" + " INTEGER,"
				+ "AuthStatus" + " INTEGER);";
		// CamBrandId links a camera to CamBrand and CameraParams only by equality in the join
		// queries below; no foreign key is declared, so a camera whose brand id has no matching
		// brand or template row silently drops out of those joins.
		database.execSQL(strQuery);

		// ------------- CameraParams Table----------------------------
		strQuery = "CREATE TABLE IF NOT EXISTS "
				+ "CameraParams"
				+ " ("
				+ "CamParamId"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
				+ "CamBrandId" + " INTEGER NOT NULL, "
				+ "Video" + " VARCHAR, "
				+ "Snapshot" + " VARCHAR, "
				+ "PTZ_Up_On" + " VARCHAR, "
				+ "PTZ_Up_Off" + " VARCHAR, "
				+ "PTZ_Down_On" + " VARCHAR, "
				+ "PTZ_Down_Off" + " VARCHAR, "
				+ "PTZ_Left_On" + " VARCHAR, "
				+ "PTZ_Left_Off" + " VARCHAR, "
				+ "PTZ_Right_On" + " VARCHAR, "
				+ "PTZ_Right_Off" + " VARCHAR, "
				+ "PTZ_Center" + " VARCHAR, "
				+ "PTZ_Zoom" + " VARCHAR, "
				+ "Verticalpatrol_On" + " VARCHAR, "
				+ "Verticalpatrol_Off" + " VARCHAR, "
				+ "Horizontalpatrol_On" + " VARCHAR, "
				+ "Horizontalpatrol_Off" + " VARCHAR, "
				+ "Resolution" + " VARCHAR, "
				+ "Brightness" + " VARCHAR, "
				+ "Contrast" + " VARCHAR, "
				+ "Mode" + " VARCHAR, "
				+ "FlipMirror" + " VARCHAR, "
				+ "Preset" + " VARCHAR, "
				+ "PTZ_ZoomOut" + " VARCHAR, "
				+ "Snapshot_160x120" + " VARCHAR);";
		// Each row holds 24 URL templates for one brand id, written with the tokens $IP, $Port,
		// $User and $Pwd, which the read methods replace with a camera's own values.
		database.execSQL(strQuery);

		// ------------- LiveView Table----------------------------

		strQuery = "CREATE TABLE IF NOT EXISTS "
				+ "LiveView"
				+ " ("
				+ "LiveViewId"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  "
				+ "CameraId" + " INTEGER NOT NULL, "
				+ "ViewId" + " VARCHAR, "
				+ "MjpegViewId" + " VARCHAR, "
				+ "CamBrandId" + " INTEGER, "
				+ "DragId" + " INTEGER);";
		// Each row is a display slot: CameraId holds '' and DragId holds -1 while the slot is
		// empty, and arrListLiveView treats DragId -1 as that empty marker.
		database.execSQL(strQuery);
		Log.d(LOGCAT, "Tables Created");

	}

	// Drops all tables and creates them again
	@Override
	public void onUpgrade(SQLiteDatabase database, int version_old,
			int current_version) {
		// Every stored camera and slot is lost here: all four tables are dropped and onCreate
		// rebuilds them empty, so seed data returns only when vCountDBRecord next finds its table
		// empty. No foreign keys exist, so the drop order does not matter.
		String strQuery = "DROP TABLE IF EXISTS "
				+ "CamBrand";
		database.execSQL(strQuery);

		strQuery = "DROP TABLE IF EXISTS " + "CameraDetails";
		database.execSQL(strQuery);

		strQuery = "DROP TABLE IF EXISTS " + "CameraParams";
		database.execSQL(strQuery);

		strQuery = "DROP TABLE IF EXISTS " + "LiveView";
		database.execSQL(strQuery);

		onCreate(database);
	}

	// --------------------Insert Table--------------------------------

	public void vCreateCameraBrand() {
		// Inserts 41 brand names; on a freshly created table their AUTOINCREMENT ids run 1 to 41
		// in the order written, so reordering, adding or removing a line shifts which CameraParams
		// row each brand joins to. Nothing checks for existing names, so a second call appends
		// another full set under new ids.
		SQLiteDatabase database = this.getWritableDatabase();
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Acromedia IN/EX');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Agasio');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Apexis');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Aztech');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('BIQU');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Cowkey');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('CVLM');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Dericam');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('EasyN');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('EasySE');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Eiro');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Eminent');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('ENSIDIO');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Eyesight');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('EZCam');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Foscam');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('H6837W1');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Headen');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('HooToo');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('ICam');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('iCam');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('INSTAR');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('IPCAM');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('KARE');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Linudix');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Loftek');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Maygion');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('MyiHome');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('PROCCTV');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('SmartHome');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Solwis');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Storage Options');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Tenvis');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Vonnic');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('VStarCam');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Wanscam');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('WansView');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('X10');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Xenta');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('Zmodo');");
		database.execSQL("INSERT INTO CamBrand (CamBrandName) Values ('7Links');");
		database.close();
	}

	/**
	 * Writes one CameraParams row for each brand id from 1 to 43, each naming 25 columns:
	 * CamBrandId followed by 24 templates in exactly the listed column order, so a change to the
	 * column list must move the matching literal too. Ids 1 to 3, 5 to 30 and 32 to 43 share one
	 * template set that passes credentials as user and pwd query parameters; ids 4 and 31 each get
	 * their own set with credentials placed before the host as $User:$Pwd@.
	 */
	public void vCreateCameraParams() {
		int iNumber;
		SQLiteDatabase database = this.getWritableDatabase();
		// 1.INSERT INTO CameraParams for brand ids 1 to 3
		for (iNumber = 1; iNumber <= 3; iNumber++) {
			// In this shared set the eight pan and tilt templates differ only in their trailing
			// command number; the five camera_control templates end in 'value=' and the Preset
			// template in 'command=' with no value after them.
			database.execSQL("INSERT INTO CameraParams"
					+ " (CamBrandId,Video,Snapshot,PTZ_Up_On,PTZ_Up_Off,"
					+ "PTZ_Down_On,PTZ_Down_Off,PTZ_Left_On,PTZ_Left_Off,"
					+ "PTZ_Right_On,PTZ_Right_Off,PTZ_Center,PTZ_Zoom,"
					+ "Verticalpatrol_On,Verticalpatrol_Off,"
					+ "Horizontalpatrol_On,Horizontalpatrol_Off,"
					+ "Resolution,Brightness,Contrast,Mode,FlipMirror,Preset,"
					+ "PTZ_ZoomOut,Snapshot_160x120) values ("
					+ iNumber
					+ ","
					+ "'http://$IP:$Port/videostream.cgi?user=$User&pwd=$Pwd',"
					+ "'http://$IP:$Port/snapshot.cgi?user=$User&pwd=$Pwd',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=0',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=1',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=2',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=3',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=4',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=5',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=6',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=7',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=25',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=16',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=26',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=27',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=28',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=29',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=0&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=1&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=2&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=3&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=5&value=',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=18',"
					+ "'http://$IP:$Port/snapshot.cgi?user=$User&pwd=$Pwd&resolution=2')");
		}

		// 2.INSERT INTO CameraParams

		database.execSQL("INSERT INTO CameraParams"
				+ " (CamBrandId,Video,Snapshot,PTZ_Up_On,PTZ_Up_Off,"
				+ "PTZ_Down_On,PTZ_Down_Off,PTZ_Left_On,PTZ_Left_Off,"
				+ "PTZ_Right_On,PTZ_Right_Off,PTZ_Center,PTZ_Zoom,"
				+ "Verticalpatrol_On,Verticalpatrol_Off,"
				+ "Horizontalpatrol_On,Horizontalpatrol_Off,"
				+ "Resolution,Brightness,Contrast,Mode,FlipMirror,Preset,"
				+ "PTZ_ZoomOut,Snapshot_160x120"
				+ ") values (4,"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/mjpg/video.cgi?',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/jpg/image.cgi?',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=0,1',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=0,0',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=0,-1',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=0,0',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=-1,0',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=0,0',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=1,0',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=0,0',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=-1,1',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?rzoom=100',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=0,1',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=0,0',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?rzoom=-100',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/jpg/image.cgi?resolution=160x120')");

		// 3.INSERT INTO CameraParams
		for (iNumber = 5; iNumber <= 30; iNumber++) {
			// Same shared template set as for ids 1 to 3, written again for each id from 5 through
			// 30, which is 26 rows.
			database.execSQL("INSERT INTO CameraParams"
					+ " (CamBrandId,Video,Snapshot,PTZ_Up_On,PTZ_Up_Off,"
					+ "PTZ_Down_On,PTZ_Down_Off,PTZ_Left_On,PTZ_Left_Off,"
					+ "PTZ_Right_On,PTZ_Right_Off,PTZ_Center,PTZ_Zoom,"
					+ "Verticalpatrol_On,Verticalpatrol_Off,"
					+ "Horizontalpatrol_On,Horizontalpatrol_Off,"
					+ "Resolution,Brightness,Contrast,Mode,FlipMirror,Preset,"
					+ "PTZ_ZoomOut,Snapshot_160x120"
					+ ") values ("
					+ iNumber
					+ ","
					+ "'http://$IP:$Port/videostream.cgi?user=$User&pwd=$Pwd',"
					+ "'http://$IP:$Port/snapshot.cgi?user=$User&pwd=$Pwd',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=0',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=1',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=2',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=3',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=4',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=5',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=6',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=7',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=25',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=16',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=26',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=27',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=28',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=29',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=0&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=1&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=2&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=3&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=5&value=',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=18',"
					+ "'http://$IP:$Port/snapshot.cgi?user=$User&pwd=$Pwd&resolution=2')");
		}

		// 4.INSERT INTO CameraParams

		database.execSQL("INSERT INTO CameraParams"
				+ " (CamBrandId,Video,Snapshot,PTZ_Up_On,PTZ_Up_Off,"
				+ "PTZ_Down_On,PTZ_Down_Off,PTZ_Left_On,PTZ_Left_Off,"
				+ "PTZ_Right_On,PTZ_Right_Off,PTZ_Center,PTZ_Zoom,"
				+ "Verticalpatrol_On,Verticalpatrol_Off,"
				+ "Horizontalpatrol_On,Horizontalpatrol_Off,"
				+ "Resolution,Brightness,Contrast,Mode,FlipMirror,Preset,"
				+ "PTZ_ZoomOut,Snapshot_160x120"
				+ ") values (31,"
				+ "'http://$User:$Pwd@$IP:$Port/nphMotionJpeg?Resolution=320x240&Quality=Standard',"
				+ "'http://$User:$Pwd@$IP:$Port/SnapShotJPEG?Quality=Standard',"
				+ "'http://$User:$Pwd@$IP:$Port/cgi-bin/camctrl?tilt=-1',"
				+ "'http://$User:$Pwd@$IP:$Port/cgi-bin/camctrl?tilt=0',"
				+ "'http://$User:$Pwd@$IP:$Port/cgi-bin/camctrl?tilt=1',"
				+ "'http://$User:$Pwd@$IP:$Port/cgi-bin/camctrl?tilt=0',"
				+ "'http://$User:$Pwd@$IP:$Port/cgi-bin/camctrl?pan=-1',"
				+ "'http://$User:$Pwd@$IP:$Port/cgi-bin/camctrl?pan=0',"
				+ "'http://$User:$Pwd@$IP:$Port/cgi-bin/camctrl?pan=1',"
				+ "'http://$User:$Pwd@$IP:$Port/cgi-bin/camctrl?pan=0',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=-1,1',"
				+ "'http://$User:$Pwd@$IP:$Port/nphControlCamera?Direction=ZoomTele',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=0,1',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com/ptz.cgi?continuouspantiltmove=0,0',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com',"
				+ "'http://$User:$Pwd@$IP:$Port/axis-cgi/com',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/camera_control.cgi?param=',"
				+ "'http://$User:$Pwd@$IP:$Port/nphControlCamera?Direction=ZoomWide',"
				+ "'http://$User:$Pwd@$IP:$Port/SnapShotJPEG?Quality=Standard&Resolution=160x120')");

		// 5.INSERT INTO CameraParams

		for (iNumber = 32; iNumber <= 43; iNumber++) {
			// Same shared template set for each id from 32 through 43, 12 rows, bringing the total
			// to 43 template rows.
			database.execSQL("INSERT INTO CameraParams"
					+ " (CamBrandId,Video,Snapshot,PTZ_Up_On,PTZ_Up_Off,"
					+ "PTZ_Down_On,PTZ_Down_Off,PTZ_Left_On,PTZ_Left_Off,"
					+ "PTZ_Right_On,PTZ_Right_Off,PTZ_Center,PTZ_Zoom,"
					+ "Verticalpatrol_On,Verticalpatrol_Off,"
					+ "Horizontalpatrol_On,Horizontalpatrol_Off,"
					+ "Resolution,Brightness,Contrast,Mode,FlipMirror,Preset,"
					+ "PTZ_ZoomOut,Snapshot_160x120"
					+ ") values ("
					+ iNumber
					+ ","
					+ "'http://$IP:$Port/videostream.cgi?user=$User&pwd=$Pwd',"
					+ "'http://$IP:$Port/snapshot.cgi?user=$User&pwd=$Pwd',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=0',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=1',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=2',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=3',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=4',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=5',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=6',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=7',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=25',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=16',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=26',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=27',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=28',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=29',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=0&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=1&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=2&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=3&value=',"
					+ "'http://$IP:$Port/camera_control.cgi?user=$User&pwd=$Pwd&param=5&value=',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=',"
					+ "'http://$IP:$Port/decoder_control.cgi?user=$User&pwd=$Pwd&command=18',"
					+ "'http://$IP:$Port/snapshot.cgi?user=$User&pwd=$Pwd&resolution=2')");
		}

		// Each execSQL above ran as its own statement with no enclosing transaction, so a failure
		// partway through leaves the rows already written in place.
		database.close();
	}

	/**
	 * Seeds four empty slots with ViewId and MjpegViewId 1 to 4; LiveViewId comes from
	 * AUTOINCREMENT, so on a fresh table the slots get ids 1 to 4, the slot numbers that
	 * CheckValue and deleteCameraFromLiveView take.
	 */
	public void vCreateLiveViewParams() {
		SQLiteDatabase database = this.getWritableDatabase();

		// CameraId '' passes NOT NULL: SQLite keeps an empty string as text even in an INTEGER
		// column, so an empty slot never equals a real camera id. CamBrandId is left NULL.
		database.execSQL("INSERT INTO LiveView"
				+ " (CameraId,ViewId,MjpegViewId,"
				+ "DragId) Values ('','1','1',-1);");
		database.execSQL("INSERT INTO LiveView"
				+ " (CameraId,ViewId,MjpegViewId,"
				+ "DragId) Values ('','2','2',-1);");
		database.execSQL("INSERT INTO LiveView"
				+ " (CameraId,ViewId,MjpegViewId,"
				+ "DragId) Values ('','3','3',-1);");
		database.execSQL("INSERT INTO LiveView"
				+ " (CameraId,ViewId,MjpegViewId,"
				+ "DragId) Values ('','4','4',-1);");

		database.close();

	}

	// --------------------Check Table and creates data ------------------------

	public void vCountDBRecord(String strTable) {
		// The emptiness check looks only at strTable, so passing a table that the seeding fills,
		// such as CamBrand, makes repeated calls insert the defaults just once; if strTable is
		// empty while the other tables hold rows, those tables still receive another full set.
		String strSelectQuery = "SELECT  * FROM " + strTable;
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(strSelectQuery, null);
		if (cursor.getCount() == 0) {
			vCreateCameraBrand();
			vCreateCameraParams();
			vCreateLiveViewParams();
		}
		cursor.close();
		database.close();
	}

	// ----------------Insert and Update Table-----------------------------------

	public int iInsertCamera(String strTable, String strIpAddress,
			String strWebPort) {
		// Adds one camera with default settings unless strTable already holds eight rows, and
		// returns the new camera's id, or 0 when the limit is reached. Example: with three rows
		// whose ids are 1, 5 and 8, the new row is named Cam4 and the method returns 9.
		int iCamCount = 0;
		String strSelectQuery = "SELECT  * FROM " + strTable;
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(strSelectQuery, null);
		iCamCount = cursor.getCount();
		Log.d(LOGCAT, Integer.toString(iCamCount));
		// The limit counts existing rows, not ids, so deleting a camera frees a place even though
		// AUTOINCREMENT never reuses its id.
		if (iCamCount < 8) {
			iCamCount = iCamCount + 1;
			ContentValues values = new ContentValues();
			// Every new camera starts on brand id 1 with empty credentials, the Mjpeg codec and
			// both status flags at '0'; a later iUpdateCamera call changes the brand or any other
			// field.
			values.put("CamBrandId", Integer.valueOf(1));
			// The number in the name is the row count after this insert, so three existing rows
			// give Cam4 whatever CameraId the row receives.
			values.put("CameraName", "Cam" + iCamCount);
			values.put("IPAddress", strIpAddress);
			values.put("WebPort", strWebPort);
			values.put("UserName", "");
			values.put("Password", "");
			values.put("Codec", "Mjpeg");
			values.put("Authentication", "");
			values.put("MD_PreAlarm", "0");
			values.put("AuthStatus", "0");
			database.insert(strTable, null, values);
			// The new id is read back as MAX(CameraId) from CameraDetails rather than taken from
			// the insert result; under AUTOINCREMENT the row just added holds the largest id.
			strSelectQuery = "Select MAX(CameraId) as CameraId from CameraDetails";
			cursor.close();
			cursor = database.rawQuery(strSelectQuery, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						iCamCount = Integer.parseInt(cursor.getString(cursor
								.getColumnIndex("CameraId")));
					} while (cursor.moveToNext());
				}
			}
		} else {
			// Zero serves as the full signal because AUTOINCREMENT ids start at 1, so no stored
			// camera has id 0.
			iCamCount = 0;
		}
		cursor.close();
		database.close();
		return iCamCount;
	}

	/**
	 * Writes strUpdateValue into one column of every row where strWhere equals strArgWhere and
	 * returns how many rows changed, 0 when none match. For CameraDetails, matched
	 * case-insensitively, AuthStatus is overwritten with iAuthStatus in the same statement, so a
	 * caller updating that table must pass the status it wants kept. Table and column names are
	 * spliced into the SQL; only the match value is bound.
	 */
	public int iUpdateCamera(String strTable, String strTableFieldName,
			String strUpdateValue, String strWhere, String strArgWhere,
			int iAuthStatus) {
		int iNum = 0;
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues cvalues = new ContentValues();
		cvalues.put(strTableFieldName, strUpdateValue);
		if (strTable.equalsIgnoreCase("CameraDetails")) {
			cvalues.put("AuthStatus", iAuthStatus);
		}
		iNum = database.update(strTable, cvalues, strWhere + " = ?",
				new String[] { strArgWhere });
		database.close();
		return iNum;
	}

	// ----------------List all Cameras Info-----------------------------------

	public ArrayList<HashMap<String, String>> arrListGetAllCameraInfo() {
		// Returns one map per camera, joined to its brand name and its brand's template row; a
		// camera whose CamBrandId has no CamBrand or CameraParams row is left out. Because there
		// is one template row per brand id, each camera appears once, and the list is empty when
		// there are no cameras.
		ArrayList<HashMap<String, String>> arrListCameraInfo = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		String strSelectQuery = "select CameraDetails.*,"
				+ "CameraParams.Snapshot_160x120,CamBrand.CamBrandName,CamBrand.CamBrandId from "
				+ "CameraDetails,CamBrand,CameraParams where "
				+ "CameraDetails.CamBrandId = CamBrand.CamBrandId AND "
				+ "CameraDetails.CamBrandId = CameraParams.CamBrandId";
		Cursor cursor = database.rawQuery(strSelectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("CameraId", cursor.getString(cursor
						.getColumnIndex("CameraId")));
				map.put("CameraName", cursor.getString(cursor
						.getColumnIndex("CameraName")));
				map.put("IPAddress", cursor.getString(cursor
						.getColumnIndex("IPAddress")));
				map.put("WebPort", cursor.getString(cursor
						.getColumnIndex("WebPort")));
				map.put("CamBrandName", cursor.getString(cursor
						.getColumnIndex("CamBrandName")));
				map.put("CamBrandId", cursor.getString(cursor
						.getColumnIndex("CamBrandId")));
				map.put("UserName", cursor.getString(cursor
						.getColumnIndex("UserName")));
				map.put("Password", cursor.getString(cursor
						.getColumnIndex("Password")));
				map.put("Authentication",
						cursor.getString(cursor
								.getColumnIndex("Authentication")));
				// ImageUrl starts as the brand's 160x120 snapshot template and then has its tokens
				// filled from this camera's own columns.
				String URL = cursor.getString(cursor
						.getColumnIndex("Snapshot_160x120"));

				// Substitution runs only when both IP address and web port are non-null; otherwise
				// the map gets the template with its tokens intact. String.replace swaps every
				// occurrence, so each $IP becomes the stored address and each $Port the stored
				// port, and an empty stored password leaves 'pwd=' with nothing after it.
				if (cursor.getString(cursor
						.getColumnIndex("IPAddress")) != null) {
					if (cursor.getString(cursor
							.getColumnIndex("WebPort")) != null) {
						URL = URL.replace("$IP", cursor.getString(cursor
								.getColumnIndex("IPAddress")));
						URL = URL.replace("$Port", cursor.getString(cursor
								.getColumnIndex("WebPort")));
						URL = URL
								.replace("$User", cursor.getString(cursor
										.getColumnIndex("UserName")));
						URL = URL
								.replace("$Pwd", cursor.getString(cursor
										.getColumnIndex("Password")));
					}

				}

				map.put("ImageUrl", URL);

				arrListCameraInfo.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return arrListCameraInfo;
	}

	// ----------------List Ptz Info-----------------------------------

	public ArrayList<HashMap<String, String>> arrListGetPtzInfo(
			String strWhereClause, String strWhereArg) {
		// Returns the camera rows where CameraDetails.strWhereClause equals strWhereArg, each
		// joined with its brand name and every template column; for example CameraId and an id
		// give one camera's full control set. The templates are put into the map as stored, still
		// carrying their $IP, $Port, $User and $Pwd tokens.
		ArrayList<HashMap<String, String>> arrListPtzInfo = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		String strSelectQuery = "select CameraDetails.*, CameraParams.*,"
				+ "CamBrand.CamBrandName from CameraDetails,CamBrand, CameraParams"
				+ " where CameraDetails.CamBrandId = CamBrand.CamBrandId AND "
				+ " CameraDetails.CamBrandId = CameraParams.CamBrandId AND "
				+ " CameraDetails." + strWhereClause + "=?";
		// String.valueOf turns a null strWhereArg into the text 'null', so a null argument is
		// compared against that text instead of throwing.
		Cursor cursor = database.rawQuery(strSelectQuery,
				new String[] { String.valueOf(strWhereArg) });
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("CameraId", cursor.getString(cursor
						.getColumnIndex("CameraId")));
				map.put("CameraName", cursor.getString(cursor
						.getColumnIndex("CameraName")));
				map.put("IPAddress", cursor.getString(cursor
						.getColumnIndex("IPAddress")));
				map.put("WebPort", cursor.getString(cursor
						.getColumnIndex("WebPort")));
				map.put("CamBrandName", cursor.getString(cursor
						.getColumnIndex("CamBrandName")));
				map.put("UserName", cursor.getString(cursor
						.getColumnIndex("UserName")));
				map.put("Password", cursor.getString(cursor
						.getColumnIndex("Password")));
				map.put("Authentication",
						cursor.getString(cursor
								.getColumnIndex("Authentication")));
				map.put("AuthStatus", cursor.getString(cursor
						.getColumnIndex("AuthStatus")));
				map.put("Snapshot_160x120",
						cursor.getString(cursor
								.getColumnIndex("Snapshot_160x120")));

				map.put("Resolution", cursor.getString(cursor
						.getColumnIndex("Resolution")));
				map.put("PTZ_Up_On", cursor.getString(cursor
						.getColumnIndex("PTZ_Up_On")));
				map.put("PTZ_Up_Off", cursor.getString(cursor
						.getColumnIndex("PTZ_Up_Off")));
				map.put("PTZ_Down_On", cursor.getString(cursor
						.getColumnIndex("PTZ_Down_On")));
				map.put("PTZ_Down_Off", cursor.getString(cursor
						.getColumnIndex("PTZ_Down_Off")));
				map.put("PTZ_Left_On", cursor.getString(cursor
						.getColumnIndex("PTZ_Left_On")));
				map.put("PTZ_Left_Off", cursor.getString(cursor
						.getColumnIndex("PTZ_Left_Off")));
				map.put("PTZ_Right_On", cursor.getString(cursor
						.getColumnIndex("PTZ_Right_On")));
				map.put("PTZ_Right_Off", cursor.getString(cursor
						.getColumnIndex("PTZ_Right_Off")));
				map.put("PTZ_Center", cursor.getString(cursor
						.getColumnIndex("PTZ_Center")));
				map.put("PTZ_Zoom", cursor.getString(cursor
						.getColumnIndex("PTZ_Zoom")));
				map.put("PTZ_ZoomOut", cursor.getString(cursor
						.getColumnIndex("PTZ_ZoomOut")));
				map.put("Brightness", cursor.getString(cursor
						.getColumnIndex("Brightness")));
				map.put("Contrast", cursor.getString(cursor
						.getColumnIndex("Contrast")));
				map.put("Verticalpatrol_On",
						cursor.getString(cursor
								.getColumnIndex("Verticalpatrol_On")));
				map.put("Verticalpatrol_Off",
						cursor.getString(cursor
								.getColumnIndex("Verticalpatrol_Off")));
				map.put("Horizontalpatrol_On",
						cursor.getString(cursor
								.getColumnIndex("Horizontalpatrol_On")));
				map.put("Horizontalpatrol_Off",
						cursor.getString(cursor
								.getColumnIndex("Horizontalpatrol_Off")));
				map.put("Mode", cursor.getString(cursor
						.getColumnIndex("Mode")));
				map.put("FlipMirror", cursor.getString(cursor
						.getColumnIndex("FlipMirror")));
				map.put("Preset", cursor.getString(cursor
						.getColumnIndex("Preset")));
				map.put("Mode", cursor.getString(cursor
						.getColumnIndex("Mode")));
				map.put("Video", cursor.getString(cursor
						.getColumnIndex("Video")));

				String URL = cursor.getString(cursor
						.getColumnIndex("Snapshot_160x120"));
				if (cursor.getString(cursor
						.getColumnIndex("IPAddress")) != null) {
					if (cursor.getString(cursor
							.getColumnIndex("WebPort")) != null) {
						URL = URL.replace("$IP", cursor.getString(cursor
								.getColumnIndex("IPAddress")));
						URL = URL.replace("$Port", cursor.getString(cursor
								.getColumnIndex("WebPort")));
						URL = URL
								.replace("$User", cursor.getString(cursor
										.getColumnIndex("UserName")));
						URL.replace("$Pwd", cursor.getString(cursor
								.getColumnIndex("Password")));
					}
				}

				arrListPtzInfo.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return arrListPtzInfo;
	}

	// ----------------List Live View-----------------------------------

	public ArrayList<HashMap<String, String>> arrListLiveView() {
		// Lists only occupied slots. DragId -1 marks an empty slot in the seed rows and after
		// deleteCameraFromLiveView, which writes '-1' as text that SQLite's INTEGER affinity
		// stores as the number -1, so the != -1 filter excludes both. Slot id, camera id, brand id
		// and DragId go into each map as strings.
		ArrayList<HashMap<String, String>> arrListLiveViewId = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		String strSelectQuery = "SELECT * FROM LiveView where DragId != -1";

		Cursor cursor = database.rawQuery(strSelectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("LiveViewId", cursor.getString(cursor
						.getColumnIndex("LiveViewId")));
				map.put("CameraId", cursor.getString(cursor
						.getColumnIndex("CameraId")));
				map.put("CamBrandId", cursor.getString(cursor
						.getColumnIndex("CamBrandId")));
				map.put("DragId", cursor.getString(cursor
						.getColumnIndex("DragId")));
				arrListLiveViewId.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return arrListLiveViewId;
	}

	// ----------------Check Live view and camera-----------------------------------
	public String CheckValue(Integer value) {
		// Returns the CameraId held in slot number value: '' for an empty slot and null when no
		// slot has that id. LiveViewId is the primary key, so the loop reads at most one row; a
		// null value makes the condition compare with NULL, which matches nothing.
		String id = null;
		SQLiteDatabase database = this.getReadableDatabase();
		String strSelectQuery = "SELECT CameraId FROM LiveView where LiveViewId = "
				+ value;

		Cursor cursor = database.rawQuery(strSelectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				id = cursor.getString(cursor
						.getColumnIndex("CameraId"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return id;
	}

	public String CheckValuePresent(String TableName, String TableFieldName,
			String value) {
		// Returns the CameraId of a row in TableName whose TableFieldName equals value, or null
		// when none matches; with several matches the last row read wins. TableName must have a
		// CameraId column, which CameraDetails and LiveView both have, so passing CameraDetails
		// and IPAddress tells whether an address is already taken.
		String id = null;
		SQLiteDatabase database = this.getReadableDatabase();
		String strSelectQuery = "SELECT CameraId FROM " + TableName
				+ " where " + TableFieldName + "= ?";
		Cursor cursor = database.rawQuery(strSelectQuery,
				new String[] { String.valueOf(value) });
		if (cursor.moveToFirst()) {
			do {
				id = cursor.getString(cursor
						.getColumnIndex("CameraId"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return id;
	}

	// ----------------List Camera Info------------------------------------

	public HashMap<String, String> hmGetCameraInfo(String strWhereClause,
			String strWhereArg) {
		// Builds a label-to-value map for the camera where CameraDetails.strWhereClause equals
		// strWhereArg; the CameraStatus and Motion Detection entries hold fixed label text, not
		// data. If several rows match, later rows overwrite earlier ones, and with no match the
		// map is empty rather than null.
		HashMap<String, String> strCameraInfoList = new HashMap<String, String>();
		SQLiteDatabase database = this.getReadableDatabase();
		String strSelectQuery = "select CameraDetails.*, CamBrand.CamBrandName"
				+ " from CameraDetails,CamBrand where"
				+ " CameraDetails.CamBrandId = CamBrand.CamBrandId AND "
				+ " CameraDetails." + strWhereClause + "=?";
		Cursor cursor = database.rawQuery(strSelectQuery,
				new String[] { String.valueOf(strWhereArg) });
		if (cursor.moveToFirst()) {
			do {
				strCameraInfoList.put("CameraStatus", "Camera Status");
				strCameraInfoList.put("CameraName", cursor
						.getString(cursor
								.getColumnIndex("CameraName")));
				strCameraInfoList.put("CamBrandName", cursor
						.getString(cursor
								.getColumnIndex("CamBrandName")));
				strCameraInfoList.put("IPAddress", cursor
						.getString(cursor
								.getColumnIndex("IPAddress")));
				strCameraInfoList.put("WebPort", cursor
						.getString(cursor
								.getColumnIndex("WebPort")));
				strCameraInfoList.put("UserName", cursor
						.getString(cursor
								.getColumnIndex("UserName")));
				strCameraInfoList.put("Password", cursor
						.getString(cursor
								.getColumnIndex("Password")));
				strCameraInfoList.put("Motion Detection", "Motion Detection");
			} while (cursor.moveToNext());
		}
		Log.d(LOGCAT, "Camera INFO =" + strCameraInfoList);
		cursor.close();
		database.close();
		return strCameraInfoList;
	}

	// -----------------Delete camera From table and free camera

	public boolean bIsCameraInLIveView(String strTableName,
			String strLiveView, String strWhere, String strWhArg) {
		// Returns true only when strTableName has at least one row and no row of strLiveView has
		// strWhere equal to strWhArg; an empty first table and a match in the second both give
		// false. In SQLite '==' is the same comparison as '='.
		boolean z = false;
		SQLiteDatabase database = this.getReadableDatabase();
		String strSelectQuery = "Select * from " + strTableName;
		Cursor cursor = database.rawQuery(strSelectQuery, null);
		// An empty first table returns false before the second query is ever run.
		if(cursor.getCount()==0){
			cursor.close();
			database.close();
		}else{
		strSelectQuery = "SELECT * from " + strLiveView + " where " + strWhere
				+ "==?";
		cursor.close();
		cursor = database.rawQuery(strSelectQuery,
				new String[] { String.valueOf(strWhArg) });
		if (cursor.getCount() == 0) {
			z = true;
			cursor.close();
			database.close();
		} else {
			cursor.close();
			database.close();
		}
		}
		return z;
	}

	/**
	 * Deletes every row of strTable whose strWhere column equals strWhArg. No cascade is declared,
	 * so removing a CameraDetails row leaves any slot that holds its id unchanged until
	 * deleteCameraFromLiveView clears it.
	 */
	public int iDeleteCameraInfo(String strTable, String strWhere,
			String strWhArg) {
		int iSuccess = 0;
		SQLiteDatabase database = this.getWritableDatabase();
		String strSelectQuery = "DELETE FROM " + strTable + " Where "
				+ strWhere + "= ?";
		database.execSQL(strSelectQuery,
				new Object[] { String.valueOf(strWhArg) });
		database.close();
		return iSuccess;
	}

	/**
	 * Deletes every camera that sits in no slot and returns whether at least one row was removed.
	 * The condition concatenates to CameraId NOT IN(SELECT CameraId FROM LiveView);
	 * LiveView.CameraId is NOT NULL, so the subquery yields no NULL that would make NOT IN match
	 * nothing, and the '' of empty slots equals no camera id.
	 */
	public boolean vDeleteAllCameraInfo(String strTable) {
		Log.d(LOGCAT, "delete");
		return deleteTitle(strTable, "CameraId",
				" NOT IN(SELECT CameraId FROM LiveView)");
	}

	/**
	 * Deletes with a where clause made of KEY_NAME followed directly by strwhCondition, so the
	 * condition must begin with its own space or operator; returns true when SQLiteDatabase.delete
	 * reports at least one row removed.
	 */
	public boolean deleteTitle(String tabname, String KEY_NAME,
			String strwhCondition) {
		SQLiteDatabase database = this.getWritableDatabase();

		return database.delete(tabname, KEY_NAME + strwhCondition, null) > 0;
	}

	// ----------------Fetch all records-----------------------------------

	public ArrayList<String> arrFetchAllCameraBrands(String strTableName,
			String strFieldName) {
		// Returns every value of one column of one table in the order SQLite yields the rows,
		// since no ORDER BY is given; for example CamBrand and CamBrandName, after a single
		// seeding, give the 41 brand names.
		SQLiteDatabase database = this.getReadableDatabase();
		ArrayList<String> arrListCameraInfo = new ArrayList<String>();
		String strSelectQuery = "Select " + strFieldName + " from "
				+ strTableName;
		Cursor cursor = database.rawQuery(strSelectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				arrListCameraInfo.add(cursor.getString(cursor
						.getColumnIndex(strFieldName)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return arrListCameraInfo;
	}

	// -----------------Camera PreAlarm

	public String strGetCameraPreAlarm(String strWhereClause, String strWhereArg) {
		// Returns MD_PreAlarm as text for the camera where the given column equals the given
		// value: '0' for a camera as iInsertCamera created it, and null when no row matches or the
		// camera's brand id has no CamBrand row.
		SQLiteDatabase database = this.getReadableDatabase();
		String strSelectQuery = "select CameraDetails.*, CamBrand.CamBrandName"
				+ " from CameraDetails,CamBrand where"
				+ " CameraDetails.CamBrandId = CamBrand.CamBrandId AND "
				+ " CameraDetails." + strWhereClause + "=?";
		String strPreAlarm = null;
		Cursor cursor = database.rawQuery(strSelectQuery,
				new String[] { String.valueOf(strWhereArg) });
		if (cursor.moveToFirst()) {
			do {
				strPreAlarm = cursor.getString(cursor
						.getColumnIndex("MD_PreAlarm"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return strPreAlarm;
	}

	/**
	 * Empties slot liveviewId by restoring the seed values, CameraId and CamBrandId '' and DragId
	 * '-1', so arrListLiveView then skips it. The camera itself stays in CameraDetails, and an id
	 * that names no slot changes nothing.
	 */
	public void deleteCameraFromLiveView(int liveviewId) {
		SQLiteDatabase database = this.getWritableDatabase();
		database.execSQL("UPDATE LiveView SET "
				+ "CameraId='', "
				+ "CamBrandId='', "
				+ "DragId='-1' WHERE "
				+ "LiveViewId =" + liveviewId);
		database.close();

	}

	/**
	 * Returns true when some row has strWhere1 equal to strWhArg1 while strWhere2 differs from
	 * strWhArg2; with IPAddress and CameraId this tells whether a camera other than the one being
	 * edited already uses an address. strWhArg1 is bound, but strWhArg2 goes into the SQL
	 * unquoted, so it must be a valid SQL literal such as a number.
	 */
	public boolean bIsPresentValues(String strTableName, String strWhere1,
			String strWhArg1, String strWhere2, String strWhArg2) {
		SQLiteDatabase database = this.getReadableDatabase();
		boolean z;
		String strSelectQuery = "Select * from  " + strTableName + " where "
				+ strWhere1 + "=? AND " + strWhere2 + "!="
				+ strWhArg2;
		Cursor cursor = database.rawQuery(strSelectQuery,
				new String[] { String.valueOf(strWhArg1) });
		if (cursor.getCount() == 0) {
			z = false;
			cursor.close();
			database.close();
		} else {
			cursor.close();
			database.close();
			z = true;
		}
		return z;

	}
}
