/*
 * Shows template categories as tabs above a two-column grid of templates. When the view is
 * created, it loads every category, rebuilds the tabs in the same order as the kinds list, and
 * loads the first category's templates. Selecting a tab later loads the templates for the kind at
 * that tab's position. Tapping a grid item opens that template through WpsHelper with its id and
 * stored file URL.
 */
package com.dradara.excel_lib_rary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.dradara.excel_lib_rary.R;
import com.dradara.excel_lib_rary.adapter.TemplateAdapter;
import com.dradara.excel_lib_rary.data.RemoteResp;
import com.dradara.excel_lib_rary.data.entity.Kind;
import com.dradara.excel_lib_rary.data.entity.Template;
import com.dradara.excel_lib_rary.listener.LoadDataListener;
import com.dradara.excel_lib_rary.util.WpsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板列表
 *
 */
public class TemplateListFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    RecyclerView recyclerView;
    TabLayout tabLayout;
    TemplateAdapter adapter;
    /**
     * Mirrors the tabs: tab position i matches kinds.get(i), so both must be rebuilt together.
     */
    List<Kind> kinds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wps_fragment_template_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tab);
        recyclerView = view.findViewById(R.id.rv_list);
        // The listener is attached before any tabs exist, so any selection made while getAllKind
        // builds the tabs already reaches onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
        initRv();
        getAllKind();

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        //得到分类后，根据分类得到模板列表
        try {
            // With no kinds loaded, there is no id to map the tab to. An index or null failure
            // below is caught and only printed.
            if (kinds.size() == 0) {
                return;
            }
            getTemplate(kinds.get(tab.getPosition()).getId().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void initRv() {
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new TemplateAdapter(R.layout.wps_item_template);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Both values come from the same row's filemodulemodel. The outer adapter field is
            // named in full because the lambda parameter shadows it.
            String file_id = TemplateListFragment.this.adapter.getItem(position).getFilemodulemodel().getId().toString();
            String url = TemplateListFragment.this.adapter.getItem(position).getFilemodulemodel().getOss_file();
            WpsHelper.openTemplate(getContext(), file_id, url);
        });
    }

    /**
     * 获取分类
     */
    private void getAllKind() {
        RemoteResp.getAllKind(new LoadDataListener<List<Kind>>() {
            @Override
            public void onSuccess(List<Kind> data) {
                // kinds is refilled before tabs are added, so a tab selected during addTab already
                // finds its kind at the same index.
                kinds.clear();
                kinds.addAll(data);
                tabLayout.removeAllTabs();
                for (Kind kind : data) {
                    TabLayout.Tab tab = tabLayout.newTab().setText(kind.getName());
                    tabLayout.addTab(tab);
                }
                // With no kinds there are no tabs, and the grid keeps its previous content.
                if (!kinds.isEmpty()) {
                    getTemplate(kinds.get(0).getId().toString());
                }
            }

            @Override
            public void onError(String err) {
                // The screen may be left before the answer comes; the toast needs it attached.
                if (getContext() != null) {
                    Toast.makeText(getContext(), err, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 获取分类下的模板
     *
     * @param id 分类id
     */
    private void getTemplate(String id) {
        RemoteResp.getTemplateByKind(id, new LoadDataListener<List<Template.SonFilesBean>>() {
            @Override
            public void onSuccess(List<Template.SonFilesBean> data) {
                // Replaces the grid with this kind's templates; when several responses come back,
                // the last one to arrive wins.
                adapter.setNewInstance(data);
            }

            @Override
            public void onError(String err) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), err, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }
}
