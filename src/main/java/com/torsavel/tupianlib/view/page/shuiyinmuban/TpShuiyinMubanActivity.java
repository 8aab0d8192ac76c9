/*
 * Shows a screen with a vertical category list and a two-column grid of Shuiyin templates, both
 * filled by the presenter through showCategory and showMuban. Picking a category writes it into
 * tvTag and asks the presenter to reload the grid. Picking a template opens TpShuiyinDIYActivity
 * with that item's id under the "id" extra. Lifecycle callbacks are forwarded to the presenter,
 * which is attached only at the end of onCreate, after both adapters exist.
 */
package com.torsavel.tupianlib.view.page.shuiyinmuban;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavel.tupianlib.R;
import com.torsavel.tupianlib.data.entity.Shuiyin;
import com.torsavel.tupianlib.view.adapter.ShuiyinCategoryAdapter;
import com.torsavel.tupianlib.view.adapter.ShuiyinMubanAdapter;
import com.torsavel.tupianlib.view.page.TpBaseActivity;
import com.torsavel.tupianlib.view.page.shuiyindiy.TpShuiyinDIYActivity;

import java.util.List;

public class TpShuiyinMubanActivity extends TpBaseActivity implements TpShuiyinMubanActivityContract.View {

    private TpShuiyinMubanActivityContract.Presenter presenter;

    private RecyclerView rvCategory;
    private ShuiyinCategoryAdapter shuiyinCategoryAdapter;
    private RecyclerView rvMuban;
    private ShuiyinMubanAdapter shuiyinMubanAdapter;
    private TextView tvTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tp_activity_shuiyinmuban);

        // The presenter is created before the adapter callbacks that call it, but it is given the
        // view only at the end of onCreate.
        presenter = new TpShuiyinMubanActivityPresenter(this);

        findViewById(R.id.iv_back).setOnClickListener((v)->{
            onBackPressed();
        });
        rvCategory = findViewById(R.id.rv_category);
        tvTag = findViewById(R.id.tv_tag);
        rvMuban = findViewById(R.id.rv_muban);

        shuiyinCategoryAdapter = new ShuiyinCategoryAdapter(this, new ShuiyinCategoryAdapter.Callback() {
            @Override
            public void onSelect(int position, String category) {
                // The label changes at once, while the grid changes only when the presenter's
                // asynchronous query delivers its list.
                tvTag.setText(category);
                presenter.setCategory(category);
            }
        });

        rvCategory.setAdapter(shuiyinCategoryAdapter);
        rvCategory.setLayoutManager(new LinearLayoutManager(this));

        shuiyinMubanAdapter = new ShuiyinMubanAdapter(this, new ShuiyinMubanAdapter.Callback() {
            @Override
            public void onSelect(int position, Shuiyin shuiyin) {
                Intent intent = new Intent(TpShuiyinMubanActivity.this, TpShuiyinDIYActivity.class);
                // Only the template's id travels to the next screen; the Shuiyin object itself is
                // not put in the intent.
                intent.putExtra("id", shuiyin.id);

                TpShuiyinMubanActivity.this.startActivity(intent);

            }
        });

        rvMuban.setAdapter(shuiyinMubanAdapter);
        rvMuban.setLayoutManager(new GridLayoutManager(this, 2));

        // Attached last so that results the presenter posts find both adapters already set up;
        // getExtras returns null when the activity was started without extras.
        presenter.takeView(this, getIntent().getExtras());

    }

    @Override
    protected void onDestroy() {
        // The presenter drops its view before the activity is torn down, so query results arriving
        // later are discarded by its null checks.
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
        // The presenter is paused before super.onPause, mirroring onResume where it is resumed
        // after super.onResume.
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCategory(List<String> stringList) {
        // Called by the presenter on the main thread, because its observers use
        // AndroidSchedulers.mainThread().
        shuiyinCategoryAdapter.setData(stringList);

    }

    @Override
    public void showMuban(List<Shuiyin> shuiyinList) {
        shuiyinMubanAdapter.setData(shuiyinList);
    }
}
