package com.kf.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Example of the game's own activity, which SplashActivity opens as mainActivity.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("游戏主界面");
        root.addView(title);
        Button crash = new Button(this);
        crash.setText("模拟崩溃");
        crash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                throw new IllegalStateException("game crashed on purpose");
            }
        });
        root.addView(crash);
        setContentView(root);
    }
}
