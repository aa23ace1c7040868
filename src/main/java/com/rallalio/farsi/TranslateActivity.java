/*
 * Translates text the user types. The button trims the input, answers empty input with a toast,
 * and otherwise sends the text through HttpEngine.translate. The result view then shows either the
 * returned translation or the failure message; both are delivered on the main thread.
 */
package com.rallalio.farsi;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rallalio.farsi.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.ToastUtils;

/**
 * Sends the entered text to the server and shows its translation, or its message.
 */
public class TranslateActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        EditText etText = findViewById(R.id.etText);
        TextView tvResult = findViewById(R.id.tvResult);
        findViewById(R.id.btnTranslate).setOnClickListener(v -> {
            // Because of the trim, input made only of spaces counts as empty and is not sent.
            String text = etText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show("请输入要翻译的内容");
                return;
            }
            // Each press starts its own request, and whichever answer arrives last sets the text.
            HttpEngine.translate(text, new BaseObserver<String>() {
                @Override
                public void onSuccess(String translation) {
                    tvResult.setText(translation);
                }

                @Override
                public void onFail(String msg) {
                    tvResult.setText(msg);
                }
            });
        });
    }
}
