/*
 * Shows the message text passed in the "content" extra under the fixed title 消息详情.
 * HomeMsgListActivity fills that extra for messages it opens as plain text.
 */
package com.obnefen.volafox.ui.home.msg;

import android.os.Bundle;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;

/**
 * 消息详情: the whole text of a message ("content").
 */
public class HomeMsgTextActivity extends JYActivity {

    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_msg_text);
        tvContent = findView(R.id.tv_msg_content);
        setTitleText("消息详情");
        tvContent.setText(getIntent().getStringExtra("content"));
    }
}
