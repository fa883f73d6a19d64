/*
 * Shows a title with an arrow icon and, on click, opens a popup list of string items below it, one
 * of which is marked selected. setDropDownData fills the item list. The popup, with its ListView
 * and adapter, is built on the first click from the width, divider colour and text colour settings
 * in place at that moment. Picking an unselected item moves the selection and reports its index
 * through the DropDownListener, and opening and dismissing swap the arrow image and notify the
 * same listener, which must be set before the first click.
 */
package com.welnetra.ui.widget;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.welnetra.f.util.LayoutParamsFactory.createFrameParams;
import static com.welnetra.f.util.LayoutParamsFactory.createLinearParams;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnetra.base.ui.AppContext;
import com.welnetra.f.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class DropDownView extends FrameLayout implements View.OnClickListener
{
  public static interface DropDownListener
  {
    public void onItemSelected( int index );

    public void onOpened();

    public void onDismissed();
  }

  /**
   * One list entry; selected decides which text colour the adapter draws it with.
   */
  static final class DropDownItem
  {
    public String text;

    public boolean selected;

    public DropDownItem( String text )
    {
      this.text = text;
    }
  }

  PopupWindow popupWindow;

  private TextView titleView;

  public ImageView arrowView;

  /**
   * Drawable resource IDs for the arrow while the popup is open and after it is dismissed.
   */
  public int openedArrowRes;

  public int closedArrowRes;

  private int dividerColor;

  private int popupWidth;

  /**
   * Colour resource IDs, resolved through the app resources each time a row is drawn.
   */
  public int selectedTextColor;

  public int unselectedTextColor;

  public List<DropDownItem> items = new ArrayList<DropDownItem>();

  DropDownListener listener;

  /**
   * Pixel offsets passed to showAsDropDown to shift the popup from the bottom-left corner of this
   * view.
   */
  public int offsetX = 0;

  public int offsetY = 0;

  public DropDownView( Context context )
  {
    super(context);

    LinearLayout container = new LinearLayout(context);
    container.setOrientation(LinearLayout.HORIZONTAL);
    addView(container, createFrameParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));

    titleView = new TextView(context);
    container.addView(titleView, createLinearParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_VERTICAL));

    arrowView = new ImageView(context);
    // The arrow is 10 dp square with a 5 dp left margin, since a single margin value sets only
    // leftMargin.
    int imageSize = DensityUtil.dpToPx(10);
    int padding = DensityUtil.dpToPx(5);

    container.addView(arrowView, createLinearParams(imageSize, imageSize, Gravity.CENTER_VERTICAL, padding));
    
    setOnClickListener(this);
  }

  public final void selectFirstItem()
  {
    for (DropDownItem item : items)
    {
      item.selected = false;
    }

    // An empty list or a null first entry leaves no item selected.
    if (!items.isEmpty() && items.get(0) != null)
    {
      items.get(0).selected = true;
    }
  }

  public final void setDropDownWidth( int width )
  {
    popupWidth = width;
  }

  public final void setTitle( String text )
  {
    titleView.setText(text);
  }

  public final void setTitleSize( int size )
  {
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
  }

  public final void setTitleColor( int color )
  {
    titleView.setTextColor(AppContext.appContext.getResources().getColor(color));
  }

  public final void setTitleTypeface( Typeface face )
  {
    titleView.setTypeface(face);
  }

  public final void setDropDownData( String[] data )
  {
    // Replaces all items; the first new item starts selected, the same as after selectFirstItem.
    items.clear();

    for (String item : data)
    {
      items.add(new DropDownItem(item));
    }

    if (!items.isEmpty() && items.get(0) != null)
    {
      items.get(0).selected = true;
    }
  }

  public final void setDropDownDivideColor( int color )
  {
    dividerColor = color;
  }

  @Override
  public final void onClick( View v )
  {
    // The popup is created once and then reused, so width and divider colour changes made after
    // the first click do not reach it.
    if (popupWindow == null)
    {
      // A width of zero or less means the popup takes this view's current width.
      if (popupWidth <= 0)
      {
        popupWidth = getWidth();
      }

      popupWindow = new PopupWindow(getContext());
      popupWindow.setWidth(popupWidth);
      popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
      popupWindow.setOutsideTouchable(false);
      // Being focusable lets the popup take key input, including the back key that dismisses it.
      popupWindow.setFocusable(true);

      popupWindow.setHeight(WRAP_CONTENT);

      ListView lv = new ListView(getContext());
      lv.setBackgroundColor(0xFFFFFFFF);
      lv.setDivider(new ColorDrawable(AppContext.appContext.getResources().getColor(dividerColor)));
      lv.setDividerHeight(DensityUtil.dpToPx(0.5f));
      lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public final void onItemClick( AdapterView<?> parent, View view, int position, long id )
        {
          DropDownItem item = items.get(position);

          // Tapping the item that is already selected only closes the popup, with no selection
          // callback.
          if (!item.selected)
          {
            for (DropDownItem ti : items)
            {
              ti.selected = false;
            }
            
            item.selected = true;

            listener.onItemSelected(position);
          }

          // Dismissing here also runs the dismiss listener, which resets the arrow and calls
          // onDismissed.
          popupWindow.dismiss();
        }
      });

      lv.setAdapter(new BaseAdapter()
      {
        @Override
        public final int getCount()
        {
          return items.size();
        }

        @Override
        public final Object getItem( int position )
        {
          return items.get(position);
        }

        @Override
        public final long getItemId( int position )
        {
          return position;
        }

        @Override
        public final View getView( int position, View convertView, ViewGroup parent )
        {
          DropDownItem item = items.get(position);

          // New rows are a LinearLayout holding one centred TextView 36 dp high; recycled rows
          // keep that structure, which the cast on getChildAt(0) relies on.
          if (convertView == null)
          {
            convertView = new LinearLayout(getContext());

            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            int height = DensityUtil.dpToPx(36);

            ((LinearLayout) convertView).addView(text, createLinearParams(MATCH_PARENT, height, Gravity.CENTER));
          }

          TextView ti = (TextView) ((LinearLayout) convertView).getChildAt(0);
          ti.setText(item.text);

          if (item.selected)
          {
            ti.setTextColor(AppContext.appContext.getResources().getColor(selectedTextColor));
            // The selected flag is also set on the TextView, so state-based drawables or colour
            // lists on it follow the chosen item.
            ti.setSelected(true);
          }
          else
          {
            ti.setTextColor(AppContext.appContext.getResources().getColor(unselectedTextColor));
            ti.setSelected(false);
          }

          return convertView;
        }
      });

      popupWindow.setContentView(lv);
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
      {
        @Override
        public final void onDismiss()
        {
          arrowView.setImageResource(closedArrowRes);
          listener.onDismissed();
        }
      });
    }

    // Each click toggles: a hidden popup is shown below this view and switches to the opened
    // arrow, and a showing one is dismissed.
    if (!popupWindow.isShowing())
    {
      popupWindow.showAsDropDown(this, offsetX, offsetY);
      arrowView.setImageResource(openedArrowRes);

      listener.onOpened();
    }
    else
    {
      popupWindow.dismiss();
    }
  }

  public final void setDropDownViewListener( DropDownListener listener )
  {
    this.listener = listener;
  }
}
