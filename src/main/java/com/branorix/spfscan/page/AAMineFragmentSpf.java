/*
 * Builds a profile screen with one grouped list of six rows and sends every row click through one
 * shared listener. The fragment supplies its layout through getLayoutId, and the bound views are
 * then filled in initView. The listener tells rows apart by comparing the clicked view to the item
 * fields by reference. This means those fields must be assigned in initView before any click can
 * match. The cache row shows a short tip on a delay rather than opening a screen.
 */
package com.branorix.spfscan.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.branorix.spfscan.R;
import com.branorix.spfscan.base.SpfBaseFragment;

public class AAMineFragmentSpf extends SpfBaseFragment {

    @BindView(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.ad_container)
    ViewGroup adContainer;

    @BindView(R.id.rl_user)
    public RelativeLayout rvUser;
    
    QMUICommonListItemView itemRecord;
    QMUICommonListItemView itemVip;
    QMUICommonListItemView itemCache;
    QMUICommonListItemView itemFeedback;
    QMUICommonListItemView itemQq;
    QMUICommonListItemView itemAboutUs;

    /**
     * One listener instance serves all six rows. Each branch checks reference equality with a
     * stored item field, so a row only reacts if its field is the same object that was added to
     * the section.
     */
    View.OnClickListener onClickListener = view -> {
        if (itemRecord == view) {
            startActivity(RecordTabActivitySpf.class);
        } else if (itemCache == view) {
            // Shows a success tip after a short delay, then hides it
            mGroupListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getContext returns null once the fragment is detached, and the tip builder
                    // needs a context.
                    if (getContext() == null) {
                        return; // left before the tip was due
                    }
                    final QMUITipDialog dialog = new QMUITipDialog.Builder(getContext())
                            .setTipWord("清除成功")
                            .create();
                    dialog.show();
                    // The lambda captures this specific dialog, so each tap dismisses only the tip
                    // it created.
                    mGroupListView.postDelayed(() -> dialog.dismiss(), 1000);
                }
            }, 1000);
        } else if (itemFeedback == view || itemAboutUs == view) {

        } else if (itemVip == view) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aa_mine;
    }

    @Override
    protected void initView(View root) {

        itemVip = mGroupListView.createItemView("会员中心");
        itemVip.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);


        itemRecord = mGroupListView.createItemView("扫描记录");
        itemRecord.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        // Unlike the other five rows, the cache row gets no chevron accessory.
        itemCache = mGroupListView.createItemView("清理缓存");

        itemFeedback = mGroupListView.createItemView("帮助与反馈");
        itemFeedback.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        itemAboutUs = mGroupListView.createItemView("关于我们");
        itemAboutUs.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        itemQq = mGroupListView.createItemView("联系客服");
        itemQq.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        // Rows appear in the order they are added here, not the order they were created, so the
        // VIP row comes first. The middle separator inset is 16dp on the left and 0 on the right,
        // converted to pixels for the screen density; for example, 16dp is 48px at density 3.
        QMUIGroupListView.newSection(getContext())
                .addItemView(itemVip, onClickListener)
                .addItemView(itemRecord, onClickListener)
                .addItemView(itemCache, onClickListener)
                .addItemView(itemFeedback, onClickListener)
                .addItemView(itemAboutUs, onClickListener)
                .addItemView(itemQq, onClickListener)
                .setMiddleSeparatorInset(QMUIDisplayHelper.dp2px(getContext(), 16), 0)
                .addTo(mGroupListView);

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
