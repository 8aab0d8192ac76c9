/*
 * Shows a fixed layout and keeps no state beyond its binding; the back control is the only
 * interaction.
 */
package com.module.createchapter.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.module.createchapter.databinding.ModuleCreatechapterXukunActivityJiaochengBinding;

public class JiaochengActivity extends AppCompatActivity {
    private ModuleCreatechapterXukunActivityJiaochengBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ModuleCreatechapterXukunActivityJiaochengBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // finish closes this screen and returns to whichever screen opened it.
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
