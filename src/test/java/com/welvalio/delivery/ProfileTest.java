/*
 * Drives the rider profile form (EditActivity): picking an area on a wheel dialog, getting each ID
 * card side from the album or the camera, and submitting for review. fromAlbum and fromCamera tap
 * a card side, choose the source in the photo dialog, answer the permission prompt through grant,
 * and hand back a generated JPEG as the picker or camera result. cropAndUpload then runs uCrop's
 * real screen and waits for the server to see the upload. Each step reads the next activity the
 * previous one started for a result, so the steps must run in this order.
 */
package com.welvalio.delivery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.me.commlib.view.camera.CameraImageBean;
import com.welvalio.R;
import com.welvalio.delivery.ui.EditActivity;
import com.welvalio.delivery.ui.ShenHeStatusActivity;
import com.welvalio.delivery.view.dialog.SelectAreaDialog;
import com.welvalio.delivery.view.dialog.SelectPhotoDialog;
import com.welvalio.host.MediaStoreProvider;
import com.welvalio.host.Phone;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics gives Bitmap real pixels, so the JPEG written by jpeg, the decoding and getPixel
 * in assertOwnPicture, and uCrop's cropping all work on actual image data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppScreens {

    /**
     * Rider "5" is the one SplashTest sends to this form when it has no profile yet.
     */
    private Activity form() {
        loggedIn("5");
        return open(EditActivity.class);
    }

    /**
     * Writes a flat 600×400 picture in colour (30, 120, 200) as a quality-90 JPEG, the numbers
     * assertOwnPicture checks for. Closing the stream here completes the bytes before the app
     * reads the file or content Uri.
     */
    private static void jpeg(OutputStream out) throws Exception {
        Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 120, 200));
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Answers the runtime permission request the screen made, granting all, as the system would. */
    private static void grant(Activity screen) {
        // Takes the permission request the screen started; the assertion makes sure it came before
        // the picker or camera.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Granting on the application as well means later permission checks also pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // new int[names.length] is all zeros, and 0 is PERMISSION_GRANTED, so every name is
        // reported granted; two names give {0, 0}.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
    }

    /** The server got the test's picture: its size and colour. */
    private static void assertOwnPicture(byte[] uploaded) {
        Bitmap got = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(600, got.getWidth());
        assertEquals(400, got.getHeight());
        // Samples the centre, (300, 200) for 600×400; a tolerance of 6 per channel allows for
        // JPEG's lossy change to the flat colour.
        int pixel = got.getPixel(got.getWidth() / 2, got.getHeight() / 2);
        assertEquals(30, Color.red(pixel), 6);
        assertEquals(120, Color.green(pixel), 6);
        assertEquals(200, Color.blue(pixel), 6);
    }

    /** Crops in uCrop's own screen and hands its result back; answers the upload's path. */
    private String cropAndUpload(Activity screen, int side) {
        // side is not a view here but the api/upload count to wait for; both callers pass the
        // server's current count plus one, so exactly one new upload is awaited.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // Building UCropActivity from the form's own intent runs the real crop screen on the
        // form's source and destination Uris.
        Activity ucrop = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // Presses crop only once the crop view holds a drawable, that is, once the picture has
        // loaded.
        Phone.await(() -> ((com.yalantis.ucrop.view.UCropView) ucrop.findViewById(R.id.ucrop)).getCropImageView().getDrawable() != null);
        shadowOf(ucrop).clickMenuItem(R.id.menu_crop);
        Phone.await(ucrop::isFinishing);
        // uCrop finishes itself after saving; its result is then delivered to the form as the
        // system would.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(ucrop).getResultCode(), shadowOf(ucrop).getResultIntent());
        Phone.await(() -> server.calls("api/upload") == side);
        String path = server.lastUpload();
        // Upload paths start with a slash, such as "/uploads/101.jpg", while calls keys have none,
        // hence substring(1); the wait ends once that path has been requested once.
        Phone.await(() -> server.calls(path.substring(1)) == 1);
        return path;
    }

    @Test
    public void areaIsPickedOnTheWheel() {
        Activity form = form();
        // Confirming without touching the wheel keeps its first entry, 黄浦区.
        tap(form, R.id.rlSelectAddress);
        assertTrue(dialog() instanceof SelectAreaDialog);
        tap(dialog(), R.id.btnSure);
        assertEquals("黄浦区", text(form.getWindow().getDecorView(), R.id.tvArea));
        tap(form, R.id.rlSelectAddress);
        View wheel = dialog().findViewById(R.id.wheel_view);
        // Three rows of 40 dp: at density 1 that is 40 px a row, so the finger goes from y 180 to
        // 60.
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Only DOWN and UP, 100 ms apart, with no MOVE between; the assertion expects the wheel to
        // settle on 静安区 from this pair alone.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 180, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 180 - 3 * step, 0));
        tap(dialog(), R.id.btnSure);
        assertEquals("静安区", text(form.getWindow().getDecorView(), R.id.tvArea));
    }

    /** Picks a picture from the album for one side of the ID card; answers the upload's path. */
    private String fromAlbum(Activity form, int side) throws Exception {
        // side is the card view to tap, R.id.ivFront or R.id.ivCardBack.
        tap(form, side);
        assertTrue(dialog() instanceof SelectPhotoDialog);
        tap(dialog(), R.id.tvSelectPhoto);
        assertTrue(Arrays.asList(shadowOf(form).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        grant(form);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // 5 is the form's album request code; the camera uses 4.
        assertEquals(5, pick.requestCode);
        // The picture comes back as a file Uri in the result's data, as a picker answers.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        jpeg(new FileOutputStream(picture));
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return cropAndUpload(form, server.calls("api/upload") + 1);
    }

    /** Takes a photo for one side of the ID card, playing the camera; answers the upload's path. */
    private String fromCamera(Activity form, int side) throws Exception {
        // Registers MediaStoreProvider under the "media" authority so the Uri the form puts in
        // EXTRA_OUTPUT can be opened for writing.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        tap(form, side);
        tap(dialog(), R.id.tvCamera);
        assertTrue(Arrays.asList(shadowOf(form).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        grant(form);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(4, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(form.getContentResolver().openOutputStream(output));
        // A camera given EXTRA_OUTPUT answers with no data, so the form must read the photo from
        // the Uri it chose.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return cropAndUpload(form, server.calls("api/upload") + 1);
    }

    @Test
    public void albumPictureIsCroppedCompressedAndUploaded() throws Exception {
        Activity form = form();
        Object placeholder = ((ImageView) form.findViewById(R.id.ivFront)).getDrawable();
        byte[] uploaded = server.upload(fromAlbum(form, R.id.ivFront));
        boolean same = false;
        // The upload must equal, byte for byte, a cache file whose name starts with CROP.
        for (File f : RuntimeEnvironment.getApplication().getCacheDir().listFiles()) {
            if (f.getName().startsWith("CROP")) same |= Arrays.equals(Files.readAllBytes(f.toPath()), uploaded);
        }
        assertTrue(same);
        assertOwnPicture(uploaded);
        Phone.await(() -> ((ImageView) form.findViewById(R.id.ivFront)).getDrawable() != placeholder);
    }

    @Test
    public void cancelledPermissionRequestOpensNoPicker() {
        Activity form = form();
        tap(form, R.id.ivFront);
        tap(dialog(), R.id.tvSelectPhoto);
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // Cancelling the permission request must leave no picker started.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(form).getNextStartedActivityForResult());
    }

    @Test
    public void cameraPictureIsCroppedCompressedAndUploaded() throws Exception {
        Activity form = form();
        Object placeholder = ((ImageView) form.findViewById(R.id.ivCardBack)).getDrawable();
        String path = fromCamera(form, R.id.ivCardBack);
        // CameraImageBean's singleton holds the path the form recorded for the shot; the upload
        // must be that file's exact bytes.
        File shot = new File(CameraImageBean.getInstance().getPath().getPath());
        assertArrayEquals(Files.readAllBytes(shot.toPath()), server.upload(path));
        assertOwnPicture(server.upload(path));
        Phone.await(() -> ((ImageView) form.findViewById(R.id.ivCardBack)).getDrawable() != placeholder);
    }

    @Test
    public void submitChecksEachFieldThenSendsTheProfileForReview() throws Exception {
        Activity form = form();
        // Each submit press toasts the first field still missing, in the order name, ID number,
        // area; the loop fills the first two, and the area is picked through the dialog next.
        String[][] steps = {{"请输入真实姓名"}, {"请输入身份证号"}, {"请选择所在区域"}};
        for (String[] step : steps) {
            tap(form, R.id.btnSubmit);
            assertToast(step[0]);
            if (step[0].contains("姓名")) type(form, R.id.etName, "孙师傅");
            if (step[0].contains("身份证")) type(form, R.id.etIdCard, "310101199001011234");
        }
        tap(form, R.id.rlSelectAddress);
        tap(dialog(), R.id.btnSure);
        String front = fromAlbum(form, R.id.ivFront);
        // With only the front uploaded, submit asks for the ID photos and nothing reaches
        // api/distri/complete.
        tap(form, R.id.btnSubmit);
        assertToast("请上传身份证照片");
        assertEquals(0, server.calls("api/distri/complete"));
        String back = fromCamera(form, R.id.ivCardBack);
        tap(form, R.id.btnSubmit);
        Activity status = Phone.next();
        assertTrue(status instanceof ShenHeStatusActivity);
        assertEquals(View.VISIBLE, status.findViewById(R.id.llShz).getVisibility());
        assertTrue(form.isFinishing());
        com.google.gson.JsonObject rider = server.rider("13800000005");
        // A submitted profile has review "0"; the joined string checks each field, with the two
        // upload paths as the card photos.
        assertEquals("0", rider.get("review").getAsString());
        assertEquals("孙师傅 310101199001011234 黄浦区 " + front + " " + back, rider.get("name").getAsString() + " "
                + rider.get("id_card").getAsString() + " " + rider.get("your_region").getAsString() + " "
                + rider.get("card_positive").getAsString() + " " + rider.get("card_negative").getAsString());
    }
}
