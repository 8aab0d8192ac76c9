/*
 * Drives the photo-ID screens under Robolectric with native graphics. Each next screen is built
 * from the intent the previous one recorded, so extras travel exactly as the app set them. The
 * tests cover the size list, the size explanation screen with its camera and album buttons, the
 * permission-denied dialog, the camera screen and the two guide screens. Picker and camera results
 * are fed back with receiveResult, and the photo tests end by checking the intent that opens the
 * make screen with a file path.
 */
package com.ralvelio.modlue_photo_id.wz;

import static com.ralvelio.modlue_photo_id.wz.IdPhotoTestSupport.findText;
import static com.ralvelio.modlue_photo_id.wz.IdPhotoTestSupport.portrait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.data.DataProvider;
import com.ralvelio.modlue_photo_id.wz.entity.Card;
import com.ralvelio.modlue_photo_id.wz.view.CameraActivity;
import com.ralvelio.modlue_photo_id.wz.view.CardListActivity;
import com.ralvelio.modlue_photo_id.wz.view.GuideActivity;
import com.ralvelio.modlue_photo_id.wz.view.MakeActivityNew;
import com.ralvelio.modlue_photo_id.wz.view.ShootingGuideActivity;
import com.ralvelio.modlue_photo_id.wz.view.SizeExplainActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SizesAndPhotoTest {
    /**
     * One application for the whole test: every intent is built against it, and its shadow records
     * the activities started through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and runs the explanation screen through create, start and resume, with the card as a
     * serializable extra.
     */
    private SizeExplainActivity explain(Card card) {
        return Robolectric.buildActivity(SizeExplainActivity.class,
                new Intent(app, SizeExplainActivity.class).putExtra("card", card)).setup().get();
    }

    @Test
    public void sizeListOpensExplainWithNameAndSizes() {
        // Index 3 must become the pager's current page, so the list honours the index extra before
        // the size name is searched.
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class,
                new Intent(app, CardListActivity.class).putExtra("index", 3)).setup().get();
        assertEquals(3, ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
        // findText returns the TextView showing the name, and the click goes to its grandparent,
        // the row the test treats as clickable.
        TextView name = findText(list.getWindow().getDecorView(), "二寸");
        ((android.view.View) name.getParent().getParent()).performClick();

        // The click only records an intent; the screen is then built from it, so its extras are
        // the ones the list put in.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SizeExplainActivity.class.getName(), started.getComponent().getClassName());
        SizeExplainActivity explain = Robolectric.buildActivity(SizeExplainActivity.class, started).setup().get();
        // Name, millimetre size and pixel size are all read from the card that came through the
        // intent.
        assertEquals("二寸", ((TextView) explain.findViewById(R.id.tv_size_name)).getText().toString());
        assertEquals("35*49mm", ((TextView) explain.findViewById(R.id.tv_size_desc_mm_value)).getText().toString());
        assertEquals("413*579px", ((TextView) explain.findViewById(R.id.tv_size_desc_px_value)).getText().toString());

        // The camera button passes the same card on and finishes the explanation screen.
        explain.findViewById(R.id.iv_xiangji).performClick();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("二寸", ((Card) camera.getSerializableExtra("card")).getName());
        assertTrue(explain.isFinishing());
    }

    @Test
    public void albumPickGoesThroughMatisseToTheMakeScreen() throws Exception {
        // The camera permission is granted first so the album button goes straight to the picker
        // instead of asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Card card = DataProvider.getListOne().get(0);
        SizeExplainActivity explain = explain(card);
        explain.findViewById(R.id.iv_xiangce).performClick();
        // The picker is started for a result under request code 23; the result is later delivered
        // to that same request.
        ShadowActivity.IntentForResult pick = shadowOf(explain).getNextStartedActivityForResult();
        assertEquals(23, pick.requestCode);

        // The picker activity runs from the recorded intent and asks for content itself; the test
        // answers that request with a file Uri in place of a content app.
        MatisseActivity matisse = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        ShadowActivity.IntentForResult getContent = shadowOf(matisse).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.intent.getAction());
        File photo = portrait(app);
        shadowOf(matisse).receiveResult(getContent.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(matisse.isFinishing());

        // Whatever the picker set as its result is passed back unchanged, linking the two
        // activities as the system would.
        shadowOf(explain).receiveResult(pick.intent, shadowOf(matisse).getResultCode(), shadowOf(matisse).getResultIntent());
        Intent make = shadowOf(app).getNextStartedActivity();
        assertEquals(MakeActivityNew.class.getName(), make.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), make.getStringExtra("path"));
    }

    @Test
    public void deniedPermissionOffersTheSettings() {
        // No permission is granted here, so the album click leads to a permission request.
        SizeExplainActivity explain = explain(DataProvider.getListOne().get(0));
        explain.findViewById(R.id.iv_xiangce).performClick();
        // Denial is simulated by calling the callback directly with request code 14, the code the
        // loop below skips.
        explain.onRequestPermissionsResult(14, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(explain.getString(R.string.need_permission_camera), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button may post its work, so the main looper is idled before the started
        // intents are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings;
        // Started-for-result entries are drained until one has a code other than 14, and that one
        // must be the settings screen with code 15.
        do {
            settings = shadowOf(explain).getNextStartedActivityForResult();
        } while (settings.requestCode == 14); // the permission request itself
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(15, settings.requestCode);
    }

    @Test
    public void cameraPhotoGoesToTheMakeScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Card card = DataProvider.getListOne().get(1);
        // Setting up the camera screen is enough for it to start the capture intent.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra("card", card)).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the camera app writes the photo into the file behind EXTRA_OUTPUT
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file is taken as the cache folder idphoto plus the Uri's last segment, and
        // the portrait is copied there in place of a camera app.
        File target = new File(new File(app.getCacheDir(), "idphoto"), out.getLastPathSegment());
        Files.copy(portrait(app).toPath(), target.toPath());
        // The data intent is null, as after a capture written to EXTRA_OUTPUT, so the screen has
        // to rely on its own output file.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Intent make = shadowOf(app).getNextStartedActivity();
        assertEquals(MakeActivityNew.class.getName(), make.getComponent().getClassName());
        assertEquals(target.getAbsolutePath(), make.getStringExtra("path"));
        // The second card of the first list travels on together with the path.
        assertEquals("二寸", ((Card) make.getSerializableExtra("card")).getName());
    }

    @Test
    public void guidesShowTheirPages() {
        // A bare activity serves as the context for both static launchers.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GuideActivity.showPostureGuide(from);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("形象照指南", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());

        ShootingGuideActivity.show(from);
        ShootingGuideActivity shooting = Robolectric.buildActivity(ShootingGuideActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The banner's first child is taken as its ViewPager, and five pages means every guide
        // page was bound.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) shooting.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
    }
}
