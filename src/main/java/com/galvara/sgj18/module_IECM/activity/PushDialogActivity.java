/*
 * Dialog-style screen that shows a pushed message and a confirm button whose label and action both
 * depend on the id extra. With an id, confirming opens the alarm screen for it and closes the
 * dialog; without one, confirming only closes. The cancel button always just closes.
 */
package com.galvara.sgj18.module_IECM.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.view.activity.AlarmActivityOld;

/**
 * 前台收到报警推送时弹出的对话框：显示推送内容 msg；带报警 id 时“查看”打开该条报警
 */
public class PushDialogActivity extends BaseCompatActivity {

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_dialog);
        // Touching outside does not dismiss the dialog, so one of the two buttons must be pressed.
        setFinishOnTouchOutside(false);
        // Read once into a field, so the label choice and the click handler test the same value.
        id = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("msg"));

        Button btnOk = (Button) findViewById(R.id.btn_ok);
        // 没有报警 id（如 JPushGgtReceiver 的消息）时只能关闭
        btnOk.setText(id == null || id.equals("") ? "确定" : "查看");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same test as the label above: a null or empty id means the button
                // only closes the dialog.
                if (id != null && !id.equals("")) {
                    Intent intent = new Intent(PushDialogActivity.this, AlarmActivityOld.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                // finish runs in both cases, after startActivity when an alarm is opened, so the
                // dialog does not stay beneath the alarm screen.
                finish();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
