package com.fs.smms;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.fs.smms.lazylist.ImageLoader;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the camera list and four live-view quadrants; a drop maps them to slots 1 (top left), 2
 * (top right), 3 (bottom left) and 4 (bottom right).
 */
public class LiveVideo extends Activity implements View.OnTouchListener, View.OnClickListener {

AsyncHttpThread asyncHTTP;
Bitmap bMap;
Boolean bisCtrlView1;
Boolean bisCtrlView2;
Boolean bisCtrlView3;
Boolean bisCtrlView4;
ImageView imView1;
ImageView imView2;
ImageView imView3;
ImageView imView4;
int intCameraId;
/**
 * Adapter position of the thumbnail touched last. DragTouchListener writes it and
 * CameraDragListener reads it on drop as the index into arrListCameraInfo, so that list must keep
 * the same order between touch and drop.
 */
int intViewDraggedID;
RelativeLayout lytBottomLeft;
RelativeLayout lytBottomRight;
RelativeLayout lytTopLeft;
RelativeLayout lytTopRight;
boolean manualDelete1;
boolean manualDelete2;
boolean manualDelete3;
boolean manualDelete4;
Resolution resolution;
Snapshot snapshotprogress;
TextView txtBottomLeft;
TextView txtBottomLeftCameraName;
TextView txtBottomRight;
TextView txtBottomRightCameraName;
TextView txtTopLeft;
TextView txtTopLeftCameraName;
TextView txtTopRight;
TextView txtTopRightCameraName;
LibraryFunctions libFunctions = new LibraryFunctions();
DBFunctions objDbDunction = new DBFunctions(this);
Messenger messenger = null;
/**
 * Sent as replyTo in every drop message, so answers to those messages reach IncomingHandler.
 */
final Messenger mMessenger = new Messenger(new IncomingHandler());

/**
 * One instance per list row; intImgDragPosition holds that row's adapter position.
 */
private class DragTouchListener implements View.OnTouchListener {
    public int intImgDragPosition;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean intstatus = false;

        // Written on every touch event, not only ACTION_DOWN, so the shared field always points at
        // the row touched most recently.
        intViewDraggedID = intImgDragPosition;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            intstatus = true;
            // The clip carries nothing; the drop side finds the camera through intViewDraggedID,
            // not through the drag data.
            ClipData data = ClipData.newPlainText("", "");

            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    view);
            view.startDrag(data, shadowBuilder, view, 0);
        }
        // True only for ACTION_DOWN, which consumes the touch that starts the drag; every other
        // action returns false.
        return intstatus;
    }
}

ArrayList<HashMap<String, String>> arrListCameraInfo = new ArrayList<HashMap<String, String>>();
ArrayList<HashMap<String, String>> arrListPtzSingleCameraInfo = new ArrayList<HashMap<String, String>>();


/**
 * Replaces the $IP, $Port, $User and $Pwd tokens with values from the first row of
 * arrListPtzSingleCameraInfo. It throws if that list is empty or any of the four keys holds null.
 * Replacement is literal and runs in this order, so a value inserted earlier can itself be
 * rewritten by a later token, such as a user name containing "$Pwd".
 */
public String replaceUrl(String URL) {
    String replacedURL = URL;
    replacedURL = replacedURL.replace("$IP", arrListPtzSingleCameraInfo
            .get(0).get("IPAddress").toString());
    replacedURL = replacedURL.replace("$Port", arrListPtzSingleCameraInfo
            .get(0).get("WebPort").toString());
    replacedURL = replacedURL.replace("$User", arrListPtzSingleCameraInfo
            .get(0).get("UserName").toString());
    replacedURL = replacedURL.replace("$Pwd", arrListPtzSingleCameraInfo
            .get(0).get("Password").toString());
    return replacedURL;
}

/**
 * Stops whichever of the three tasks is still pending or running. Each one has its dialog
 * dismissed first, then is cancelled with interruption. A finished task, or a null field, is left
 * alone, so calling this again is harmless.
 */
public void cancelOngoingAsynch() {

    if (asyncHTTP != null) {

        if (asyncHTTP.getStatus() == AsyncTask.Status.RUNNING) {

            // Dismissing before cancel keeps the progress dialog from staying on screen after the
            // task stops.
            if (asyncHTTP != null && asyncHTTP.mdialog != null
                    && asyncHTTP.mdialog.isShowing()) {
                asyncHTTP.mdialog.dismiss();

            }
            asyncHTTP.cancel(true);
        } else if (asyncHTTP.getStatus() == AsyncTask.Status.PENDING) {
            if (asyncHTTP != null && asyncHTTP.mdialog != null
                    && asyncHTTP.mdialog.isShowing()) {
                asyncHTTP.mdialog.dismiss();

            }
            asyncHTTP.cancel(true); // cancel task
        } else if (asyncHTTP.getStatus() == AsyncTask.Status.FINISHED) {
        }

    }
    // Only this task shows a "Running!!" toast when it is cancelled while running.
    if (resolution != null) {
        if (resolution.getStatus() == AsyncTask.Status.RUNNING) {
            Toast.makeText(getApplicationContext(), "Running!!",
                    Toast.LENGTH_SHORT).show();
            if (resolution != null && resolution.mdialog != null
                    && resolution.mdialog.isShowing()) {
                resolution.mdialog.dismiss();

            }
            resolution.cancel(true);
        } else if (resolution.getStatus() == AsyncTask.Status.PENDING) {
            if (resolution != null && resolution.mdialog != null
                    && resolution.mdialog.isShowing()) {
                resolution.mdialog.dismiss();

            }
            resolution.cancel(true); // cancel task
        } else if (resolution.getStatus() == AsyncTask.Status.FINISHED) {
        }

    }
    if (snapshotprogress != null) {

        if (snapshotprogress.getStatus() == AsyncTask.Status.RUNNING) {
            if (snapshotprogress != null
                    && snapshotprogress.mdialog != null
                    && snapshotprogress.mdialog.isShowing()) {
                snapshotprogress.mdialog.dismiss();

            }
            snapshotprogress.cancel(true);
        } else if (snapshotprogress.getStatus() == AsyncTask.Status.PENDING) {
            if (snapshotprogress != null
                    && snapshotprogress.mdialog != null
                    && snapshotprogress.mdialog.isShowing()) {
                snapshotprogress.mdialog.dismiss();

            }
            snapshotprogress.cancel(true); // cancel task
        } else if (snapshotprogress.getStatus() == AsyncTask.Status.FINISHED) {
        }
    }
}


/**
 * Lists the cameras in arrListCameraInfo. Each thumbnail starts a drag toward the live-view
 * quadrants.
 */
@SuppressWarnings("deprecation")
public class AdapterListView extends BaseAdapter {
    Context context;
    public ImageLoader imageLoader;

    AdapterListView(Context c) {

        context = c;
        imageLoader = new ImageLoader(LiveVideo.this);
    }

    TextView listTxtCamName;
    ImageView listImgSnapshot;

    @Override
    public int getCount() {
        return arrListCameraInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return arrListCameraInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, the same index DragTouchListener passes on to the drop handler.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater liInflater = LayoutInflater.from(parent.getContext());
        final View view = liInflater.inflate(R.layout.listitem, null);
        listTxtCamName = (TextView) view.findViewById(R.id.txtTitle);
        listImgSnapshot = (ImageView) view.findViewById(R.id.imgIcon);

        // The placeholder stays until the loader delivers the snapshot, and also if the URL never
        // loads.
        listImgSnapshot.setImageResource(R.drawable.ipcam_ph);

        // Every row needs non-null "CameraName" and "ImageUrl" entries, or toString throws.
        listTxtCamName.setText(arrListCameraInfo.get(position)
                .get("CameraName").toString());

        String url = arrListCameraInfo.get(position).get("ImageUrl")
                .toString();
        imageLoader.DisplayImage(url, listImgSnapshot);

        // A new listener per row binds this row's position to its thumbnail.
        DragTouchListener objDragTouchListener = new DragTouchListener();
        objDragTouchListener.intImgDragPosition = position;
        listImgSnapshot.setOnTouchListener(objDragTouchListener);

        return view;
    }

}

/**
 * Accepts thumbnails dropped on a quadrant. The drawables load in the field initializers, so an
 * instance can only be built once the activity's resources are available.
 */
class CameraDragListener implements View.OnDragListener {

    Drawable enterShape = getResources().getDrawable(
            R.drawable.shape_droptarget);
    Drawable normalShape = getResources().getDrawable(R.drawable.shape);

    @Override
    public boolean onDrag(View view, DragEvent event) {

        // Returns true for every action, including ACTION_DRAG_STARTED, so the quadrant keeps
        // receiving the events of the drag and the drop reaches it.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                ImageView imCamDrop = null;
                // Each quadrant is found by its layout id, so the four layouts need distinct ids.
                if (view.getId() == lytTopLeft.getId()) {

                    // Axis cameras are not dropped into a live view
                    if (arrListCameraInfo.get(intViewDraggedID)
                            .get("CamBrandName").toString()
                            .equalsIgnoreCase("Axis")) {

                        break;
                    }
                    // A true result goes on to start the camera in this slot. A false one only
                    // shows "The Camera is Already Playing".
                    boolean bisVideoViewExists = objDbDunction
                            .bIsCameraInLIveView("CameraDetails",
                                    "LiveView", "CameraId",
                                    arrListCameraInfo.get(intViewDraggedID)
                                            .get("CameraId"));

                    if (bisVideoViewExists) {
                        // Controls are disabled and the slot flags reset before the new camera
                        // loads, so nothing still reflects the camera this slot held before.
                        disablecameraConrollers();
                        bisCtrlView1 = false;
                        manualDelete1 = false;

                        txtTopLeft.setVisibility(View.INVISIBLE);
                        txtTopLeftCameraName.setText("");
                        txtTopLeftCameraName.setVisibility(View.INVISIBLE);

                        // Slot number sent in the message and passed to loadimageview.
                        intCameraId = 1;
                        imCamDrop = imView1;
                        imCamDrop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imCamDrop.setImageResource(R.drawable.loader);
                        imCamDrop.setVisibility(View.VISIBLE);
                        txtTopLeftCameraName.setText("");
                        if (imCamDrop.isEnabled()) {
                            Drawable d = imCamDrop.getDrawable();
                            if (d != null) {

                                // The drawable is the loader resource set just above. The cast
                                // needs it to be a bitmap drawable, or it throws
                                // ClassCastException.
                                Bitmap bitmap = ((BitmapDrawable) d)
                                        .getBitmap();

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG,
                                        100, stream);
                                byte[] imageInByte = stream.toByteArray();
                                // The compressed bytes only decide whether the message is sent;
                                // the bundle carries the slot, the Video flag and the folder path,
                                // not the image.
                                if (imageInByte != null) {
                                    if (imageInByte.length > 0) {
                                        Message msg = Message.obtain(null,
                                                5);
                                        msg.replyTo = mMessenger;
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("CameraId",
                                                    intCameraId);
                                            bundle.putBoolean("Video",
                                                    false);
                                            bundle.putString(
                                                    "videoFolderPath",
                                                    libFunctions.videoFolder
                                                            .toString());
                                            msg.setData(bundle);
                                            // messenger starts as null and must be set before a
                                            // drop reaches this line, because only RemoteException
                                            // is caught here.
                                            messenger.send(msg);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        }
                        // Runs after the message whether or not it was sent, as long as the camera
                        // passed the live-view check.
                        loadimageview(intViewDraggedID, intCameraId,
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CameraId"),
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CamBrandId"), true);
                    } else {
                        libFunctions.vCustomToastDisplay(
                                bMap,
                                "The Camera is Already Playing",
                                LiveVideo.this);
                    }
                } else if (view.getId() == lytTopRight.getId()) {

                    if (arrListCameraInfo.get(intViewDraggedID)
                            .get("CamBrandName").toString()
                            .equalsIgnoreCase("Axis")) {

                        break;
                    }
                    boolean bisVideoViewExists = objDbDunction
                            .bIsCameraInLIveView("CameraDetails",
                                    "LiveView", "CameraId",
                                    arrListCameraInfo.get(intViewDraggedID)
                                            .get("CameraId"));

                    if (bisVideoViewExists) {
                        disablecameraConrollers();
                        bisCtrlView2 = false;
                        manualDelete2 = false;
                        txtTopRight.setVisibility(View.INVISIBLE);
                        txtTopRightCameraName.setText("");
                        txtTopRightCameraName.setVisibility(View.INVISIBLE);
                        // Same steps as the top-left quadrant, for slot 2.
                        intCameraId = 2;
                        imCamDrop = imView2;
                        imCamDrop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imCamDrop.setImageResource(R.drawable.loader);
                        imCamDrop.setVisibility(View.VISIBLE);
                        txtTopRight.setVisibility(View.INVISIBLE);
                        txtTopRightCameraName.setText("");

                        if (imCamDrop.isEnabled()) {
                            Drawable d = imCamDrop.getDrawable();
                            if (d != null) {
                                Bitmap bitmap = ((BitmapDrawable) d)
                                        .getBitmap();

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG,
                                        100, stream);
                                byte[] imageInByte = stream.toByteArray();
                                if (imageInByte != null) {
                                    if (imageInByte.length > 0) {
                                        Message msg = Message.obtain(null,
                                                5);
                                        msg.replyTo = mMessenger;
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("CameraId",
                                                    intCameraId);
                                            bundle.putBoolean("Video",
                                                    false);
                                            bundle.putString(
                                                    "videoFolderPath",
                                                    libFunctions.videoFolder
                                                            .toString());
                                            msg.setData(bundle);
                                            messenger.send(msg);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        loadimageview(intViewDraggedID, intCameraId,
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CameraId"),
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CamBrandId"), true);
                    } else {
                        libFunctions.vCustomToastDisplay(
                                bMap,
                                "The Camera is Already Playing",
                                LiveVideo.this);
                    }

                } else if (view.getId() == lytBottomLeft.getId()) {
                    if (arrListCameraInfo.get(intViewDraggedID)
                            .get("CamBrandName").toString()
                            .equalsIgnoreCase("Axis")) {

                        break;
                    }
                    boolean bisVideoViewExists = objDbDunction
                            .bIsCameraInLIveView("CameraDetails",
                                    "LiveView", "CameraId",
                                    arrListCameraInfo.get(intViewDraggedID)
                                            .get("CameraId"));

                    if (bisVideoViewExists) {
                        disablecameraConrollers();

                        bisCtrlView3 = false;
                        manualDelete3 = false;

                        txtBottomLeft.setVisibility(View.INVISIBLE);
                        txtBottomLeftCameraName.setText("");
                        txtBottomLeftCameraName.setVisibility(View.INVISIBLE);
                        // Same steps as the top-left quadrant, for slot 3.
                        intCameraId = 3;
                        imCamDrop = imView3;
                        imCamDrop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imCamDrop.setImageResource(R.drawable.loader);
                        imCamDrop.setVisibility(View.VISIBLE);
                        txtBottomLeft.setVisibility(View.INVISIBLE);
                        txtBottomLeftCameraName.setText("");
                        if (imCamDrop.isEnabled()) {
                            Drawable d = imCamDrop.getDrawable();
                            if (d != null) {
                                Bitmap bitmap = ((BitmapDrawable) d)
                                        .getBitmap();

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG,
                                        100, stream);
                                byte[] imageInByte = stream.toByteArray();
                                if (imageInByte != null) {
                                    if (imageInByte.length > 0) {
                                        Message msg = Message.obtain(null,
                                                5);
                                        msg.replyTo = mMessenger;
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("CameraId",
                                                    intCameraId);
                                            bundle.putBoolean("Video",
                                                    false);
                                            bundle.putString(
                                                    "videoFolderPath",
                                                    libFunctions.videoFolder
                                                            .toString());
                                            msg.setData(bundle);
                                            messenger.send(msg);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        loadimageview(intViewDraggedID, intCameraId,
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CameraId"),
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CamBrandId"), true);
                    } else {
                        libFunctions.vCustomToastDisplay(
                                bMap,
                                "The Camera is Already Playing",
                                LiveVideo.this);
                    }
                } else if (view.getId() == lytBottomRight.getId()) {

                    // Any name that equals "Axis" ignoring case can never equal "Panasonic", so
                    // the second test is always true when the first is. This quadrant therefore
                    // skips exactly the Axis cameras, like the other three.
                    if (arrListCameraInfo.get(intViewDraggedID)
                                    .get("CamBrandName").toString()
                                    .equalsIgnoreCase("Axis")
                            && !arrListCameraInfo.get(intViewDraggedID)
                            .get("CamBrandName").toString()
                            .equalsIgnoreCase("Panasonic")) {

                    } else {

                        boolean bisVideoViewExists = objDbDunction
                                .bIsCameraInLIveView("CameraDetails",
                                        "LiveView", "CameraId",
                                        arrListCameraInfo.get(intViewDraggedID)
                                                .get("CameraId"));

                        if (bisVideoViewExists) {
                            disablecameraConrollers();

                            bisCtrlView4 = false;
                            manualDelete4 = false;
                            txtBottomRight.setVisibility(View.INVISIBLE);
                            txtBottomRightCameraName.setText("");
                            txtBottomRightCameraName
                                    .setVisibility(View.INVISIBLE);

                            // Same steps as the top-left quadrant, for slot 4.
                            intCameraId = 4;
                            imCamDrop = imView4;
                            imCamDrop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imCamDrop.setImageResource(R.drawable.loader);
                            imCamDrop.setVisibility(View.VISIBLE);
                            txtBottomRight.setVisibility(View.INVISIBLE);
                            txtBottomRightCameraName.setText("");
                            if (imCamDrop.isEnabled()) {
                                Drawable d = imCamDrop.getDrawable();
                                if (d != null) {
                                    Bitmap bitmap = ((BitmapDrawable) d)
                                            .getBitmap();

                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(
                                            Bitmap.CompressFormat.JPEG, 100,
                                            stream);
                                    byte[] imageInByte = stream.toByteArray();
                                    if (imageInByte != null) {
                                        if (imageInByte.length > 0) {
                                            Message msg = Message
                                                    .obtain(null, 5);
                                            msg.replyTo = mMessenger;
                                            try {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("CameraId",
                                                        intCameraId);
                                                bundle.putBoolean("Video",
                                                        false);
                                                bundle.putString(
                                                        "videoFolderPath",
                                                        libFunctions.videoFolder
                                                                .toString());
                                                msg.setData(bundle);
                                                messenger.send(msg);
                                            } catch (RemoteException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            loadimageview(intViewDraggedID, intCameraId,
                                    arrListCameraInfo.get(intViewDraggedID)
                                            .get("CameraId"),
                                    arrListCameraInfo.get(intViewDraggedID)
                                            .get("CamBrandId"), true);
                        } else {
                            libFunctions.vCustomToastDisplay(
                                    bMap,
                                    "The Camera is Already Playing",
                                    LiveVideo.this);
                        }
                    }
                }

                // A drop on a view other than the four quadrants changes nothing.
                break;
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }
        return true;
    }
}

}
