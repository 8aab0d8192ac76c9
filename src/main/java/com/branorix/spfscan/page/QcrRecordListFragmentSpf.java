/*
 * Lists the stored records of one type and lets the user open or delete them. getInstance puts the
 * type and tab title into the fragment arguments, and onCreateView reads them back. initView
 * builds the adapter over the shared mData list, wires the listeners and calls initData, which
 * refills mData from the DAO, filtered by type. The adapter and the fragment share mData, so every
 * change is made to that list in place and then announced to the adapter. A tap opens
 * QcrResultActivitySpf with the record id, and a long press runs a confirm dialog that removes the
 * record from the database and from the list.
 */
package com.branorix.spfscan.page;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.branorix.spfscan.AA_APP;
import com.branorix.spfscan.R;
import com.branorix.spfscan.base.SpfBaseFragment;
import com.branorix.spfscan.controller.QcrRecordAdapter;
import com.branorix.spfscan.entity.CommonQcrEntity;
import com.branorix.spfscan.entity.CommonQcrEntityDao;

import java.util.ArrayList;
import java.util.List;

public class QcrRecordListFragmentSpf extends SpfBaseFragment {

  @BindView(R.id.rv_cas_list)
  RecyclerView mRv;
  /**
   * The adapter is built over this exact list instance, so initData and delete must change it in
   * place rather than assign a new list.
   */
  List<CommonQcrEntity> mData = new ArrayList<>();
  QcrRecordAdapter mAdapter;
  /**
   * Used as the DAO filter value; it stays 0 when there are no arguments.
   */
  private int type;
  private String typeDesc;

  /**
   * Values go through the arguments bundle, so they are still there when the fragment is
   * re-created from its arguments.
   */
  public static QcrRecordListFragmentSpf getInstance(int type, String tabTitle) {
    QcrRecordListFragmentSpf fragment = new QcrRecordListFragmentSpf();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    bundle.putString("typeDesc", tabTitle);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_list;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
    Bundle args = getArguments();
    // The fields are set before super.onCreateView runs. With no bundle, type stays 0 and typeDesc
    // stays null.
    if (args != null) {
      type = args.getInt("type", 0);
      typeDesc = args.getString("typeDesc");
    }
    return super.onCreateView(inflater, group, bundle);
  }

  @Override
  protected void initView(View view) {
    mAdapter = new QcrRecordAdapter(R.layout.item_qcr_record, mData);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
    mRv.setLayoutManager(layoutManager);
    mRv.setAdapter(mAdapter);
    mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        // 10dp above and 10dp below each item, so two neighbouring items end up 20dp apart.
        outRect.top = QMUIDisplayHelper.dp2px(getContext(), 10);
        outRect.bottom = QMUIDisplayHelper.dp2px(getContext(), 10);
      }
    });
    mAdapter.setEmptyView(R.layout.empty_view, mRv);
    mAdapter.setOnItemLongClickListener((adapter, view1, item, position) -> {
      // The adapter position is passed on to delete, which uses it to index both the database
      // entity and mData.
      showDeleteDialog(position);
      return true;
    });
    mAdapter.setOnItemClick((adapter, view1, item, position) -> {
      Intent intent = new Intent(getContext(), QcrResultActivitySpf.class);
      // QcrResultActivitySpf reads this with getLongExtra("id", 0L) and loads the record by that
      // key.
      intent.putExtra("id", mData.get(position).getId());
      startActivity(intent);
    });
    initData();
  }

  private void initData() {
    // Clearing first keeps a repeated call from adding the same rows twice.
    mData.clear();
    List<CommonQcrEntity> list = AA_APP.getDaoSession()
        .getCommonQcrEntityDao()
        .queryBuilder()
        .where(CommonQcrEntityDao.Properties.Type.eq(type))
        .list();
    mData.addAll(list);
    mAdapter.notifyDataSetChanged();
  }

  private void showDeleteDialog(int pos) {
    MessageDialog.show("提示", "确定要删除吗？", "删除", "取消")
        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
          @Override
          public boolean onClick(MessageDialog baseDialog, View v) {
            delete(pos);
            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
            baseDialog.dismiss();
            return false;
          }
        });
  }

  private void delete(int position) {
    // The entity is fetched by index before it is removed from the list. Reversing these two lines
    // would delete the wrong row, or fail on the last item.
    AA_APP.getDaoSession().getCommonQcrEntityDao().delete(mData.get(position));
    mData.remove(position);
    mAdapter.notifyDataSetChanged();
  }
}
