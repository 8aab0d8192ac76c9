package com.branorix.spfscan.page;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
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
import com.branorix.spfscan.controller.IdCardAdapter;
import com.branorix.spfscan.entity.IdCardEntiry;
import com.branorix.spfscan.find_id.OnItemLongClickListener;
import com.branorix.spfscan.find_id.RVBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class IdCardListFragmentSpf extends SpfBaseFragment {
    @BindView(R.id.rv_cas_list)
    RecyclerView mRv;
    /**
     * Handed to the adapter at creation and afterwards changed only in place (clear, addAll,
     * remove), each time followed by notifyDataSetChanged.
     */
    private List<IdCardEntiry> mData = new ArrayList<>();
    IdCardAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView(View rootView) {
        adapter = new IdCardAdapter(R.layout.item_id_card, mData);
        mRv.setAdapter(adapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 10 dp above and below every item, so neighbouring items end up 20 dp apart.
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = QMUIDisplayHelper.dp2px(getContext(),10);
                outRect.bottom = QMUIDisplayHelper.dp2px(getContext(),10);
            }
        });
        adapter.setOnItemClick((itemAdapter, itemView, entiry, position) -> {
            Intent intent = new Intent(getContext(), MakeIdCardActivitySpf.class);
            // The record's ids key is passed as "ids", which MakeIdCardActivitySpf uses to load
            // the record from the database again.
            intent.putExtra("ids",mData.get(position).getIds());
            startActivity(intent);
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener<IdCardEntiry>() {
            @Override
            public boolean onItemLongClick(RVBaseAdapter<IdCardEntiry> adapter, View itemView, IdCardEntiry entiry, int position) {
                showDeleteDialog(position);
                // Returning true consumes the long press.
                return true;
            }
        });
        adapter.setEmptyView(R.layout.empty_view,mRv);
        // Data loads only when the view is set up; records saved elsewhere appear when the view is
        // created again.
        initData();
    }

    private void initData() {
        mData.clear();
        // Reads every stored row in one call.
        List<IdCardEntiry> idCardEntiries = AA_APP.getDaoSession().getIdCardEntiryDao().loadAll();
        mData.addAll(idCardEntiries);
        adapter.notifyDataSetChanged();
    }

    /**
     * MessageDialog
     */
    private void showDeleteDialog(int pos) {
        // Only the delete button has a handler; it deletes, shows a toast and dismisses. The
        // position is fixed when the dialog opens.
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


    private void delete(int pos){
        // The entity is fetched by index and deleted from the database before it is removed from
        // mData; pos must still be a valid index at this point.
        AA_APP.getDaoSession().getIdCardEntiryDao().delete(mData.get(pos));
        mData.remove(pos);
        adapter.notifyDataSetChanged();

    }

}
