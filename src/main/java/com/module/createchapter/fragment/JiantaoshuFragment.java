/*
 * Draws a prewritten letter from a bundled SQLite database, chosen by category and topic. initView
 * fills a horizontal list with the six category names, opens the database on a background thread
 * into the static db, and wires the create, copy and change buttons. create reads the topic and
 * filters every book row, first by classify containing the selected category and then, for most
 * categories, by title containing the topic. It keeps the survivors in matches and picks one at
 * random; change draws again from those matches without a new query. The Handler drives the
 * loading dialog and puts content into the body field, so create must succeed before change or
 * copy have anything to use.
 */
package com.module.createchapter.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.zaltabex.libbasecoreui.mvp.BaseFragment;
import com.module.createchapter.adapter.TypeAdapter;
import com.module.createchapter.bean.BookBean;
import com.module.createchapter.bean.TypeBean;
import com.module.createchapter.data.DBhelper;
import com.module.createchapter.data.QueryUtils;
import com.module.createchapter.databinding.ModuleCreatechapterXukunFragmentJiantaoshuBinding;
import com.module.createchapter.utils.RandomUtil;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptDialog;

public class JiantaoshuFragment extends BaseFragment {
    private ModuleCreatechapterXukunFragmentJiantaoshuBinding binding;
    public static SQLiteDatabase db;
    private ArrayList<TypeBean> data = new ArrayList<>();
    private TypeAdapter adapter;
    /**
     * Order matters: each name's index is the position passed to initHint, and entry 0 is the one
     * preselected in initData, matching the starting title.
     */
    private String[] names = {"检讨书", "保证书", "学生党", "给女友", "给男友", "道歉信"};
    private PromptDialog promptDialog;
    /**
     * Holds the selected category name that create matches against each row's classify, so it
     * starts equal to names[0] to agree with the preselected entry.
     */
    private String title = "检讨书";
    private String zhuti;
    private String zishu;
    private String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ModuleCreatechapterXukunFragmentJiantaoshuBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    private void initView() {
        promptDialog = new PromptDialog(getActivity());
        initDataBase();
        initData();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.typeList.setLayoutManager(manager);
        adapter = new TypeAdapter(getActivity(), data);
        binding.typeList.setAdapter(adapter);
        // Picking a category resets the title, hint and both text fields, then marks exactly one
        // entry as selected so the adapter redraws a single highlight.
        adapter.setonItemClickListener(new TypeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                title = data.get(position).getName();
                initHint(position);
                binding.etNeirong.setText("");
                binding.etZhuti.setText("");
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(i).setSelect(1);
                    } else {
                        data.get(i).setSelect(0);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        binding.tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
        binding.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy();
            }
        });
        binding.tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change();
            }
        });
    }

    /**
     * Positions without a branch leave the current hint unchanged.
     */
    private void initHint(int position) {
        if (position == 0) {
            binding.etZhuti.setHint("例,迟到,旷课，小学生，中学生等");
        } else if (position == 1) {
            binding.etZhuti.setHint("例,学生，老师，老公，老婆，纪律，旷工等");
        } else if (position == 2) {
            binding.etZhuti.setHint("例,学生党");
        } else if (position == 3) {
            binding.etZhuti.setHint("例,给女友");
        } else if (position == 4) {
            binding.etZhuti.setHint("例,给男友");
        } else if (position == 5) {
            binding.etZhuti.setHint("例,老师，客户，女友，男友等");
        } else if (position == 6) {
            binding.etZhuti.setHint("例,");
        }
    }

    /**
     * The open runs off the main thread, so db can still be null when the user first taps create,
     * which is why create checks it.
     */
    private void initDataBase() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                db = DBhelper.getAssetsDatabase(getActivity(), "book.db");
            }
        }).start();
    }

    private void initData() {
        data.clear();
        for (int i = 0; i < names.length; i++) {
            TypeBean entity = new TypeBean();
            entity.setName(names[i]);
            if (i == 0) {
                entity.setSelect(1);
            } else {
                entity.setSelect(0);
            }
            data.add(entity);
        }
    }

    /**
     * Message 0 shows the loading dialog, 1 dismisses it with a success toast, and 2 writes
     * content into the body field and dismisses it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    promptDialog.showLoading("生成中...");
                    break;
                case 1:
                    promptDialog.dismiss();
                    ToastUtils.showShort("生成成功！");
                    break;
                case 2:
                    binding.etNeirong.setText(content);
                    promptDialog.dismiss();
                    break;
            }
        }
    };

    public void create() {
        // content starts as the current body text, so the early returns that post message 2 write
        // that same text back and only close the dialog.
        zhuti = binding.etZhuti.getText().toString();
        zishu = binding.etZishu.getText().toString();
        content = binding.etNeirong.getText().toString();
        if (zhuti == null || zhuti.isEmpty()) {
            ToastUtils.showShort("主题不能为空!");
            return;
        }
        mHandler.sendEmptyMessage(0);
        if (db == null) {
            // The background open has not finished; the manager hands out the same database.
            db = DBhelper.getAssetsDatabase(getActivity(), "book.db");
        }
        // Every row of the book table is loaded, then filtered in memory.
        ArrayList<BookBean> queryBook = QueryUtils.queryBook(db, "book");
        if (queryBook == null || queryBook.size() == 0) {
            mHandler.sendEmptyMessage(2);
            ToastUtils.showShort("没有查到对应内容!");
            return;
        }
        ArrayList<BookBean> categoryBooks = new ArrayList<>();
        for (int i = 0; i < queryBook.size(); i++) {
            // This is a substring test, so a row whose classify names several categories is found
            // under each of them.
            if (queryBook.get(i).getClassify().contains(title)) {
                categoryBooks.add(queryBook.get(i));
            }
        }
        if (categoryBooks.size() == 0) {
            mHandler.sendEmptyMessage(2);
            ToastUtils.showShort("没有查到对应内容!");
            return;
        }
        matches.clear();
        // For 给男友, 给女友 and 学生党, every category row qualifies and the topic is ignored. The other
        // categories also need the row title to contain the topic; for example, topic 迟到 keeps
        // only titles containing 迟到.
        for (int i = 0; i < categoryBooks.size(); i++) {
            if (title.contains("给男友")) {
                matches.add(categoryBooks.get(i));
            } else if (title.contains("给女友")) {
                matches.add(categoryBooks.get(i));
            } else if (title.contains("学生党")) {
                matches.add(categoryBooks.get(i));
            } else {
                if (categoryBooks.get(i).getTitle().contains(zhuti)) {
                    matches.add(categoryBooks.get(i));
                }
            }
        }
        if (matches == null || matches.size() == 0) {
            mHandler.sendEmptyMessage(2);
            ToastUtils.showShort("没有查到对应内容!");
            return;
        }
        int size = matches.size();
        // The bounds are 0 and size - 1, the index range of matches. With one match, both bounds are
        // 0.
        int index = RandomUtil.getChapterId(0, size - 1);
        if (size > 0) {
            // The loop stops at position index, so content becomes the detail of that randomly
            // chosen match.
            for (int i = 0; i < matches.size(); i++) {
                if (i == index) {
                    content = matches.get(i).getDetail();
                    break;
                }
            }
        }
        // After one second, message 2 writes the chosen detail into the body and closes the
        // loading dialog, so the dialog stays up for at least that long.
        mHandler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Filled by create and reused by change. It is cleared only once create passes the category
     * check, so an earlier return leaves the previous set in place for change.
     */
    ArrayList<BookBean> matches = new ArrayList<>();

    public void copy() {
        // This copies content, which is the text last picked or read by create or change, trimmed.
        // Edits made in the body field after that are not included.
        if (content == null || content.isEmpty()) {
            ToastUtils.showShort("请先生成文章！");
            return;
        }
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        ToastUtils.showShort("已经复制全文！");
    }

    public void change() {
        // change never queries the database, so it only works after a create in this fragment has
        // produced matches.
        if (matches == null || matches.size() == 0) {
            mHandler.sendEmptyMessage(2);
            ToastUtils.showShort("没有查到对应内容!");
            return;
        }
        int size = matches.size();
        int index = RandomUtil.getChapterId(0, size - 1);
        if (size > 0) {
            for (int i = 0; i < matches.size(); i++) {
                if (i == index) {
                    content = matches.get(i).getDetail();
                    break;
                }
            }
        }
        // The text is set at once, and message 2 writes the same content again a second later and
        // dismisses any open dialog.
        binding.etNeirong.setText(content);
        mHandler.sendEmptyMessageDelayed(2, 1000);
    }
}
