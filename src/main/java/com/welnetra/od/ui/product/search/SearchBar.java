/*
 * Builds the search screen's top bar in code: a back button, plus a rounded input row holding a
 * search icon, a single-line text field and a clear button. The field carries a fixed id so the
 * enclosing SearchView can find it and handle the search action. This bar itself only toggles the
 * clear button from the text and handles clicks on clear and back. Clearing empties the field, and
 * the text watcher then hides the clear button again.
 */
package com.welnetra.od.ui.product.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bangbuyzero.android.R;
import com.welnetra.base.ui.AppContext;
import com.welnetra.od.core.event.OnSecondaryListener;

import java.lang.reflect.Field;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.welnetra.f.util.DensityUtil.dpToPx;
import static com.welnetra.f.util.LayoutParamsFactory.createLinearParams;
import static com.welnetra.f.util.LayoutParamsFactory.createTopStartLinearParams;
import static com.welnetra.od.util.KeyboardUtils.hideKeyboard;

@SuppressLint("ViewConstructor")
public final class SearchBar extends LinearLayout implements View.OnClickListener {

    private EditText inputEdit;
    private ImageView clearButton;
    private OnSecondaryListener tracker;

    public SearchBar(Context context, OnSecondaryListener tracker) {
        super(context);
        this.tracker = tracker;
        // setElevation exists only from API 21, so older devices get a bar without elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(dpToPx(8.0F));
        }

        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(AppContext.appContext.getResources().getColor(R.color.color_title));
        int barHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_default_size);
        // The bar's height is taken from the action bar dimension resource.
        setLayoutParams(createTopStartLinearParams(MATCH_PARENT, barHeight));

        ImageView backTv = new ImageView(context);
        int padding = dpToPx(16);
        int paddingV = dpToPx(14);
        backTv.setPadding(padding, paddingV, padding, paddingV);
        backTv.setBackgroundResource(R.drawable.selector_transparent);
        // onClick checks this id to recognise the back button.
        backTv.setId(R.id.app_bar_navigation);
        backTv.setImageResource(R.drawable.actionbar_icon_back);
        addView(backTv, createLinearParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        backTv.setOnClickListener(this);

        LinearLayout inputLayout = new LinearLayout(context);
        inputLayout.setBackgroundResource(R.drawable.shape_search_edittext_bg);
        inputLayout.setGravity(Gravity.CENTER_VERTICAL);
        inputLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(inputLayout, createLinearParams(MATCH_PARENT, dpToPx(36), Gravity.CENTER,
                0, 0, dpToPx(16)));

        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(R.drawable.ic_search_grey);
        inputLayout.addView(searchIcon, createLinearParams(dpToPx(24), dpToPx(24),
                Gravity.START | Gravity.CENTER_VERTICAL, dpToPx(4)));

        inputEdit = new EditText(context);
        // SearchView looks the field up by this id, so changing the id breaks the search action
        // and suggestion wiring there.
        inputEdit.setId(R.id.search_et_input);
        inputEdit.setTextColor(getResources().getColor(R.color.color_303030));
        inputEdit.setSingleLine(true);
        inputEdit.setHint(R.string.search_hint);
        inputEdit.setHintTextColor(getResources().getColor(R.color.color_aaaaaa));
        inputEdit.setBackgroundColor(Color.TRANSPARENT);
        inputEdit.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The keyboard's action key becomes a search key. The IME_ACTION_SEARCH it sends is
        // handled by SearchView's editor action listener, not here.
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        modifyCursorColor(inputEdit, getResources().getColor(R.color.color_aaaaaa));
        // A width of 0 with weight 1 makes the field take all the space left between the search
        // icon and the clear button.
        LayoutParams editLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        editLp.gravity = Gravity.CENTER;
        inputLayout.addView(inputEdit, editLp);


        clearButton = new ImageView(context);
        clearButton.setId(R.id.search_iv_clear);
        clearButton.setVisibility(VISIBLE);
        clearButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        clearButton.setImageResource(R.drawable.ic_search_delete);
        clearButton.setOnClickListener(this);
        // The final state is INVISIBLE, which overrides the earlier VISIBLE. Unlike GONE,
        // INVISIBLE keeps the button's 24dp slot, so the field does not change width when the
        // button appears.
        clearButton.setVisibility(INVISIBLE);
        inputLayout.addView(clearButton, createLinearParams(dpToPx(24), dpToPx(24),
                Gravity.END | Gravity.CENTER_VERTICAL, 0, 0, dpToPx(8)));

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear button shows only while the field holds text. This also runs when a
                // clear click sets the text to "", which hides the button.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(INVISIBLE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }
        });
    }

    // Tints the cursor drawable through the hidden TextView/Editor fields.
    private static void modifyCursorColor(EditText searchView, int color) {
        // The fields are looked up by name. If they are missing or inaccessible, the exception is
        // swallowed and the cursor keeps its default look.
        try {
            Class<TextView> tvcls = TextView.class;
            Field fCursorDrawable = tvcls.getDeclaredField("mCursorDrawableRes");
            fCursorDrawable.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawable.getInt(searchView);

            Field fEditor = tvcls.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(searchView);
            Class<?> editorCls = editor.getClass();
            Drawable drawable = ContextCompat.getDrawable(searchView.getContext(), mCursorDrawableRes);
            // SRC_IN keeps the drawable's shape but replaces its colours with the given colour.
            // The same tinted drawable then fills both slots of the editor's cursor array.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            Drawable[] drawables = {drawable, drawable};

            Field fCursor = editorCls.getDeclaredField("mCursorDrawable");
            fCursor.setAccessible(true);
            fCursor.set(editor, drawables);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Clear returns right away, so each click is handled by at most one branch.
        if (id == R.id.search_iv_clear) {
            inputEdit.setText("");
            return;
        }
        if (id == R.id.app_bar_navigation) {
            // The keyboard is hidden before the back click is reported to the tracker; the bar
            // itself closes nothing.
            hideKeyboard(inputEdit);
            tracker.onSecondaryPair(10625, null, null);
        }
    }
}
