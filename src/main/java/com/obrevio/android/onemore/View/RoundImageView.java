/*
 * Draws the ImageView's current drawable as a rounded rectangle that fills the whole view. onDraw
 * turns the drawable into a bitmap and wraps it in a clamped BitmapShader. The reused matrix
 * scales the bitmap evenly until it covers both sides of the view, and a round rect is painted
 * with that shader. super.onDraw is never called, so the ImageView's own drawing and scale type
 * have no effect.
 */
package com.obrevio.android.onemore.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 原图缩放填满控件并绘制成圆角矩形
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView{
    //是用这个matrix进行缩放
    //不加这个矩阵可能图片加载显示出来不完整
    private Matrix matrix;
    private BitmapShader shader; //位图渲染
    private Paint paint;            //画笔
    /**
     * Radius in pixels, used as both the x and the y radius when the rectangle is drawn.
     */
    private int cornerRadius = 20;          //圆角半径

    public RoundImageView(Context context) {
//调用Roundimageview（Context context，AttributeSet attrs）
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
//调用RoundImageView（Context context，AttributeSet attrs，int defStyle）
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        matrix = new Matrix();          //初始化矩阵matrix
        paint = new Paint();            //初始化画笔
        paint.setAntiAlias(true);       //设置抗锯齿
    }

    /** 如果是BitmapDrawable，直接用bitmap即可，其他类型的Drawable需要用Canvas重新绘制
     * @param drawable Drawable对象
     * @return Bitmap
     * drawableToBitmap将drawable转换为bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
//如果drawable是BitmapDrawable直接取出其中的bitmap
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
    // A drawable with no intrinsic size (zero or negative) is rendered at the view's current size.
    // If the view is also 0 wide or high, Bitmap.createBitmap throws, so this relies on the view
    // having been laid out.
    int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(getDrawable());
        //将bitmap作为着色器来创建一个BitmapShader
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //拉伸图片填充满整个控件
        //缩放比例
        float scale = 1;
        // Taking the larger of the two ratios makes the scaled bitmap cover the view in both
        // directions. It is anchored at the top-left with no translation, so the overflow is cut
        // off on the right or bottom. Example: a 50x100 bitmap in a 100x100 view gives ratios 2
        // and 1, so scale is 2 and the 100x200 image loses its bottom half.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        matrix.setScale(scale, scale);
        //设置着色器的矩阵
        shader.setLocalMatrix(matrix);
//将shader成员变量设置为画笔paint的着色器
        paint.setShader(shader);
//绘制圆角矩形，通过canvas和paint后面两个参数来控制圆角大小，这里都是20
    RectF rect = new RectF(0, 0, getWidth(), getHeight());
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

}
