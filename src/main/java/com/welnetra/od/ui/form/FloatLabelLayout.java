/*
 * Builds, in code, a single-line text field with a floating caption: a caption row, an input row,
 * a 1dp underline and an error line, stacked vertically. The input row holds the EditText, a clear
 * icon and a password eye toggle. The constructor's listeners tie these parts together. The text
 * watcher fades the caption in when text appears and out when the field empties, recolours the
 * underline, shows or hides the clear icon and toggle, and hides the error line. The focus
 * listener sets the underline colour and the clear icon's alpha. Callers fill and flag the field
 * through setHint, setText and setIllegal.
 */
package com.welnetra.od.ui.form;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.device.StringUtils;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.f.util.LayoutParamsFactory;
import com.welnetra.f.util.ViewStyler;
import com.welnetra.od.core.event.OnSecondaryListener;

public final class FloatLabelLayout extends LinearLayout
{
    /**
     * Converted from dp once, when the class loads; labelPaddingTop serves as both this layout's
     * top padding and the error line's top padding.
     */
    private static final int inputHeight = DensityUtil.dpToPx(32.0F);
    private static final int inputTopMargin = DensityUtil.dpToPx(5.0F);
    private static final int labelPaddingTop = DensityUtil.dpToPx(10.0F);
    CheckBox showHideToggle;
    /**
     * When true, the text watcher shows the eye toggle as text appears and hides it again when the
     * field empties.
     */
    public boolean toggleEnabled = false;
    private EditText input;
    private View underline;
    private ImageView clearIcon;
    private TextView label;
    private TextView errorLabel;
    private OnSecondaryListener item;

    public FloatLabelLayout(Context context, OnSecondaryListener listener) {
        super(context);
        item = listener;
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setId(R.id.float_label_layout_label);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        label.setTextColor(getResources().getColor(R.color.color_606060));
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setPadding(0, 0, 0, 0);
        // INVISIBLE keeps the caption row's height while the field starts empty; the first
        // non-empty text fades the caption in.
        label.setVisibility(View.INVISIBLE);
        addView(label, LayoutParamsFactory.createFrameParams(-1, -2, Gravity.TOP | Gravity.FILL_HORIZONTAL)); // FILL_PARENT, WRAP_CONTENT
        LinearLayout inputLayout = new LinearLayout(context);
        inputLayout.setGravity(Gravity.CENTER_VERTICAL);
        inputLayout.setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setId(R.id.float_label_layout_edit_text);
        input.setTextColor(getResources().getColor(R.color.color_303030));
        input.setGravity((Gravity.LEFT | Gravity.CENTER_VERTICAL));
        input.setSingleLine(true);
        input.setPadding(0, 0, 0, 0);
        input.setBackgroundColor(0);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        LinearLayout.LayoutParams
            layoutParams = new LinearLayout.LayoutParams(0, -1, 1); // weighted width, FILL_PARENT
        layoutParams.gravity = Gravity.CENTER;
        inputLayout.addView(input, layoutParams);
        clearIcon = new ImageView(context);
        clearIcon.setId(R.id.float_label_layout_iv_delete);
        clearIcon.setVisibility(View.INVISIBLE);
        clearIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        clearIcon.setImageResource(R.drawable.icon_deleteall);
        inputLayout.addView(clearIcon,
                            new LinearLayout.LayoutParams(DensityUtil.dpToPx(getResources()
                                    .getDimension(R.dimen.item_float_label_layout_delete_iv_width)),
                                    DensityUtil.dpToPx(getResources()
                                            .getDimension(R.dimen.item_float_label_layout_delete_iv_height))));
        showHideToggle = new CheckBox(context);
        showHideToggle.setId(R.id.float_label_layout_cb_toggle);
        ViewStyler.setBackgroundCompat(showHideToggle, null);
        showHideToggle.setButtonDrawable(ViewStyler.createStateDrawable(context,
                                                                     R.drawable.password_eye_default,
                                                                     R.drawable.password_eye_pressed,
                                                                     R.drawable.password_eye_pressed));
        // The listener below maps unchecked to hidden and checked to visible password input; no
        // input type is set here, so the field stays plain text until that listener or
        // refreshInputType runs.
        showHideToggle.setChecked(false);
        showHideToggle.setVisibility(View.GONE);
        inputLayout.addView(showHideToggle,
                            LayoutParamsFactory.createLinearParams(-2,
                                               DensityUtil.dpToPx(getResources().getDimension(R.dimen.item_float_label_layout_delete_iv_height)),
                                               Gravity.CENTER, DensityUtil.dpToPx(10F)));
        addView(inputLayout,
                LayoutParamsFactory.createFrameParams(-1, inputHeight, Gravity.CENTER, 0,
                                  inputTopMargin, 0, 0)); // FILL_PARENT, CENTER
        underline = new View(context);
        underline.setBackgroundColor(getResources().getColor(R.color.color_dcdcdc));
        addView(underline, LayoutParamsFactory.createFrameParams(-1, DensityUtil.dpToPx(1.0F), Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0, 0, 0)); // FILL_PARENT, BOTTOM | FILL_HORIZONTAL
        errorLabel = new TextView(context);
        errorLabel.setPadding(0, labelPaddingTop, 0, 0);
        errorLabel.setTextColor(getResources().getColor(R.color.color_fe6600));
        addView(errorLabel, LayoutParamsFactory.createFrameParams(-1, -2, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0, 0,
                                              0)); // FILL_PARENT, WRAP_CONTENT
        errorLabel.setVisibility(View.GONE);
        setPadding(0, labelPaddingTop, 0, 0);
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field runs afterTextChanged, which, while the caption shows, fades
                // it out and hides the clear icon.
                input.setText("");
            }
        });
        showHideToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The length is read before the type change so the cursor can return to the end
                // afterwards; with "abc" typed it goes back to 3 either way.
                int pos = input.getText().length();
                if(b) {
                    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                input.setSelection(pos);
                input.setTypeface(Typeface.SANS_SERIF);
            }
        });
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                label.setActivated(hasFocus);
                if (hasFocus) {
                    // Focus makes the icon visible, but its alpha shows it only when the field
                    // holds text; losing focus hides it through alpha alone.
                    setClearIconVisible(input.getText().length() > 0);
                    clearIcon.setVisibility(View.VISIBLE);

                    underline.setBackgroundColor(getResources().getColor(R.color.color_primary));
                } else {
                    setClearIconVisible(false);

                    underline.setBackgroundColor(getResources().getColor(R.color.color_dcdcdc));
                }
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // charSequence is the text as it stood before this edit, and the alpha follows it
                // only while the field has focus.
                if (input.isFocused()) {
                    setClearIconVisible(charSequence.length() > 0);
                }
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            public void afterTextChanged(Editable editable) {
                // isShown is true only while the caption and all its ancestors are visible, and
                // the caption stays VISIBLE through hideLabel's 150ms fade. As a result, the empty
                // branch acts only while the caption shows, and the non-empty branch acts only
                // while the caption is hidden.
                if (TextUtils.isEmpty(editable)) {
                    if (label.isShown()) {
                        hideLabel();
                        clearIcon.setVisibility(View.INVISIBLE);
                        if (toggleEnabled) {
                            showHideToggle.setVisibility(View.GONE);
                        }
                        underline.setBackgroundColor(getResources().getColor(R.color.color_dcdcdc));
                    }
                } else {
                    if (!label.isShown()) {
                        showLabel();
                        errorLabel.setVisibility(View.GONE);
                        clearIcon.setVisibility(View.VISIBLE);
                        if (toggleEnabled) {
                            showToggle();
                        }
                        underline.setBackgroundColor(getResources().getColor(R.color.color_primary));
                    }
                    // Any non-empty edit clears an error shown by setIllegal; emptying the field
                    // leaves it up.
                    if (errorLabel.isShown()) {
                        errorLabel.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public final EditText getEditText() { return input; }

    /**
     * Leading and trailing whitespace is trimmed, so "  ab " returns "ab".
     */
    public final String getText() { return input.getText().toString().trim(); }

    /**
     * input.setText runs the text watcher. The underline and clear icon lines after it override
     * what the watcher set, leaving the field grey-underlined with the icon GONE whatever the
     * text.
     */
    public final void setText(String title) {
        if (StringUtils.isEmpty(title)) {
            hideLabel();
        } else {
            showLabel();
        }
        input.setText(title);
        underline.setBackgroundColor(getResources().getColor(R.color.color_dcdcdc));
        clearIcon.setVisibility(View.GONE);
    }

    public final TextView getLabel() {
        return label;
    }

    /**
     * The same string resource becomes both hint and caption, so the caption repeats the hint once
     * text is entered.
     */
    public final void setHint(int resId) {
        input.setHint(resId);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        label.setText(resId);
    }

    public final void setIllegal(String error) {
        errorLabel.setVisibility(View.VISIBLE);
        errorLabel.setText(error);
    }

    public final void setUnderlineColor(int color) {
        underline.setBackgroundColor(color);
    }

    public final void setRightDeleteIvDrawable(int resId) {
        clearIcon.setImageResource(resId);
    }

    /**
     * The caption starts transparent and shifted down by its own height, which is 0 before the
     * first layout, then slides up and fades in over 150ms. setListener(null) drops the
     * GONE-at-end listener that hideLabel leaves on the view's animator; otherwise that listener
     * would run again when this animation ends.
     */
    private void showLabel() {
        label.setVisibility(View.VISIBLE);
        label.setAlpha(0.0F);
        label.setTranslationY(label.getHeight());
        label.animate().alpha(1.0F).translationY(0.0F).setDuration(150L).setListener(null).start();
    }

    protected final void setClearIconVisible(boolean visible) {
        if (clearIcon != null) {
            // Hidden through image alpha, the view keeps its visibility
            clearIcon.setAlpha(visible ? 255 : 0);
        }
    }

    /**
     * This click listener runs alongside the checked-change listener set in the constructor.
     */
    public final void setShowHideCbClickListener(View.OnClickListener listener) {
        showHideToggle.setOnClickListener(listener);
    }

    /**
     * Shows the toggle regardless of toggleEnabled.
     */
    public final void showToggle() {
        showHideToggle.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the field to hidden-password input in the sans-serif face; the eye toggle's checked
     * state is left as it is.
     */
    public final void refreshInputType() {
        input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setTypeface(Typeface.SANS_SERIF);
    }

    /**
     * The caption fades out while sliding down by its height over 150ms and is set GONE only at
     * the end, which then drops the caption row's height from the layout.
     */
    public final void hideLabel() {
        label.setAlpha(1.0F);
        label.setTranslationY(0.0F);
        label.animate().alpha(0.0F).translationY(label.getHeight()).setDuration(150L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        label.setVisibility(View.GONE);
                    }
                }).start();
    }

    public static void noOp() {}
}
