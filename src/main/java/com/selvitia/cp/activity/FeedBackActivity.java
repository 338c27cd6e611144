/*
 * Collects feedback text and hands it off through a share chooser: the title bar's back arrow
 * closes the screen, and the button runs sendFeedBack, which checks the text and then starts the
 * chooser.
 */
package com.selvitia.cp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvitia.cp.R;

/**
 * 意见反馈：the text goes to the user's mail or message app, picked in a chooser.
 */
public class FeedBackActivity extends AppCompatActivity {
    private EditText mContentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ((TextView) findViewById(R.id.id_tv_title)).setText("意见反馈");
        ImageView leftIv = (ImageView) findViewById(R.id.id_iv_title_left);
        leftIv.setVisibility(View.VISIBLE);
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mContentEt = (EditText) findViewById(R.id.feed_back_et);
        findViewById(R.id.feed_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedBack();
            }
        });
    }

    private void sendFeedBack() {
        // Trimmed first, so input of only spaces or newlines counts as empty and gets the prompt
        // instead of a chooser.
        String content = mContentEt.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // createChooser shows the app picker every time rather than a remembered default; the
        // screen finishes right after starting it, so it closes whether or not the user sends
        // anything.
        startActivity(Intent.createChooser(intent, "选择发送方式"));
        finish();
    }
}
