/*
 * Exercises the letter-writing screen. setUp builds the activity and waits until its fragment has
 * opened the static JiantaoshuFragment.db, which the tests also query to list a category's
 * letters. A category is picked by clicking its item layout in typeList, the topic goes into
 * et_zhuti, and the letter appears in et_neirong. neirong() waits for that text because it is
 * filled asynchronously.
 */
package com.module.createchapter;

import static com.dradara.excel_lib_rary.WpsTestSupport.lastToast;
import static com.module.createchapter.ChapterActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.createchapter.fragment.JiantaoshuFragment;
import com.module.createchapter.ui.JiantaoshuActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JiantaoshuActivityTest {
    private ActivityController<JiantaoshuActivity> controller;
    private JiantaoshuActivity a;

    @Before
    public void setUp() throws Exception {
        // Cleared before the activity is built so the wait below cannot be satisfied by a database
        // from an earlier test.
        JiantaoshuFragment.db = null;
        controller = Robolectric.buildActivity(JiantaoshuActivity.class).setup();
        a = controller.get();
        idle();
        waitUntil(() -> JiantaoshuFragment.db != null);
    }

    @After
    public void tearDown() {
        controller.close();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private void pickCategory(int position) {
        RecyclerView list = a.findViewById(R.id.typeList);
        // The view-holder lookup yields null for positions that are not laid out, so this only
        // works for visible items.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout).performClick();
        idle();
    }

    /**
     * Waits until the field is non-empty and returns at once if it already holds text, so it does
     * not prove that a new letter was written.
     */
    private String neirong() throws InterruptedException {
        EditText et = a.findViewById(R.id.et_neirong);
        waitUntil(() -> et.getText().length() > 0);
        return et.getText().toString();
    }

    /**
     * Collects every detail stored for a classify in the book table; a generated letter must be
     * one of these.
     */
    private static List<String> letters(String classify) {
        List<String> out = new ArrayList<>();
        try (Cursor c = JiantaoshuFragment.db.rawQuery("select detail from book where classify = ?",
                new String[]{classify})) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    @Test
    public void createsAMatchingLetterChangesAndCopiesIt() throws Exception {
        RecyclerView list = a.findViewById(R.id.typeList);
        // The test then creates a letter without picking a category, relying on the first one,
        // 检讨书, being selected at start.
        assertEquals(6, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("检讨书", first.getText().toString());

        JiantaoshuFragment.db = null; // tapped before the background open has finished
        ((EditText) a.findViewById(R.id.et_zhuti)).setText("迟到");
        click(R.id.tv_create);
        String letter = neirong();
        // The letter must contain the topic and be one of that category's stored letters.
        assertTrue(letter, letter.contains("迟到") && letters("检讨书").contains(letter));

        click(R.id.tv_change); // the only 迟到 letter comes again
        assertEquals(letter, neirong());

        click(R.id.tv_copy);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the trimmed text, hence the comparison with letter.trim().
        assertEquals(letter.trim(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制全文！", lastToast());

        controller.recreate(); // a configuration change keeps one writer on the screen
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JiantaoshuFragment).count());
    }

    @Test
    public void loveLettersIgnoreTheTopicOtherCategoriesMatchIt() throws Exception {
        pickCategory(3); // 给女友: every letter of the category, whatever the topic
        ((EditText) a.findViewById(R.id.et_zhuti)).setText("随便");
        click(R.id.tv_create);
        assertTrue(letters("给女友").contains(neirong()));

        pickCategory(5); // 道歉信: the title must hold the topic
        // Switching category clears the content written for the previous one.
        assertEquals("", ((EditText) a.findViewById(R.id.et_neirong)).getText().toString());
        ((EditText) a.findViewById(R.id.et_zhuti)).setText("客户");
        click(R.id.tv_create);
        assertTrue(neirong().contains("尊敬的客户"));

        ((EditText) a.findViewById(R.id.et_zhuti)).setText("火星");
        click(R.id.tv_create);
        assertEquals("没有查到对应内容!", lastToast());

        ((EditText) a.findViewById(R.id.et_zhuti)).setText("");
        click(R.id.tv_create);
        assertEquals("主题不能为空!", lastToast());
    }
}
