/*
 * Shows a yes/no feedback prompt whose text box appears only when the no option is checked, and
 * reports the choice to the listener given at construction. The radio listener keeps
 * FeedbackForm.reason and the box's visibility in step. On submit, onClick copies the box's text
 * into FeedbackForm.content and sends the form under key 11002 with code 13220. Cancel sends 13219
 * with no params.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.RadioGroup;

import com.bangbuyzero.android.R;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.OnSecondaryListener;

public final class AppUiFeedbackDialog extends BaseDialog implements View.OnClickListener {

    private RadioGroup feedbackOptions;

    /**
     * 文字输入区
      */
    private TextInputEditText feedbackInput;

    /**
     * 提交的反馈数据
     */
    private FeedbackForm feedback;



    public AppUiFeedbackDialog(Context context, OnSecondaryListener listener) {
        super(context, R.style.CommonDialog, listener);

        setContentView(R.layout.dialog_appui_feedback);

        feedbackOptions = findViewById(R.id.rg_appui_option);
        feedbackInput = findViewById(R.id.tiet_appui_input);
        feedbackInput.setVisibility(View.GONE);

        findViewById(R.id.tv_appui_cancel).setOnClickListener(this);
        findViewById(R.id.tv_appui_submit).setOnClickListener(this);

        feedback = new FeedbackForm();
        // Starts as YES with the box hidden, which is the state the radio listener sets for
        // rb_appui_yes. The content read here is replaced on submit.
        feedback.reason="YES";
        feedback.content=feedbackInput.getText().toString();

        feedbackOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Any other id, including -1 when the group is cleared, falls through and leaves
                // reason as it was.
                switch (checkedId){
                    case  R.id.rb_appui_yes: {
                        feedback.reason="YES";
                        // Hiding does not clear the box. Text typed after choosing NO is still
                        // there after switching back to YES, and it goes out as content on submit.
                        feedbackInput.setVisibility(View.GONE);
                        break;
                    }
                    case  R.id.rb_appui_no: {
                        feedback.reason="NO";
                        feedbackInput.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        });

    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_appui_cancel:
                onSecondaryPair(13219, null, null);
                break;
            case R.id.tv_appui_submit:
                feedback.content=feedbackInput.getText().toString();
                onSecondaryPair(13220, new SparseBundle().put(11002, feedback),null);
                break;
        }
    }

    /**
     * 反馈数据
     */
    public  final class FeedbackForm {
        public String reason; //反馈选项
        public String content; //反馈内容
    }

}
