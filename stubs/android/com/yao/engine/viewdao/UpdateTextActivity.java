// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.viewdao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yao.engine.util.ScreenUtil;
import com.yao.engine.util.ToastUtil;
import com.yao.engine.view.WXTitle;

/**
 * Edits one text. Extras: EDITDEFULT (start text), EDITLENGTH (max length), EDITTITLE (title),
 * INPUTTYPE (1 any text, -9 upper-case letters and digits only), UPDATETYPE (the caller's kind).
 * Save returns result code 123 with "RESULT_OK" = the text.
 */
public class UpdateTextActivity extends Activity {

    private static final int RESULT_SAVED = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        final String name = in.getStringExtra("EDITTITLE") == null ? "" : in.getStringExtra("EDITTITLE");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        WXTitle title = new WXTitle(this);
        title.setTitleText(name);
        title.getItemView(1).setText("返回");
        title.getItemView(1).setOnClickListener(v -> finish());
        title.getItemView(5).setText("保存");
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(48, this)));
        final EditText edit = new EditText(this);
        InputFilter length = new InputFilter.LengthFilter(in.getIntExtra("EDITLENGTH", 30));
        if (in.getIntExtra("INPUTTYPE", 1) == -9) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            InputFilter plate = (source, start, end, dest, dstart, dend) ->
                    source.subSequence(start, end).toString().toUpperCase().replaceAll("[^A-Z0-9]", "");
            edit.setFilters(new InputFilter[] { plate, length });
        } else {
            edit.setInputType(InputType.TYPE_CLASS_TEXT);
            edit.setFilters(new InputFilter[] { length });
        }
        edit.setText(in.getStringExtra("EDITDEFULT"));
        edit.setSelection(edit.getText().length());
        root.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        title.getItemView(5).setOnClickListener(v -> {
            String text = edit.getText().toString().trim();
            if (text.length() == 0) {
                ToastUtil.show("请输入" + name);
                return;
            }
            setResult(RESULT_SAVED, new Intent().putExtra("RESULT_OK", text));
            finish();
        });
    }
}
