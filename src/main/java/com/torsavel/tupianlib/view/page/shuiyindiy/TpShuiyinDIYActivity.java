/*
 * Screen for editing one saved Shuiyin record. It forwards clicks (all but back) to a
 * TpShuiyinDIYActivityPresenter and redraws itself only when that presenter calls back through the
 * View methods. onCreate wires the two check icons, the two settings rows and the item list, then
 * calls takeView with the intent extras, which starts the load. Lifecycle callbacks go straight to
 * the presenter, with dropView and pauseView sent before the superclass call. Each dialog callback
 * is forwarded as a separate presenter edit, and each such edit calls createBitmap and then
 * showData.
 */
package com.torsavel.tupianlib.view.page.shuiyindiy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.data.entity.Shuiyin;
import com.torsavel.tupianlib.view.adapter.ShuiyinItemAdapter;
import com.torsavel.tupianlib.view.custom.ArraySettingsDialog;
import com.torsavel.tupianlib.view.custom.BgSettingsDialog;
import com.torsavel.tupianlib.view.custom.TextSettingsDialog;
import com.torsavel.tupianlib.view.page.TpBaseActivity;

import java.util.List;

public class TpShuiyinDIYActivity extends TpBaseActivity implements TpShuiyinDIYActivityContract.View {
    private TpShuiyinDIYActivityContract.Presenter presenter;

    private ImageView ivMain;
    private ImageView ivChkBg;
    private ImageView ivChkArray;
    private RecyclerView rv;
    private ShuiyinItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_activity_shuiyindiy);
        // The presenter receives this activity as its Context. The listeners below read the field
        // only when clicked, so by then it is set.
        presenter = new TpShuiyinDIYActivityPresenter(this);

        // 顶部
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_save).setOnClickListener(v -> presenter.save());

        // 背景
        findViewById(R.id.iv_chk_bg).setOnClickListener(v -> presenter.changeBgEnable());
        findViewById(R.id.layout_bg).setOnClickListener(v -> presenter.showBgSettings());
        // 九宫格
        findViewById(R.id.iv_chk_array).setOnClickListener(v -> presenter.changeArrayEnable());
        findViewById(R.id.layout_array).setOnClickListener(v -> presenter.showArraySettings());

        // 视图
        rv = findViewById(R.id.rv);
        ivMain = findViewById(R.id.iv_main);
        // The same views whose click listeners were set above are kept so showData can swap their
        // checked and normal icons.
        ivChkBg = findViewById(R.id.iv_chk_bg);
        ivChkArray = findViewById(R.id.iv_chk_array);

        // Only Text items open an editor; selecting any other Item subtype does nothing. Each
        // dialog callback writes one field onto the selected item and hands the whole item, with
        // its list position, to setItemSettings. That method puts it back at the same index and
        // redraws.
        adapter = new ShuiyinItemAdapter(this, new ShuiyinItemAdapter.Callback() {
            @Override
            public void onSelect(int position, Shuiyin.Item item) {
                if (item instanceof Shuiyin.Text) {
                    Shuiyin.Text textItem = (Shuiyin.Text) item;
                    // The dialog is seeded with the item's current text, text colour and
                    // background colour.
                    new TextSettingsDialog(TpShuiyinDIYActivity.this, new TextSettingsDialog.Callback() {
                        @Override
                        public void setText(String text) {
                            textItem.text = text;
                            presenter.setItemSettings(position, textItem);
                        }

                        @Override
                        public void setTextColor(String textColor) {
                            textItem.textColor = textColor;
                            presenter.setItemSettings(position, textItem);
                        }

                        @Override
                        public void setBgColor(String bgColor) {
                            textItem.bgColor = bgColor;
                            presenter.setItemSettings(position, textItem);
                        }
                    }).show(textItem.text, textItem.textColor, textItem.bgColor);
                }
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // Called last so every view and the adapter exist before the presenter's load can call
        // showData or showItems. Extras may be null; the presenter then keeps id 0 and loads
        // nothing.
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // Dropped before the superclass teardown, so background results that arrive later find a
        // null view in the presenter and are ignored.
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showData(Shuiyin shuiyin) {
        // Called after the load and after every presenter edit, so Glide reloads the current
        // bitmap each time. A flag of exactly 1 shows the checked icon and any other value the
        // normal one; for example, isBg 0 or 2 both show unchecked.
        Glide.with(this).load(shuiyin.bitmap).into(ivMain);
        ivChkBg.setImageResource(shuiyin.mainParam.isBg == 1 ? R.mipmap.tp_diy_chk_checked : R.mipmap.tp_diy_chk_normal);
        ivChkArray.setImageResource(shuiyin.mainParam.isArray == 1 ? R.mipmap.tp_diy_chk_checked : R.mipmap.tp_diy_chk_normal);
    }

    @Override
    public void showItems(List<Shuiyin.Item> items) {
        // Replaces the adapter's list wholesale; the presenter calls this after the load and after
        // each item edit.
        adapter.setData(items);
    }

    @Override
    public void showBgSettings(String bgColor, int bgRadius) {
        // A fresh dialog is built on each call and seeded with the presenter's current values.
        // Each callback goes straight to the presenter, which applies that one change and redraws.
        new BgSettingsDialog(this, new BgSettingsDialog.Callback() {
            @Override
            public void setBgColor(String bgColor) {
                presenter.setBgColor(bgColor);
            }

            @Override
            public void setBgRadius(int bgRadius) {
                presenter.setBgRadius(bgRadius);
            }
        }).show(bgColor, bgRadius);
    }

    @Override
    public void showArraySettings(int rows, int cols, int margin) {
        // Same pattern as the background dialog: the current rows, cols and margin seed it, and
        // each change is applied on its own.
        new ArraySettingsDialog(this, new ArraySettingsDialog.Callback() {
            @Override
            public void setRows(int rows) {
                presenter.setRows(rows);
            }

            @Override
            public void setCols(int cols) {
                presenter.setCols(cols);
            }

            @Override
            public void setMargin(int margin) {
                presenter.setMargin(margin);
            }
        }).show(rows, cols, margin);
    }

    @Override
    public void close() {
        // Called by the presenter only after a successful save.
        finish();
    }
}
