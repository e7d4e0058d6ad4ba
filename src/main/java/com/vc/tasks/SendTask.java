/*
 * Uploads one image as a slide on a dedicated background thread, then hands the resulting link to
 * the native layer for playback. start launches the HandlerThread and posts one job. The job runs
 * resizeFile to apply the EXIF rotation and recompress the image into a JPEG near 1 MiB, reads the
 * chosen file into memory, wraps it in a single-part multipart/form-data body and posts it to the
 * address built by makeSlideShowUrl. A success status whose JSON body carries data.url triggers
 * SlideShowPlay; other outcomes show a toast or write a log entry. A thread can be started only
 * once, so each instance serves a single start call.
 */
package com.vc.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;

import com.prilavel.media.R;
import com.vc.data.contacts.MyProfile;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.jnilib.FSM;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.PropertiesChecker;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;
import com.vc.utils.network.HttpUtils;
import com.vc.utils.network.UrlBuilder;
import com.vc.utils.network.UrlPair;
import com.vc.utils.stream.StreamReader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendTask {

    /**
     * Fixed name of the recompressed copy, so each resize overwrites the previous output; its
     * "jpg" suffix is the extension reported when that copy is uploaded.
     */
    private final String filename = "temp.jpg";

    private final HandlerThread handlerThread = new HandlerThread("SendTask");
    private Handler handler;

    public SendTask() {
    }

    /**
     * Calling this a second time on the same instance makes handlerThread.start() throw
     * IllegalThreadStateException.
     */
    public void start(String pathToFile, String name, int currentNum, int totalNum) {
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());

        final String fileName = pathToFile;
        final String imageName = name;
        final int slideNumber = currentNum;
        final int slideTotalAmount = totalNum;

        // Takes the text after the last dot, e.g. "/pics/slide.png" gives "png"; with no dot,
        // lastIndexOf returns -1 and the whole path is kept.
        final String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);

        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // Must match the boundary named in the Content-Type header passed at the
                    // request below.
                    String boundary = "boundary_.oOo._V2ymHFg03ehbqgZCaKO6jy";
                    File file;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(baos);

                    File source = new File(fileName);
                    file = resizeFile(source);
                    // resizeFile returns the very same File object when it cannot decode or write
                    // the image, so the identity check keeps the original extension in that case
                    // and reports "jpg" otherwise.
                    final String uploadExtension = file == source ? fileExtension : filename.substring(filename.lastIndexOf(".") + 1);

                    BitmapFactory.Options bmpfacOptions = new BitmapFactory.Options();
                    // Reads only the dimensions without allocating pixels; when the rotated copy
                    // is used, a 90 or 270 degree turn has already swapped width and height.
                    bmpfacOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), bmpfacOptions);
                    final int imageWidth = bmpfacOptions.outWidth;
                    final int imageHeight = bmpfacOptions.outHeight;

                    final int size = (int) file.length();

                    byte[] fileByteArray = new byte[size];

                    BufferedInputStream bis = null;

                    try {
                        bis = new BufferedInputStream(new FileInputStream(file));
                        bis.read(fileByteArray, 0, fileByteArray.length);
                        bis.close();
                    } catch (FileNotFoundException e) {
                        AppLogger.printStackTraceI(e);
                        // The early return skips the quit at the end of run, so the thread is
                        // stopped here.
                        handlerThread.quitSafely();
                        return;
                    } catch (IOException e) {
                        AppLogger.printStackTraceI(e);
                        handlerThread.quitSafely();
                        return;
                    } finally {
                        StreamReader.closeStream(bis);
                    }

                    ByteArrayInputStream is = null;

                    try {
                        // Body layout: opening boundary line, part headers, blank line, raw image
                        // bytes, CRLF, then the closing boundary with its trailing "--".
                        dos.writeBytes("--" + boundary + "\r\n");
                        dos.writeBytes("Content-Disposition: form-data; name=\"upload_file\"; filename=\"" + "image.jpg" + "\"\r\n");
                        dos.writeBytes("Content-Type: image/*\r\n");
                        dos.writeBytes("\r\n");
                        dos.write(fileByteArray);
                        dos.writeBytes("\r\n");
                        dos.writeBytes("--" + boundary + "--\r\n");
                        is = new ByteArrayInputStream(baos.toByteArray());

                        // Built at send time so it carries the session key, user id and conference
                        // id current at that moment.
                        String urlSlideShow = makeSlideShowUrl();

                        // Content-length comes from dos.size(), the count of bytes written through
                        // dos, which is the same data passed as the input stream.
                        Pair<Pair<Integer, String>, String> res = HttpUtils.executeHttpPostRequest(
                                urlSlideShow,
                                new String[] {"Content-Type", "Content-length"},
                                new String[] {"multipart/form-data; boundary=" + boundary, dos.size() + ""},
                                is
                        );

                        // Success means a status from 1 to 299: 200 goes on to parse the body,
                        // while 404 shows a toast with the returned text and the URL; a null
                        // result or a non-positive code shows the URL only.
                        if ((res != null) && (res.first.first > 0)) {
                            if (res.first.first < 300) {
                                JSONObject answerJson = new JSONObject(res.second);
                                String url = answerJson.getJSONObject("data").getString("url");

                                // size is the byte length of the uploaded file, not of the
                                // multipart body, and imageName, slideNumber and slideTotalAmount
                                // are passed through unchanged.
                                getJniManager().SlideShowPlay(url, uploadExtension, imageName,
                                       imageWidth, imageHeight,
                                        size, slideNumber, slideTotalAmount, "");
                            } else {
                                AlertGenerator.showToast(VCEngine.appInfo().getAppCtx().getResources().getString(R.string.failed_to_upload_picture) + " " + res.first.second + "." + urlSlideShow);
                            }
                        } else {
                            AlertGenerator.showToast(VCEngine.appInfo().getAppCtx().getResources().getString(R.string.failed_to_upload_picture) + " " + urlSlideShow);
                        }
                    } catch (IOException ex) {
                        AppLogger.d("Tag", ex.getMessage());
                    } catch (JSONException je) {
                        AppLogger.d("Tag", je.getMessage());
                    } catch (OutOfMemoryError e) {
                        String message = e.getMessage();

                        AlertGenerator.showToast(R.string.failed_to_upload_picture_toobig);
                        AppLogger.d("Tag", message);
                    } finally {
                        StreamReader.closeStream(baos);
                        StreamReader.closeStream(dos);
                        StreamReader.closeStream(is);
                    }
                } catch (OutOfMemoryError e) {
                    String message = e.getMessage();

                    AlertGenerator.showToast(R.string.failed_to_upload_picture_toobig);
                    AppLogger.d("Tag", message);
                }

                // Reached after the job completes or after one of the caught exceptions, and lets
                // the looper finish pending messages before stopping.
                handlerThread.quitSafely();
            }
        });
    }

    /**
     * Keeps the query pairs already present in the configured slide-show URL and appends k,
     * call_id and conf_id, each only when its value is non-empty.
     */
    private String makeSlideShowUrl() {
        String urlSlideShow = PropertiesChecker.getSlideShowUrl();
        String sessionKey = getJniManager().GetLoginSessionKey();
        String myRealId = MyProfile.getMyRealId();
        String confId = FSM.GetConferenceId();


        List<UrlPair> urlParams = UrlBuilder.getUrlQueryList(urlSlideShow);
        if (!TextUtils.isEmpty(sessionKey)) {
            urlParams.add(UrlPair.createUrlPair("k", sessionKey));
        }
        if (!TextUtils.isEmpty(myRealId)) {
            urlParams.add(UrlPair.createUrlPair("call_id", myRealId));
        }
        if (!TextUtils.isEmpty(confId)) {
            urlParams.add(UrlPair.createUrlPair("conf_id", confId));
        }

        urlSlideShow = UrlBuilder.getParametrizedUrl(urlSlideShow, urlParams, false);
        return urlSlideShow;
    }

    /**
     * Rotates the image upright according to its EXIF tag and writes it as a JPEG under a fixed
     * name; the input file is returned unchanged when decoding fails or any IOException occurs.
     */
    public File resizeFile(File file) {
        File dir;
        // From Android 10 the copy goes to the app-specific external files directory; older
        // versions write under the shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dir = new File(VCEngine.appInfo().getAppCtx().getExternalFilesDir(null) + File.separator + "PrilaVel");
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + File.separator + "PrilaVel");
        }

        if (!dir.exists()) {
            // mkdir creates only the last directory level.
            dir.mkdir();
        }

        File output = new File(dir, filename);
        ExifInterface exif;

        try {
            exif = new ExifInterface(file.getAbsolutePath());
            // Defaults to 1 (normal) when the tag is missing; orientations not handled by the
            // switch, such as mirrored ones, leave the matrix as identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            BitmapFactory.Options bmpfacOptions = new BitmapFactory.Options();

            bmpfacOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmpfacOptions);
            if (bitmap == null) {
                return file;
            }

            Matrix matrix = new Matrix();

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }

            // The matrix is applied to the full bitmap with filtering enabled; with an identity
            // matrix the bitmap is left unturned.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            int quality = 80;

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            byte[] imageBytes = stream.toByteArray();

            // Lower JPEG quality until the image fits into 1 MiB
            while (imageBytes.length > 1048576 && quality > 10) {
                // Quality steps 80, 70, ... down to 10, at most seven retries; the loop stops at
                // 10 even if the data is still over 1048576 bytes, and that result is written
                // anyway.
                quality -= 10;
                // Clears the buffer so each attempt measures only its own output.
                stream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                imageBytes = stream.toByteArray();
            }

            FileOutputStream fos = new FileOutputStream(output);
            try {
                fos.write(imageBytes);
            } finally {
                fos.close();
            }
            return output;
        } catch (IOException e) {
            AppLogger.printStackTraceI(e);
        }
        return file;
    }

    /**
     * Same native manager used for the session key in makeSlideShowUrl and for starting playback
     * after upload.
     */
    protected JniMethodConvention getJniManager() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }
}
