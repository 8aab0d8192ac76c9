/*
 * Robolectric tests that drive the scanner's screens as a user would. They click views and answer
 * the camera with a generated picture of text lines, then check started intents, shown text,
 * clipboard contents, stored database rows and written PDF files. setUp resets the
 * recognition-token flag, runs the app's init, waits for the flag and empties FileProvider's
 * static root cache. idle advances the main looper by 600 ms. waitFor repeats looper steps and
 * sleeps until a condition holds or two minutes pass. Native graphics mode lets the pictures
 * really be drawn and encoded.
 */
package com.branorix.spfscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branorix.spfscan.entity.CommonQcrEntity;
import com.branorix.spfscan.entity.IdCardEntiry;
import com.branorix.spfscan.page.AAMainActivitySpf;
import com.branorix.spfscan.page.CropImageActivity;
import com.branorix.spfscan.page.IdCardChioseActivitySpf;
import com.branorix.spfscan.page.MakeIdCardActivitySpf;
import com.branorix.spfscan.page.QcrRecordListFragmentSpf;
import com.branorix.spfscan.page.QcrResultActivitySpf;
import com.branorix.spfscan.page.RecordTabActivitySpf;
import com.branorix.spfscan.page.RecrodToWordActivitySpf;
import com.branorix.spfscan.page.ScanCameraActivity;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The scanner program (spfscan) from its main screen: tiles, scans, records, PDFs, ID cards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpfScanTest {
    /**
     * Permission groups granted to the application in the tests that need the camera or recording
     * screens to start without a prompt.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] RECORD = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS};

    private Application app;

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        AA_APP.hadBdOcrToken = false; // as in a new process; the start-up fetch sets it
        AA_APP.init(app); // what the app's Application does at start-up
        // No test begins until init's work has set the flag again.
        waitFor(() -> AA_APP.hadBdOcrToken);
        try { // FileProvider keeps the roots it read in a static cache; each test has new folders
            // The private field is reached by reflection; if it cannot be found or read, setup
            // fails with an AssertionError instead of going on with stale roots.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- job 1: home tiles

    @Test
    public void eachHomeTileReachesItsScreen() {
        shadowOf(app).grantPermissions(CAMERA);
        shadowOf(app).grantPermissions(RECORD);
        Activity main = Robolectric.buildActivity(AAMainActivitySpf.class).setup().get();
        int[] tiles = {R.id.ll_shenfenzheng, R.id.ll_hu_zhao, R.id.ll_xingshizheng, R.id.ll_che_pai,
                R.id.ll_hukouben, R.id.ll_jiashizheng, R.id.yin_hang_ka, R.id.ll_ying_ye_zhi_zhao,
                R.id.ll_wenzi_sm, R.id.ll_lu_z_wenzi};
        // Tiles are listed in click order. types holds the argu extra each tile must pass on, with
        // -1 where it is not checked: the first tile opens the ID card chooser and the last opens
        // the record screen.
        int[] types = {-1, 0, 1, 2, 3, 4, 5, 6, 0, -1};
        for (int i = 0; i < tiles.length; i++) {
            // Each click is followed by idle so that the start has gone through before the next
            // started intent is taken.
            main.findViewById(tiles[i]).performClick();
            idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Index 0 expects the ID card chooser, index 9 the record-to-text screen, and every
            // other index the camera screen.
            String expected = i == 0 ? IdCardChioseActivitySpf.class.getName()
                    : i == 9 ? RecrodToWordActivitySpf.class.getName() : ScanCameraActivity.class.getName();
            assertEquals(expected, next.getComponent().getClassName());
            if (types[i] >= 0) {
                assertEquals(types[i], next.getIntExtra("argu", -1));
                // Typed scans must also send isId as false; the true default makes a missing extra
                // fail.
                assertTrue(!next.getBooleanExtra("isId", true));
            }
        }
    }

    @Test
    public void recordTileWaitsForTheAudioPermission() {
        // Only the camera group is granted here, so the record tile must ask for RECORD_AUDIO and
        // start nothing until the answer comes.
        shadowOf(app).grantPermissions(CAMERA);
        FragmentActivity main = Robolectric.buildActivity(AAMainActivitySpf.class).setup().get();
        main.findViewById(R.id.ll_lu_z_wenzi).performClick();
        idle();
        assertTrue(!started(main, RecrodToWordActivitySpf.class));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));

        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is zero-filled and zero is PERMISSION_GRANTED, so every asked permission
        // is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        // The request's own code is passed back so the activity can match the answer to its
        // request.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        idle();
        assertTrue(started(main, RecrodToWordActivitySpf.class));
    }

    // ---- jobs 2 and 3: typed scan -> camera -> result screen, save, record list

    @Test
    public void textScanReadsThePrintedWordsAndSavesARecord() throws Exception {
        shadowOf(app).grantPermissions(CAMERA);
        Activity main = Robolectric.buildActivity(AAMainActivitySpf.class).setup().get();
        main.findViewById(R.id.ll_wenzi_sm).performClick();
        idle();
        // The scan screen's camera is answered with a picture of two lines; the screen it starts
        // next must be the crop screen with type 0.
        Intent crop = takePhoto(shadowOf(main).getNextStartedActivity(), "INVOICE 4815", "TOTAL 2342");
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(0, crop.getIntExtra("argu", -1));

        CropImageActivity result = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        TextView text = result.findViewById(R.id.tv_result);
        // Recognition finishes off the main thread, so the text is polled instead of read at once.
        waitFor(() -> text.getText().length() > 0);
        String read = text.getText().toString();
        // The recognised text is the failure message, so a miss shows what was actually read.
        assertTrue(read, read.contains("INVOICE") && read.contains("4815") && read.contains("2342"));
        assertTrue(!waitShowing());

        // edit, then copy
        result.findViewById(R.id.iv_bianji).performClick();
        idle();
        EditText edit = result.findViewById(R.id.ed_result);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText("INVOICE 4815 checked");
        // The edited text must also appear in tv_result, so editing has to mirror into the shown
        // result.
        assertEquals("INVOICE 4815 checked", text.getText().toString());
        result.findViewById(R.id.iv_fuzhi).performClick();
        idle();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVOICE 4815 checked", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // save with the crop frame
        result.findViewById(R.id.spf_bar_right).performClick();
        idle();
        clickDialogButton(result, com.kongzue.dialogx.R.id.btn_selectPositive);
        List<CommonQcrEntity> saved = AA_APP.getDaoSession().getCommonQcrEntityDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals("INVOICE 4815 checked", saved.get(0).getDesc());
        assertEquals(0, saved.get(0).getType());
        // img64 holds the path of a non-empty image file that differs from the original photo
        // path, so the record keeps its own copy.
        assertTrue(new File(saved.get(0).getImg64()).length() > 0);
        assertTrue(!saved.get(0).getImg64().equals(crop.getStringExtra("path")));

        // it shows in the 通用 tab of the records
        RecordTabActivitySpf records = Robolectric.buildActivity(RecordTabActivitySpf.class).setup().get();
        // Tab 1 is the first typed tab, which recordList maps to a fragment of type 0.
        RecyclerView list = recordList(records, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.spf_item_title);
        assertEquals("INVOICE 4815 checked", title.getText().toString());
    }

    @Test
    public void bankCardScanGivesTheBankAndNumber() throws Exception {
        // The crop screen is built directly with type 5 and a picture of a bank name and a card
        // number; the expected text gives the number without its spaces.
        File photo = textImage(new File(app.getFilesDir(), "card.png"), "中国工商银行", "6222 0212 3456 7890");
        CropImageActivity result = Robolectric.buildActivity(CropImageActivity.class, crop(photo, 5)).setup().get();
        TextView text = result.findViewById(R.id.tv_result);
        waitFor(() -> text.getText().length() > 0);
        assertEquals("所属银行:中国工商银行\n卡号:6222021234567890", text.getText().toString());
    }

    @Test
    public void firstScanWithoutTokenFailsAndFetchesIt() throws Exception {
        // Clearing the flag after setUp makes this scan run without a token: it must fail with a
        // toast, and then the flag must be set again.
        AA_APP.hadBdOcrToken = false;
        File photo = textImage(new File(app.getCacheDir(), "p.png"), "HELLO");
        Robolectric.buildActivity(CropImageActivity.class, crop(photo, 0)).setup();
        assertEquals("扫描失败，请重新扫描", ShadowToast.getTextOfLatestToast());
        waitFor(() -> AA_APP.hadBdOcrToken);
        assertTrue(!waitShowing());
    }

    @Test
    public void failedRecognitionClosesTheWaitAndSaysSo() throws Exception {
        File photo = textImage(new File(app.getFilesDir(), "p.png"), "HELLO");
        // the compressed copy cannot be written: the cache folder is a file
        File cache = app.getCacheDir();
        // The folder is emptied first because File.delete only removes an empty directory.
        for (File f : cache.listFiles()) {
            f.delete();
        }
        cache.delete();
        cache.createNewFile();
        Robolectric.buildActivity(CropImageActivity.class, crop(photo, 0)).setup();
        // The failure toast comes from background work, so it is polled; the wait dialog must then
        // be closed.
        waitFor(() -> "识别失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!waitShowing());
    }

    // ---- job 4: ID card front and back, one record, its PDF

    @Test
    public void idCardPairMakesOneRecordAndItsPdf() throws Exception {
        IdCardChioseActivitySpf screen = Robolectric.buildActivity(IdCardChioseActivitySpf.class).setup().get();
        // Each side goes through the chooser: tile click, camera screen, photo, result back to the
        // chooser, then the wait dialog's success message.
        scanSide(screen, R.id.rl_shenfen_zheng, "姓名 张三", "性别 男  民族 汉", "出生 1990年1月2日",
                "住址 北京市东城区景山前街4号", "公民身份号码 110101199001021234");
        scanSide(screen, R.id.rl_shenfen_fan, "签发机关 北京市公安局",
                "有效期限 2015.01.02-2035.01.02");
        // The bar's right button saves the pair; the chooser finishing shows that the save
        // completed.
        screen.findViewById(R.id.spf_bar_right).performClick();
        idle();
        assertTrue(screen.isFinishing());

        List<IdCardEntiry> cards = AA_APP.getDaoSession().getIdCardEntiryDao().loadAll();
        assertEquals(1, cards.size());
        IdCardEntiry card = cards.get(0);
        // getId holds the number read from the front, while getIds is the long that the opening
        // intent carries below.
        assertEquals("110101199001021234", card.getId());
        assertTrue(new File(card.getFrontimage()).isFile() && new File(card.getBackimage()).isFile());
        // The valid date comes from the back side's validity line, so the end year must appear in
        // it.
        assertTrue(card.getValid_date(), card.getValid_date().contains("2035"));

        // the 身份证 tab lists it; a tap opens it; its PDF holds both sides
        RecordTabActivitySpf records = Robolectric.buildActivity(RecordTabActivitySpf.class).setup().get();
        // Tab 0 is the ID card tab, the one fragment that is not a record-list fragment.
        RecyclerView list = recordList(records, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(card.getIds().longValue(), open.getLongExtra("ids", -1));
        MakeIdCardActivitySpf make = Robolectric.buildActivity(MakeIdCardActivitySpf.class, open).setup().get();
        assertTrue(((TextView) make.findViewById(R.id.tv_result)).getText().toString().contains("110101199001021234"));
        String pdf = makePdf(make);
        // Two embedded images, one per side, counted by their subtype markers in the raw PDF text.
        assertEquals(2, count(pdf, "/Subtype /Image"));
    }

    // ---- job 5: records (open, PDF, delete) from Mine

    @Test
    public void mineOpensRecordsWhereARecordOpensMakesAPdfAndIsDeleted() throws Exception {
        File img = textImage(new File(app.getFilesDir(), "plate.png"), "A12345");
        // Two records of type 2 that share one image, inserted directly with fixed ids 11 and 12.
        save(11L, "京A12345", img.getPath(), 2);
        save(12L, "京B67890", img.getPath(), 2);

        Activity main = Robolectric.buildActivity(AAMainActivitySpf.class).setup().get();
        ((ViewPager) main.findViewById(R.id.spf_main_pager)).setCurrentItem(1);
        idle();
        // The Mine page is the pager's second item; the records row is found by its label, and the
        // click goes to the label's parent, which holds the listener.
        View recordsRow = findText(main.getWindow().getDecorView(), "扫描记录");
        ((View) recordsRow.getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordTabActivitySpf.class.getName(), next.getComponent().getClassName());

        RecordTabActivitySpf records = Robolectric.buildActivity(RecordTabActivitySpf.class, next).setup().get();
        assertEquals(8, ((com.google.android.material.tabs.TabLayout) records.findViewById(R.id.tabSegment)).getTabCount());
        // Tab 3 maps to type 2, matching the two inserted rows.
        RecyclerView list = recordList(records, 3); // 车牌号
        assertEquals(2, list.getAdapter().getItemCount());

        // A long press asks for confirmation; confirming removes the first row from both the list
        // and the database, leaving id 12.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        clickDialogButton(records, com.kongzue.dialogx.R.id.btn_selectPositive);
        assertEquals(1, list.getAdapter().getItemCount());
        List<CommonQcrEntity> left = AA_APP.getDaoSession().getCommonQcrEntityDao().loadAll();
        assertEquals(1, left.size());
        assertEquals(12L, left.get(0).getId().longValue());

        // The looper is advanced again so the list has rebound after the removal before the
        // remaining row is tapped.
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        QcrResultActivitySpf result = Robolectric.buildActivity(QcrResultActivitySpf.class, open).setup().get();
        assertEquals("京B67890", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(1, count(makePdf(result), "/Subtype /Image"));
    }

    @Test
    public void clearCacheThenLeavingBeforeTheTipDoesNotCrash() {
        org.robolectric.android.controller.ActivityController<AAMainActivitySpf> c =
                Robolectric.buildActivity(AAMainActivitySpf.class).setup();
        ((ViewPager) c.get().findViewById(R.id.spf_main_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((View) findText(c.get().getWindow().getDecorView(), "清理缓存").getParent()).performClick();
        // The activity is torn down right after the click, before the delayed tip. Advancing 3 s
        // then runs that tip against a destroyed screen, and the test passes if nothing throws.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the tip's delayed show
    }

    @Test
    public void emptyListsAndMissingRecordsDoNotBreak() throws Exception {
        RecordTabActivitySpf records = Robolectric.buildActivity(RecordTabActivitySpf.class).setup().get();
        RecyclerView list = recordList(records, 2); // 行驶证: nothing saved
        assertEquals(1, list.getAdapter().getItemCount()); // the empty row
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        // A long press on the empty row must open no confirmation dialog.
        assertNull(records.getWindow().getDecorView().findViewById(com.kongzue.dialogx.R.id.btn_selectPositive));

        // An id with no saved row: asking for a PDF must only show a toast and close the wait
        // dialog.
        Intent none = new Intent(app, QcrResultActivitySpf.class).putExtra("id", 404L);
        QcrResultActivitySpf result = Robolectric.buildActivity(QcrResultActivitySpf.class, none).setup().get();
        result.findViewById(R.id.spf_bar_right).performClick();
        waitFor(() -> "记录为空，无法生成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!waitShowing());

        Intent noCard = new Intent(app, MakeIdCardActivitySpf.class).putExtra("ids", 404L);
        MakeIdCardActivitySpf make = Robolectric.buildActivity(MakeIdCardActivitySpf.class, noCard).setup().get();
        // Clears the earlier toast so the poll below cannot pass on the previous screen's
        // identical message.
        ShadowToast.reset();
        make.findViewById(R.id.spf_bar_right).performClick();
        waitFor(() -> "记录为空，无法生成".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- job 6: record to word copies its text

    @Test
    public void recordToWordCopiesItsText() {
        // tv_result is an EditText on this screen; the copy button must put its text on the
        // clipboard unchanged.
        RecrodToWordActivitySpf screen = Robolectric.buildActivity(RecrodToWordActivitySpf.class).setup().get();
        ((EditText) screen.findViewById(R.id.tv_result)).setText("会议记录");
        screen.findViewById(R.id.iv_copy).performClick();
        idle();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("会议记录", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- helpers

    private Intent crop(File photo, int type) {
        // Builds the intent that opens the crop screen with a photo path and scan type, so
        // recognition tests can start there directly.
        return new Intent(app, CropImageActivity.class).putExtra("path", photo.getPath()).putExtra("argu", type);
    }

    private static boolean started(Activity activity, Class<?> screen) {
        // Takes every started intent, so a later call sees none of those already checked; a
        // started intent with no component is skipped.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return true;
        }
        return false;
    }

    private static boolean waitShowing() {
        // No instance at all counts as not showing.
        WaitDialog wait = WaitDialog.getInstance();
        return wait != null && wait.isShow();
    }

    /** Runs ScanCameraActivity with the intent, answers its camera with a photo of the lines. */
    private Intent takePhoto(Intent scanIntent, String... lines) throws Exception {
        assertEquals(ScanCameraActivity.class.getName(), scanIntent.getComponent().getClassName());
        Activity scan = Robolectric.buildActivity(ScanCameraActivity.class, scanIntent).setup().get();
        // The camera screen must ask for an image capture with an output uri. The test writes the
        // picture to that uri and returns RESULT_OK with no data, as a camera app does after
        // writing to EXTRA_OUTPUT.
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File tmp = textImage(new File(app.getFilesDir(), "shot.png"), lines);
        try (OutputStream os = app.getContentResolver().openOutputStream(out);
             FileInputStream in = new FileInputStream(tmp)) {
            in.transferTo(os);
        }
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertTrue(scan.isFinishing());
        // For an ID card side the camera screen returns its result to the caller; otherwise it
        // starts the next screen itself.
        if (scanIntent.getBooleanExtra("isId", false)) {
            assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
            return shadowOf(scan).getResultIntent();
        }
        return shadowOf(scan).getNextStartedActivity();
    }

    private void scanSide(IdCardChioseActivitySpf screen, int tile, String... lines) throws Exception {
        screen.findViewById(tile).performClick();
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        Intent photo = takePhoto(asked.intent, lines);
        // The photo intent is handed back as if the camera screen had returned it to the chooser.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, photo);
        // String.valueOf turns a null message into "null", so the poll keeps waiting until the
        // success text is set.
        waitFor(() -> "识别成功!".equals(String.valueOf(WaitDialog.getMessage())));
    }

    private String makePdf(Activity screen) throws Exception {
        File dir = com.pelnotra.lib_scan.ScanActivity.getOutputDirectory(screen);
        // The files are counted before the click; the new PDF is what raises the count.
        int before = dir.exists() ? dir.list().length : 0;
        screen.findViewById(R.id.spf_bar_right).performClick();
        waitFor(() -> dir.exists() && dir.list().length > before && !waitShowing());
        File pdf = null;
        // The newest file by modification time is taken; >= lets a later-listed file with an equal
        // time win.
        for (File f : dir.listFiles()) {
            if (pdf == null || f.lastModified() >= pdf.lastModified()) pdf = f;
        }
        // ISO-8859-1 maps each byte to one char, so binary streams survive and text markers can
        // still be found.
        String body = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(body.startsWith("%PDF-") && body.trim().endsWith("%%EOF"));
        return body;
    }

    private RecyclerView recordList(FragmentActivity records, int tab) {
        ((ViewPager) records.findViewById(R.id.contentViewPager)).setCurrentItem(tab);
        idle();
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // Tab 0 is matched as the only fragment that is not a record list. A typed tab n is
            // matched by a record-list fragment whose type argument is n - 1, so tab 3 finds type
            // 2. A fragment without arguments gets -1 and never matches a typed tab.
            boolean idTab = !(f instanceof QcrRecordListFragmentSpf);
            int type = f.getArguments() == null ? -1 : f.getArguments().getInt("type");
            if (tab == 0 ? idTab : !idTab && type == tab - 1) {
                // The list is looked up in that fragment's own view, so another tab's list with
                // the same id is not found.
                return f.getView().findViewById(R.id.rv_cas_list);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static void save(long id, String desc, String path, int type) {
        // Writes the row directly through the DAO, without any screen, with an explicit id so
        // tests can check which row is left.
        AA_APP.getDaoSession().getCommonQcrEntityDao().insert(new CommonQcrEntity(id, desc, path, type));
    }

    private static void clickDialogButton(Activity activity, int id) {
        // Dialogs are looked for in the activity's decor view; a missing button fails with the
        // message "dialog button".
        View button = activity.getWindow().getDecorView().findViewById(id);
        assertNotNull("dialog button", button);
        button.performClick();
        idle();
    }

    private static View findText(View v, String text) {
        // Depth-first search that returns the first TextView whose text matches exactly;
        // contentEquals compares with the view's CharSequence without converting it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int count(String s, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // is the number of matches: "a/x/x" split on "/x" gives three pieces, so the count is 2.
        // Pattern.quote makes part literal.
        return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** A white picture with the lines printed on it in black. */
    static File textImage(File file, String... lines) throws Exception {
        // The height grows by 110 px per line plus 80: three lines give 410 px, with baselines at
        // 100 + 110 i, that is 100, 210 and 320.
        Bitmap bmp = Bitmap.createBitmap(1100, 110 * lines.length + 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(56);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 100 + 110 * i, paint);
        }
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle() {
        // Runs every main-looper task due within the next 600 ms of looper time; other threads are
        // not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Lets the main looper and the worker threads (compression, OCR, PDF) run until cond holds. */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // The deadline is 120 s of real time. Each round advances the looper by 100 ms, then
        // sleeps 20 ms so worker threads can post their results.
        long end = System.nanoTime() + 120_000_000_000L;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        idle();
    }
}
