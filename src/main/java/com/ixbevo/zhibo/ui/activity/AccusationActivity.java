package com.ixbevo.zhibo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.net.task.UserAccusationTask;

/**
 * 举报用户 (extra "Tuid"): a type (1 色情低俗, 2 骚扰辱骂, 3 虚假欺诈, 4 其他), a text and submit.
 */
public class AccusationActivity extends BaseActivity {
    RadioGroup radio_type;
    EditText edit_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accusation);
        radio_type = findViewById(R.id.radio_type);
        edit_content = findViewById(R.id.edit_content);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        // The type is the checked button's place in the group, counted from 1.
        int type = radio_type.indexOfChild(findViewById(radio_type.getCheckedRadioButtonId())) + 1;
        // Only the no-selection case reaches this branch.
        if (type <= 0) {
            showCustomToast("请选择举报类型");
            return;
        }
        // A missing "Tuid" extra sends 0. The text is trimmed, and the second argument is always
        // empty.
        new UserAccusationTask(this).request(getIntent().getLongExtra("Tuid", 0), "", type,
                edit_content.getText().toString().trim());
    }
}
