/*
 * Adapts Category beans into rows of the index_product_category layout. Each row shows the
 * category's mDesc text and its mIcon image, which Picasso loads over a grey placeholder, fits and
 * center-crops to the ImageView, then clips to rounded corners through RoundedCornerTransform.
 */
package com.welnetra.od.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.bangbuyzero.android.R;
import com.welnetra.f.util.DensityUtil;
import com.welnetra.model.remote.product.bean.Category;
import com.welnetra.od.ui.widget.recyclerview.ItemListAdapter;
import com.welnetra.od.ui.widget.recyclerview.ItemViewHolder;
import com.welnetra.od.util.StringUtils;

public final class CategoryAdapter extends ItemListAdapter<Category> {
    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new CategoryViewHolder(inflate(R.layout.index_product_category, parent));
    }

    /**
     * Picasso transformation that returns a copy of the bitmap with corners rounded to radius
     * pixels; as a non-static inner class, each instance holds a reference to the adapter.
     */
    final class RoundedCornerTransform implements Transformation {
        private int radius;

        /**
         * @param radius corner radius in pixels
         */
        public RoundedCornerTransform(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            // 创建一个和原图同样大小的位图
            Bitmap roundConcreBitmap = Bitmap.createBitmap(width, height, source.getConfig());
            // 生成同样大小的带圆角的矩形
            Paint paint = new Paint();
            Canvas canvas = new Canvas(roundConcreBitmap);
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // First pass paints the source through a clamped BitmapShader inside a rounded
            // rectangle covering the whole bitmap, leaving the corners transparent in the new
            // bitmap.
            canvas.drawRoundRect(new RectF(new Rect(0, 0, width, height)), radius, radius, paint);
            // 设置当两个图形相交时的模式，SRC_IN为取SRC图形相交的部分，多余的将被去掉
            paint.setFilterBitmap(true);
            // Second pass draws the source again with SRC_IN, which keeps source pixels only where
            // the rounded shape already has pixels, so the corners stay clear.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // 用这个模式则定图片
            canvas.drawBitmap(source, 0, 0, paint);
            // Picasso requires a transformation that returns a new bitmap to recycle its input, so
            // the source must not be used after this.
            source.recycle();
            return roundConcreBitmap; // 返回修改后的图片
        }

        /**
         * Picasso adds this key to its cache key, so images rounded with different radii do not
         * share a cached result.
         */
        @Override
        public String key() {
            return "round : radius = " + radius;
        }
    }

    public final class CategoryViewHolder extends ItemViewHolder {
        private ImageView icon;
        private TextView name;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_category);
            name = (TextView) itemView.findViewById(R.id.tv_category_name);
        }

        @Override
        public void bind(Context context, Object data, int position) {
            Category category = (Category) data;
            super.bind(context, category, position);
            name.setText(category.mDesc);
            RequestCreator requestBuilder = Picasso.with(itemView.getContext()).load(StringUtils.nullIfBlank(category.mIcon))
                    .placeholder(R.drawable.shape_grey_rect);
            requestBuilder.fit();
            // Picasso runs custom transformations after its own resize and centerCrop, so the
            // corners are rounded on the bitmap already cropped to the view's size, with a radius
            // of DensityUtil.dpToPx(5).
            requestBuilder.centerCrop().transform(new RoundedCornerTransform(DensityUtil.dpToPx(5))).into(icon, null);
        }
    }
}
