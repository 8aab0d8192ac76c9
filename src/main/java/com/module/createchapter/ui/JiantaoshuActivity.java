/*
 * Acts only as a host screen for JiantaoshuFragment, which does all the work. The fragment is
 * placed in fragment_jiantaoshu once and reused when the activity is recreated.
 */
package com.module.createchapter.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.module.createchapter.R;
import com.module.createchapter.databinding.ModuleCreatechapterXukunActivityJiantaoshuBinding;
import com.module.createchapter.fragment.JiantaoshuFragment;

public class JiantaoshuActivity extends AppCompatActivity {
    private ModuleCreatechapterXukunActivityJiantaoshuBinding binding;
    private JiantaoshuFragment jiantaoshuFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ModuleCreatechapterXukunActivityJiantaoshuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A recreated screen gets its fragment back from the saved state.
        jiantaoshuFragment = (JiantaoshuFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_jiantaoshu);
        // Adding unconditionally would lay a second fragment over the restored one after a
        // configuration change.
        if (jiantaoshuFragment == null) {
            jiantaoshuFragment = new JiantaoshuFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_jiantaoshu, jiantaoshuFragment).commit();
        }
    }
}
