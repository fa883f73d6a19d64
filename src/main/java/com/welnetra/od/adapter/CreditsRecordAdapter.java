/*
 * Lists point records through ItemListAdapter, which asks createItemViewHolder for each row and
 * then calls the holder's bind. A record whose type is "charge" is shown as income, and any other
 * non-null type as an expenditure, each with a generic label when no activity name is given. A
 * record with a null type shows its raw amount and activity name. Every record needs a createTime,
 * since each branch unboxes it.
 */
package com.welnetra.od.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.device.StringUtils;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.points.PointRecord;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.util.DateFormatter;

public final class CreditsRecordAdapter extends ItemListAdapter<PointRecord> {
    public CreditsRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // inflate is the ItemListAdapter helper that creates the row view from the layout.
        return new CreditsRecordViewHolder(inflate(R.layout.credits_records_item, parent));
    }

    public static final class CreditsRecordViewHolder extends ItemViewHolder {
        TextView typeDescText;
        TextView dateText;
        TextView amountText;

        public CreditsRecordViewHolder(View view) {
            super(view);
            this.typeDescText = (TextView) findViewById2(R.id.tv_credits_type_desc);
            this.dateText = (TextView) findViewById2(R.id.tv_date);
            this.amountText = (TextView) findViewById2(R.id.tv_credits_num);
        }

        @Override
        public final void bind(Context context, Object item, int position) {
            // Any item that is not a PointRecord throws ClassCastException here.
            PointRecord creditRecord = (PointRecord) item;
            super.bind(context, creditRecord, position);
            String type = creditRecord.type;
            // A null type skips both labelled branches and lands on the plain display at the end
            // of the method.
            if (type != null) {
                if (type.equals("charge")) {
                    this.amountText.setText(AppContext.appContext.getString(R.string.add_credits, creditRecord.amount));
                    // When StringUtils reports the activity name empty, the generic income label
                    // is shown instead.
                    if (StringUtils.isEmpty(creditRecord.activityName)) {
                        this.typeDescText.setText(AppContext.appContext.getResources().getString(R.string.credit_income));
                    } else {
                        this.typeDescText.setText(creditRecord.activityName);
                    }
                    // longValue throws if createTime is null, so charge records must carry a time.
                    this.dateText.setText(DateFormatter.formatDateTime(creditRecord.createTime.longValue()));
                    return;
                }
                // every type other than "charge" is shown as an expenditure
                this.amountText.setText(AppContext.appContext.getString(R.string.consume_credits, creditRecord.amount));
                if (StringUtils.isEmpty(creditRecord.activityName)) {
                    this.typeDescText.setText(AppContext.appContext.getResources().getString(R.string.credit_expenditure));
                } else {
                    this.typeDescText.setText(creditRecord.activityName);
                }
                this.dateText.setText(DateFormatter.formatDateTime(creditRecord.createTime.longValue()));
                return;
            }
            // With a null type the amount is shown without the add or consume wording, and
            // activityName is set even when it is empty.
            this.amountText.setText(String.valueOf(creditRecord.amount));
            this.typeDescText.setText(creditRecord.activityName);
            this.dateText.setText(DateFormatter.formatDateTime(creditRecord.createTime.longValue()));
        }
    }
}
