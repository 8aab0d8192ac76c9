/*
 * Shows the dimensions of one ID-photo size and lets the user continue by camera or by picking an
 * image. The Card arrives as a serializable intent extra from show(), is read in onCreate and is
 * reused by every later step. The album button goes through PermissionUtil, then ImagePicker, and
 * its result comes back in onActivityResult, which forwards the chosen path and the card to
 * MakeActivityNew. The camera button hands the card straight to CameraActivity. Both routes finish
 * this screen.
 */
package com.ralvelio.modlue_photo_id.wz.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralvelio.modlue_photo_id.R;
import com.ralvelio.modlue_photo_id.wz.base.BaseActivity;
import com.ralvelio.modlue_photo_id.wz.entity.Card;
import com.ralvelio.modlue_photo_id.wz.util.ImagePicker;
import com.ralvelio.modlue_photo_id.wz.util.PermissionUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class SizeExplainActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_size_name;
    TextView tv_size_desc_mm;
    TextView tv_size_desc_px;
    TextView iv_xiangce;
    TextView iv_xiangji;
    /**
     * Separate request codes so that a permission result and a return from the permission-settings
     * screen can be told apart.
     */
    private final int REQUEST_PERMISSION_CODE = 14;
    private final int SET_PERMISSION_CODE = 15;
    private Card card;

    /**
     * Does nothing for a null card, so the screen is never started without the data it displays.
     */
    public static void show(Context context, Card card) {
        if (card == null) {
            return;
        }
        Intent intent = new Intent(context, SizeExplainActivity.class);
        intent.putExtra("card", card);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The card is read before super.onCreate so it is already set when the base class runs its
        // setup.
        card = (Card) getIntent().getSerializableExtra("card");
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // The text views below must already have been bound by initView at this point. A missing
        // card leaves the layout's default texts.
        if (card == null) {
            return;
        }
        // Each text is only replaced when both parts are nonzero. For example, w 35 and h 45 give
        // "35*45mm", while a zero width keeps the layout text.
        if (card.getW() != 0 && card.getH() != 0) {
            tv_size_desc_mm.setText(String.format("%s*%smm", card.getW(), card.getH()));
        }
        if (card.gethPx() != 0 && card.getwPx() != 0) {
            // Pixel text is width first, then height, e.g. wPx 413 and hPx 531 give "413*531px".
            tv_size_desc_px.setText(String.format("%s*%spx", card.getwPx(), card.gethPx()));
        }
        tv_size_name.setText(card.getName());
    }

    @Override
    protected int getLayout() {
        return R.layout.size_explain_new;
    }

    @Override
    protected void initView() {
        tv_size_name = findViewById(R.id.tv_size_name);
        tv_size_desc_mm = findViewById(R.id.tv_size_desc_mm_value);
        tv_size_desc_px = findViewById(R.id.tv_size_desc_px_value);
        iv_xiangce = findViewById(R.id.iv_xiangce);
        iv_xiangji = findViewById(R.id.iv_xiangji);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        iv_xiangce.setOnClickListener(this);
        iv_xiangji.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_xiangce) {
            // Requests the CAMERA permission and only opens the picker for a single image once it
            // is granted. The picked file returns through onActivityResult under
            // ImagePicker.REQUEST_CODE.
            PermissionUtil.requestPermissions(SizeExplainActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CODE,
                    new PermissionUtil.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            ImagePicker.getImagesPath(SizeExplainActivity.this, 1, false);
                        }

                        @Override
                        public void onPermissionDenied() {

                            // On denial, a dialog explains the need for the permission.
                            // SET_PERMISSION_CODE is the code that later comes back through
                            // onActivityResult.
                            PermissionUtil.showExsit(SizeExplainActivity.this, getString(R.string.need_permission_camera), new PermissionUtil.OnSetListener() {
                                @Override
                                public void onSueccess() {

                                }

                                @Override
                                public void onFailed() {

                                }
                            }, SET_PERMISSION_CODE);
                        }
                    });
        } else if (id == R.id.iv_xiangji) {
            // finish() removes this screen, so going back from the camera skips it.
            CameraActivity.show(SizeExplainActivity.this, card);
            finish();
        } else if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_right) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionUtil can call the listener registered in onClick.
        PermissionUtil.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded first, so PermissionUtil can handle its own codes before the
        // picker check below.
        PermissionUtil.onActivityResult(requestCode, SizeExplainActivity.this);

        if (requestCode == ImagePicker.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Only the first path is used. A path is forwarded only when the card is present
                // and the path is non-empty; otherwise the screen stays open.
                List<String> filePath = Matisse.obtainPathResult(data);
                if (filePath != null && filePath.size() > 0) {
                    if (!TextUtils.isEmpty(filePath.get(0))) {
                        if (card != null && !TextUtils.isEmpty(filePath.get(0))) {
                            MakeActivityNew.show(SizeExplainActivity.this, card, filePath.get(0), MakeActivityNew.class);
                            finish();
                        }
                    }
                }
            }
        }
    }
}
