/*
 * Shows an invite reward popup in one of two wordings, chosen by the invite type under key 11101.
 * The reward amount and message are filled from the bound params. The OK button reports 13321 with
 * no params.
 */
package com.welnetra.od.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.base.collect.SparseBundle;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.util.Fonts;

/**
 * 邀请或被邀请dialog
 */
public final class InvitePushDialog extends BaseDialog implements View.OnClickListener {

    private TextView inviteContentView; // 邀请内容
    private TextView rewardCreditView;  // 奖励金额

    public InvitePushDialog(Context context, OnSecondaryListener callback) {
        super(context, R.style.CommonDialog, callback);

        setContentView(R.layout.dialog_invite_push);

        TextView inviteTitle = findViewById(R.id.invite_title);
        // The title and the reward amount use the bold typeface from Fonts, while the content text
        // keeps the layout's font.
        inviteTitle.setTypeface(Fonts.dinBoldTypeface);
        inviteContentView = findViewById(R.id.invite_content);
        rewardCreditView = findViewById(R.id.reward_credit_text_view);
        rewardCreditView.setTypeface(Fonts.dinBoldTypeface);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * 参数设置时
     * 11101 邀请类型 inviter, 邀请人 invitee, 被邀请人
     * 11102 邀请人信息
     * 11103 被邀请人信息
     * 11104 奖励的额度
     */
    @Override
    public final void onParamsSet(SparseBundle bundle) {
        super.onParamsSet(bundle);

        // Each key defaults to an empty string, so a missing value is formatted as blank text
        // instead of failing.
        String inviteType = bundle.getOrDefault(11101, "");
        String inviterInfo = bundle.getOrDefault(11102, "");
        String inviteeInfo = bundle.getOrDefault(11103, "");
        String rewardCreditNumber = bundle.getOrDefault(11104, "");

        // Any inviteType other than "inviter" or "invitee", including the empty default, matches
        // neither case and leaves both views as the layout set them.
        switch (inviteType){
            case "inviter":
                rewardCreditView.setText(AppContext.appContext.getResources().getString(R.string.invite_credit,rewardCreditNumber));
                // The inviter message is formatted with the inviter info, the invitee info and the
                // reward, in that order.
                inviteContentView.setText(AppContext.appContext.getResources().getString(R.string.invite_push_dialog_inviter_content,inviterInfo,inviteeInfo,rewardCreditNumber));
                break;
            case "invitee":
                rewardCreditView.setText(AppContext.appContext.getResources().getString(R.string.invite_credit,rewardCreditNumber));
                // The invitee message takes only the invitee info and the reward; inviterInfo is
                // read but plays no part in this wording.
                inviteContentView.setText(AppContext.appContext.getResources().getString(R.string.invite_push_dialog_invitee_content,inviteeInfo,rewardCreditNumber));
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        int buttonId=v.getId();
        if (buttonId==R.id.btn_ok){
            onSecondaryPair(13321,null,null);
        }
    }

}
