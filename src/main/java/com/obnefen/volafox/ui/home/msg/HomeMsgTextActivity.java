package com.obnefen.volafox.ui.home.msg;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;

/**
 * 消息详情: the whole text of a message ("content").
 */
public class HomeMsgTextActivity extends JYActivity {

    @BindView(R.id.tv_msg_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_msg_text);
        setTitleText("消息详情");
        tvContent.setText(getIntent().getStringExtra("content"));
    }
}
