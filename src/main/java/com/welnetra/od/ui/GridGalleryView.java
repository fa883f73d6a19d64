/*
 * Lays out child views in a grid of three columns of equal square cells, with a fixed gap between
 * columns and between rows. onMeasure works out the cell size from the given width and the view's
 * own margins, stores it in itemSize and sizes each child to it. onLayout then places each child
 * by its index using that stored size. Clicks routed to onClick are passed on to clickListener
 * with the index kept in the child's tag.
 */
package com.welnetra.od.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnetra.f.util.DensityUtil;
import com.welnetra.od.ui.widget.list.OnItemClickListener;

import java.util.List;

public class GridGalleryView extends ViewGroup implements View.OnClickListener {

	public int gridCount;

	public int getGridCount() {
		return gridCount;
	}

	public void setGridCount(int gridCount) {
		// Caps the value at 9, which is three full rows of three; there is no lower bound.
		if(gridCount>9)gridCount=9;//不能超过9个
		this.gridCount = gridCount;
	}

	public static final class GridLayoutParams extends MarginLayoutParams {

		public GridLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}
	}

	public GridGalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSpacing();
	}

	public GridGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSpacing();
	}

	public GridGalleryView(Context context) {
		super(context);
		initSpacing();
	}

	private void initSpacing() {
		// Converts 6 dp to pixels; this one gap is used between columns and between rows.
		spacing = DensityUtil.dpToPx(6.0F);
	}
	public boolean enabled=true;
	public boolean checked=false;
	protected int spacing;
	protected int itemSize;
	public List<ImageView> imageViews;
	public boolean viewsCreated;
	public ItemImageProvider imageProvider;
	public OnItemClickListener clickListener;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Assumes the parent is a LinearLayout; layout params of any other type make this cast
		// fail.
		LinearLayout.LayoutParams lp=(android.widget.LinearLayout.LayoutParams) this.getLayoutParams();
		// Three cells and three gaps share the width left after the margins. For example, width
		// 330, no margins and spacing 6 give (330 - 18) / 3 = 104.
		itemSize = (MeasureSpec.getSize(widthMeasureSpec) - lp.leftMargin-lp.rightMargin - spacing * 3) / 3;
		int hei = 0;
		int wid = 0;
		int count = getChildCount();
		for(int idx = 0; idx< count; idx++) {
			View child = getChildAt(idx);
			if(child.getVisibility() != VISIBLE)
				continue;
			// Each index that starts a row adds one cell plus one gap to the height, so five
			// children give two rows and a height of 220 with the numbers above.
			if(idx % 3 == 0)
				hei += spacing + itemSize;
			// Setting the width to the cell size before measuring makes each child's measured
			// width match its cell.
			child.getLayoutParams().width = itemSize;

			measureChildWithMargins(child, widthMeasureSpec, wid,
					heightMeasureSpec, hei);

			wid += spacing + itemSize;
		}
		// wid keeps growing past the first row, so it is capped at three columns: five children
		// give 550, which is trimmed to 330.
		setMeasuredDimension(Math.min(wid, 3 * (spacing + itemSize)), hei);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new GridLayoutParams(getContext(), attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int wid = 0;
		int hei = 0;
		int count = getChildCount();
		for(int idx = 0; idx< count; idx++) {
			View child = getChildAt(idx);
			if(child.getVisibility() != VISIBLE)
				continue;
			// Row and column come from the child's index, not from a count of visible children, so
			// a hidden child leaves its cell empty.
			if(idx % 3 == 0) {
				wid = 0;
				hei = idx / 3 * (itemSize + spacing);
			}
			child.layout(wid, hei, wid + itemSize, hei + itemSize);
			wid += itemSize + spacing;
		}

	}

	public static interface ItemImageProvider {
		public void bindImage(ImageView img, int idx);
		public ImageView createImageView();
	}

	@Override
	public void onClick(View v) {

		// Each clicked child must carry its Integer index under tag key -1.
		int idx = ((Integer)v.getTag(-1)).intValue();
		if(clickListener != null)
			clickListener.onItemClick(v, idx);

	}

}
