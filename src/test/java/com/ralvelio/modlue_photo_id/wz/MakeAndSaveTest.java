/*
 * Runs the ID-photo flow from a generated portrait. MakeActivityNew makes the photo at the card's
 * pixel size, recolours its backdrop, beautifies it, and saves it on "next". PrepareViewActivity
 * lays copies onto a print sheet and saves both photo and sheet. Other tests cover an unsupported
 * card size, a refused photo key, stickers that keep their place and leave no trace once removed,
 * an unreachable gateway, and an old maker destroyed mid-request. make supplies the card and
 * portrait path as extras. Results arrive from background work, so every check polls through
 * waitFor.
 */
package com.ralvelio.modlue_photo_id.wz;

import static com.ralvelio.modlue_photo_id.wz.IdPhotoTestSupport.bitmapOf;
import static com.ralvelio.modlue_photo_id.wz.IdPhotoTestSupport.near;
import static com.ralvelio.modlue_photo_id.wz.IdPhotoTestSupport.portrait;
import static com.ralvelio.modlue_photo_id.wz.IdPhotoTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.aliy.Client;
import com.ralvelio.modlue_photo_id.wz.aliy.PostByAppKey;
import com.ralvelio.modlue_photo_id.wz.data.DataProvider;
import com.ralvelio.modlue_photo_id.wz.entity.Card;
import com.ralvelio.modlue_photo_id.wz.view.MakeActivity;
import com.ralvelio.modlue_photo_id.wz.view.MakeActivityNew;
import com.ralvelio.modlue_photo_id.wz.view.PrepareViewActivity;
import com.ralvelio.modlue_photo_id.wz.widget.MakeBottomContainerTwo;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The make and save jobs, through the stand-in ID-photo service the client reaches in-process. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeAndSaveTest {
    /**
     * Backdrop colours the made photo should show, compared through near's tolerance.
     */
    private static final int BLUE = 0xff4e80da;
    private static final int RED = 0xffb82b24;
    private final Application app = RuntimeEnvironment.getApplication();

    private MakeActivityNew make(Card card) throws Exception {
        Intent intent = new Intent(app, MakeActivityNew.class).putExtra("card", card)
                .putExtra("path", portrait(app).getAbsolutePath());
        return Robolectric.buildActivity(MakeActivityNew.class, intent).setup().get();
    }

    @Test
    public void photoIsMadeRecolouredBeautifiedAndSaved() throws Exception {
        Card card = DataProvider.getListOne().get(0); // 一寸 25x35 mm, 295x413 px
        MakeActivityNew make = make(card);
        ImageView main = make.findViewById(R.id.iv_main);
        waitFor("the made photo", () -> bitmapOf(main) != null);
        Bitmap made = bitmapOf(main);
        // The made photo matches the card's pixel size exactly.
        assertEquals(295, made.getWidth());
        assertEquals(413, made.getHeight());
        // The corner is the replaced backdrop, while the face pixel keeps the head colour portrait
        // drew.
        assertTrue(near(BLUE, made.getPixel(3, 3)));
        assertTrue(near(0xffe1b496, made.getPixel(147, 200))); // the face stays

        // a second colour: red, through /changebg with the photo_key
        make.findViewById(R.id.tv_bg).performClick();
        // Waits until the colour list has laid out position 3. Clicking that item turns the
        // backdrop red, as the next wait checks.
        waitFor("the colour list", () -> ((RecyclerView) make.findViewById(R.id.rv_bg_color)).findViewHolderForAdapterPosition(3) != null);
        ((RecyclerView) make.findViewById(R.id.rv_bg_color)).findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor("the red photo", () -> near(RED, bitmapOf(main).getPixel(3, 3)));

        // beauty: smoothing and whitening change the pixels
        Bitmap before = bitmapOf(main);
        int face = before.getPixel(147, 200);
        SeekBar whiten = make.findViewById(R.id.seekbar_meibai);
        // setProgress does not call onStopTrackingTouch, so the container's callback is invoked
        // directly to apply the whitening.
        whiten.setProgress(8);
        ((MakeBottomContainerTwo) make.findViewById(R.id.bottom_container)).onStopTrackingTouch(whiten);
        // Compares references: this waits for a new Bitmap object in the view, not for changed
        // pixels.
        waitFor("the beautified photo", () -> bitmapOf(main) != before);
        int whiter = bitmapOf(main).getPixel(147, 200);
        // The low byte is the blue channel, and whitening must raise it at the face pixel.
        assertTrue((whiter & 0xff) > (face & 0xff));

        // next: saves the edited photo and opens the preview
        make.findViewById(R.id.next).performClick();
        // Peeking leaves the intent queued, so the next line can still take it.
        waitFor("the preview", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent prepareIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PrepareViewActivity.class.getName(), prepareIntent.getComponent().getClassName());
        // The preview receives the red colour chosen above.
        assertEquals("red", ((com.ralvelio.modlue_photo_id.wz.entity.ColorEntity) prepareIntent.getSerializableExtra("curColor")).getColorArguCode());

        PrepareViewActivity prepare = Robolectric.buildActivity(PrepareViewActivity.class, prepareIntent).setup().get();
        ImageView sheetView = prepare.findViewById(R.id.iv_paiban);
        waitFor("the print sheet", () -> bitmapOf(sheetView) != null);
        prepare.findViewById(R.id.save_container).performClick();
        waitFor("the save", () -> "保存成功到相册".equals(ShadowToast.getTextOfLatestToast()));

        File[] photos = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((d, n) -> n.startsWith("JPEG_down"));
        assertEquals(1, photos.length);
        Bitmap saved = BitmapFactory.decodeFile(photos[0].getPath());
        // The saved photo keeps the card's height of 413 px.
        assertEquals(413, saved.getHeight());
        // Config.SAVE_DIR must hold exactly one print sheet after one save.
        File[] sheets = new File(Config.SAVE_DIR).listFiles();
        assertEquals(1, sheets.length);
        Bitmap sheet = BitmapFactory.decodeFile(sheets[0].getPath());
        // 413 px over 3.5 cm gives 118 px per cm, so the sheet is about 1793 by 1203 px.
        float radio = 413 / 3.5f; // px per cm
        assertEquals((int) (15.2f * radio), sheet.getWidth());
        assertEquals((int) (10.2f * radio), sheet.getHeight());
        // 4 across, 2 down: the first copy's corner sits one gap in from the sheet's corner
        float xGap = (15.2f - 4 * 2.5f) / 5, yGap = (10.2f - 2 * 3.5f) / 3;
        assertTrue(near(saved.getPixel(3, 3), sheet.getPixel((int) (xGap * radio) + 4, (int) (yGap * radio) + 4)));
        // Outside the copies, the sheet is white.
        assertTrue(near(0xffffffff, sheet.getPixel(2, 2)));
    }

    @Test
    public void serviceErrorShowsItsMessageAndNoPhoto() throws Exception {
        // Spec 999 is not one the service supports. It answers with an error toast and no photo,
        // and "next" then starts nothing.
        Card unknown = new Card(999, "未知", 25, 35, 295, 413, R.mipmap.aa_icon_yicun);
        MakeActivityNew make = make(unknown);
        waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("不支持的证件照规格: 999", ShadowToast.getTextOfLatestToast());
        make.findViewById(R.id.next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownPhotoKeyIsRefused() throws Exception {
        String[] answer = new String[1];
        // The assertion that follows requires the callback to have run before getBgByPhotoKey
        // returns.
        PostByAppKey.getBgByPhotoKey("no-such-key", "white", result -> answer[0] = result);
        assertNotNull(answer[0]);
        JSONObject json = new JSONObject(answer[0]);
        // A non-zero status marks a refusal, with the reason in errmsg.
        assertTrue(json.getInt("status") != 0);
        assertEquals("photo_key 无效", json.getString("errmsg"));
    }

    @Test
    public void stickerKeepsItsPlaceAndALaterSaveHasOnlyTheStickersShown() throws Exception {
        MakeActivityNew make = make(DataProvider.getListOne().get(0));
        ImageView main = make.findViewById(R.id.iv_main);
        waitFor("the made photo", () -> bitmapOf(main) != null);
        // Opens the sticker function and runs its posted work before a sticker is added from the
        // asset path.
        make.onFuzFunClick();
        shadowOf(Looper.getMainLooper()).idle();
        make.onStickerCheck("nan/nan1.png");
        StickerView stickers = make.findViewById(R.id.sticker_panel);
        // A copy of the matrix, so the check after saving compares against the placement from
        // before the save.
        Matrix placed = new Matrix(stickers.getBank().values().iterator().next().matrix);

        make.findViewById(R.id.next).performClick();
        waitFor("the preview", () -> shadowOf(app).peekNextStartedActivity() != null);
        Bitmap first = BitmapFactory.decodeFile(shadowOf(app).getNextStartedActivity().getStringExtra("makedFilePath"));
        // Saving must not move the sticker on screen.
        assertEquals(placed, stickers.getBank().values().iterator().next().matrix);

        // back from the preview, the sticker taken off: the next photo has none
        stickers.clear();
        make.findViewById(R.id.next).performClick();
        waitFor("the second preview", () -> shadowOf(app).peekNextStartedActivity() != null);
        Bitmap second = BitmapFactory.decodeFile(shadowOf(app).getNextStartedActivity().getStringExtra("makedFilePath"));
        // differing samples every fourth pixel. The first save holds the sticker, so over 100
        // samples differ from the plain photo. The second save, made after the stickers were
        // cleared, matches it at every sample.
        assertTrue(differing(bitmapOf(main), first) > 100);
        assertEquals(0, differing(bitmapOf(main), second));
    }

    @Test
    public void unreachableServiceEndsTheWait() throws Exception {
        String gateway = Client.gateway;
        // The static gateway is restored in finally so later tests reach the normal service.
        Client.gateway = "http://127.0.0.1:1";
        try {
            make(DataProvider.getListOne().get(0));
            // Passes only when the waiting dialog closes after the request fails.
            waitFor("the wait to end", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Client.gateway = gateway;
        }
    }

    @Test
    public void oldMakerClosedDuringItsRequestGetsNoLateResult() throws Exception {
        Intent intent = new Intent(app, MakeActivity.class).putExtra("card", DataProvider.getListOne().get(0))
                .putExtra("path", portrait(app).getAbsolutePath());
        // Created and destroyed at once, while its request is still running. The loop gives it up
        // to 100 rounds of 50 ms to post a result, and none may show.
        Robolectric.buildActivity(MakeActivity.class, intent).setup().destroy();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Assumes b is at least as large as a. Counts 4-pixel-grid samples whose colours are not near.
     */
    private static int differing(Bitmap a, Bitmap b) {
        int n = 0;
        for (int x = 0; x < a.getWidth(); x += 4) {
            for (int y = 0; y < a.getHeight(); y += 4) {
                if (!near(a.getPixel(x, y), b.getPixel(x, y))) n++;
            }
        }
        return n;
    }
}
