/*
 * Custom view that draws a semicircular progress gauge: a grey upper half-circle track, a coloured
 * arc swept clockwise from its left end in proportion to progress/max, and an optional two-tone
 * ball at the arc's end. initAttributes reads colours, widths, progress, max and animation
 * duration from XML. Setters can change them later by updating fields and paints and then
 * invalidating. setProgress either redraws at once or runs an ObjectAnimator whose update listener
 * writes intermediate values into progress before each redraw. onDraw sizes the circle from the
 * view's width and height, then draws track, arc and ball in that order.
 */
package com.minerix.iot_hardware.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.minerix.iot_hardware.R;

public class SemiCircleProgressbar extends View {

    private Paint bgPaint = new Paint();                //背景画笔
    private Paint progressPaint = new Paint();          //进度画笔
    private Paint pointPaint = new Paint();             //小球画笔

    private int bgColor = Color.parseColor("#cccccc");
    private int progressColor = Color.parseColor("#ffc285e6");
    private int pointStrokeColor = progressColor;
    private int pointColor = Color.WHITE;
    private boolean showPoint = true;

    /**
     * Field initializers run after the View super constructor, so getContext() is already
     * available to dpToPx here.
     */
    private float progressWidth = dpToPx(5);
    private float pointRadiusOffset = dpToPx(6);
    /**
     * The ball radius is half of stroke width plus offset; at density 2 this is (10 + 12) / 2 = 11
     * px. The Inner setters recompute it whenever either input changes.
     */
    private float pointRadius = (progressWidth + pointRadiusOffset) / 2;
    private float pointCenterPadding = dpToPx(1.2f);            //小球描边宽度（外圈半径与核心半径之差）

    private int progress = 0;                       //进度值
    private int max = 100;

    //标记动画是否是固定时间，true：固定时长，false：时长与进度变化量成正比
    private boolean fixationAnimator = true;

    //画笔笔帽是否是半圆
    private boolean roundLine = false;

    private ObjectAnimator animator;
    private int animDuration = 500;                     //动画时长

    public SemiCircleProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SemiCircleProgressbar(Context context) {
        this(context, null);
    }

    public SemiCircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SemiCircleProgressbar);
            // Each index is a position in the SemiCircleProgressbar styleable array, and each read
            // falls back to the current field value when the attribute is absent.
            bgColor = a.getColor(1, bgColor);
            progressColor = a.getColor(9, progressColor);
            pointStrokeColor = a.getColor(7, pointStrokeColor);
            pointColor = a.getColor(5, pointColor);
            showPoint = a.getBoolean(2, showPoint);
            // These go through the Inner setters so pointRadius matches the XML widths.
            setProgressWidthInner(a.getDimension(10, progressWidth));
            setPointRadiusOffsetInner(a.getDimension(6, pointRadiusOffset));
            pointCenterPadding = a.getDimension(4, pointCenterPadding);
            progress = a.getInteger(8, progress);
            max = a.getInteger(3, max);
            // A non-positive max becomes 100, and progress is clamped into 0..max, so the sweep
            // never divides by zero or runs past the half circle.
            if (max <= 0) {
               max = 100;
            }
            if (progress < 0) {
               progress = 0;
            } else if (progress > max) {
               progress = max;
            }
            animDuration = a.getInteger(0, animDuration);
            a.recycle();
        }

        //初始化画笔
        bgPaint.setAntiAlias(true);
        // Paint widths are set after the attributes are read, so they use the XML stroke width.
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(progressWidth);
        bgPaint.setColor(bgColor);

        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(progressColor);

        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(progressWidth + dpToPx(2));

        updateStrokeCap();
    }

    /**
     * 更新画笔Cap属性
     */
    private void updateStrokeCap() {
        // Both cap styles extend the arc ends by half the stroke width; ROUND rounds the ends and
        // SQUARE squares them.
        if (roundLine) {
            bgPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            bgPaint.setStrokeCap(Paint.Cap.SQUARE);
            progressPaint.setStrokeCap(Paint.Cap.SQUARE);
        }
    }

    /**
     * 设置背景颜色
     *
     * @param color 背景颜色
     */
    public void setBgColor(int color) {
        bgColor = color;
        bgPaint.setColor(bgColor);
        invalidate();
    }

    /**
     * 设置进度条的颜色
     *
     * @param color 进度条的颜色
     */
    public void setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    /**
     * 设置点的描边色
     *
     * @param color 点的描边色
     */
    public void setPointStrokeColor(int color) {
        pointStrokeColor = color;
        invalidate();
    }

    /**
     * 设置点颜色
     *
     * @param color 点颜色
     */
    public void setPointColor(int color) {
        pointColor = color;
        invalidate();
    }

    /**
     * 设置动画是否是固定时间
     *
     * @param fixation true：固定时间，false：固定速率
     */
    public void setFixationAnimator(boolean fixation) {
        fixationAnimator = fixation;
    }

    /**
     * 设置画笔笔帽是否为圆形
     *
     * @param roundLine true：圆形，false：方形
     */
    public void setRundLine(boolean roundLine) {
        this.roundLine = roundLine;
        updateStrokeCap();
        invalidate();
    }

    /**
     * 设置是否显示小球
     *
     * @param showPoint true:显示，false:不显示
     */
    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
        invalidate();
    }

    /**
     * 设置小球半径偏移量
     *
     * @param offset 小球半径偏移值
     */
    public void setPointRadiusOffset(float offset) {
        setPointRadiusOffsetInner(offset);
        invalidate();
    }

    private void setPointRadiusOffsetInner(float offset) {
        pointRadiusOffset = offset;
        pointRadius = (progressWidth + pointRadiusOffset) / 2;
    }

    /**
     * 设置小球描边宽度
     *
     * @param padding 小球外圈半径与核心半径之差
     */
    public void setPointCenterPadding(float padding) {
        pointCenterPadding = padding;
        invalidate();
    }

    /**
     * 设置进度条的宽度
     *
     * @param width 进度条的宽度
     */
    public void setProgressWidth(float width) {
        setProgressWidthInner(width);
        bgPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeWidth(progressWidth);
        pointPaint.setStrokeWidth(progressWidth + dpToPx(2));
        invalidate();
    }

    private void setProgressWidthInner(float width) {
        progressWidth = width;
        pointRadius = (progressWidth + pointRadiusOffset) / 2;
    }

    /**
     * 返回当前进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置当前进度（非动画）
     *
     * @param progress 当前进度
     */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * 设置当前进度
     *
     * @param progress  当前进度
     * @param animation 是否动画
     */
    public synchronized void setProgress(int progress, boolean animation) {
        // Unchanged and out-of-range values are ignored rather than clamped; with max 100,
        // setProgress(120) does nothing.
        if (this.progress == progress) {
            return;
        }
        int oldProgress = this.progress;
        if (progress < 0 || progress > max) {
            return;
        }
        // The field holds the target at once, so getProgress reports it even during an animation,
        // which then overwrites it with intermediate values ending at the target.
        this.progress = progress;

        // A running animation is cancelled first so it stops writing progress.
        if (animator != null) {
            animator.cancel();
        }

        if (animation) {
            if (animator == null) {
                // The animator has no target object and an empty property name; its values reach
                // the view only through updateListener.
                animator = ObjectAnimator.ofInt(null, "", oldProgress, this.progress);
            } else {
                animator.setIntValues(oldProgress, this.progress);
            }
            if (fixationAnimator) {
                animator.setDuration(animDuration);
            } else {
                // Duration scales with the share of max covered; 500 ms, a change of 30 and max
                // 100 give 500 * 30 / 100 = 150 ms in integer arithmetic.
                animator.setDuration(animDuration * Math.abs(progress - oldProgress) / max);
            }
            animator.addUpdateListener(updateListener);
            animator.start();
        } else {
            invalidate();
        }
    }

    /**
     * 进度最大值
     */
    public int getMax() {
        return max;
    }

    /**
     * 设置进度最大值
     */
    public void setMax(int max) {
        if (max <= 0) {
            return;
        }
        this.max = max;
        // Lowering max below the current progress stops the animation, which could otherwise write
        // larger values, and clamps progress; progress 80 with setMax(50) becomes 50.
        if (progress > max) {
            if (animator != null) {
                animator.cancel();
            }
            progress = max;
        }
        invalidate();
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animator's intermediate value replaces progress, so onDraw draws the animated
            // position.
            int value = (int) animation.getAnimatedValue();
            progress = value;
            invalidate();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        int radius = getRadius();
        // These shifts centre the square of side 2*radius horizontally and move the circle's
        // centre onto the bottom edge; a 500x200 view gets radius 200, dx 50 and dy 0.
        float dx = Math.abs(getWidth() - radius * 2) / 2;
        float dy = getHeight() - radius;
        canvas.translate(dx, dy);

        RectF oval = getRectF();

        //draw bg
        drawBackground(canvas, oval);

        //draw progress
        drawProgress(canvas, oval);

        //draw point
        if (showPoint) {
            drawPoint(canvas);
        }

        canvas.restore();
    }

    /**
     * 获取圆的外接正方形
     *
     * @return 外接正方形
     */
    private RectF getRectF() {
        // The oval is inset by half the larger of stroke width and ball diameter so neither
        // crosses the view edge; radius 200, stroke 10 and ball radius 11 give offset 11 and oval
        // (11, 11, 389, 389).
        float pointDiameter = 2 * pointRadius;
        float max = Math.max(progressWidth, pointDiameter);
        float offset = max / 2;

        int radius = getRadius();

        float sideLen = radius * 2 - offset;
        return new RectF(offset, offset, sideLen, sideLen);
    }

    /**
     * 获取半径
     *
     * @return 半径
     */
    private int getRadius() {
        int height = getHeight();
        int width = getWidth();
        // This is the largest radius whose half circle fits: half the width when the view is tall
        // enough, otherwise the height. 400x300 gives 200, and 500x200 also gives 200.
        return height * 2 > width ? width / 2 : height;
    }

    /**
     * 画背景（整个半圆）
     *
     * @param canvas 画布
     * @param oval   圆的外接正方形
     */
    private void drawBackground(Canvas canvas, RectF oval) {
        // Canvas angles run clockwise from 3 o'clock, so starting at 180 and sweeping 180 covers
        // the upper half from left to right.
        canvas.drawArc(oval, 180, 180, false, bgPaint);
    }

    /**
     * 获取进度圆弧的角度
     *
     * @return 圆弧角度
     */
    private int getSweepAngle() {
        // The integer result truncates; progress 50 of 100 gives 90 degrees, and 1 of 1000 gives
        // 0.
        return progress == 0 ? 0 : progress * 180 / max;
    }

    /**
     * 画进度
     *
     * @param canvas 画布
     * @param oval   圆的外接正方形
     */
    private void drawProgress(Canvas canvas, RectF oval) {
        canvas.drawArc(oval, 180, getSweepAngle(), false, progressPaint);
    }

    /**
     * 画点
     *
     * @param canvas 画布
     */
    private void drawPoint(Canvas canvas) {
        float radius = getRadius();
        // This equals the radius of the drawn arc's centreline, for example 200 - 22 / 2 = 189.
        float pointCenterRadius = radius - Math.max(progressWidth, 2 * pointRadius) / 2;
        float circumference = (float) Math.toRadians(180 + getSweepAngle());
        float x = (float) (radius + pointCenterRadius * Math.cos(circumference));
        float y = (float) (radius + pointCenterRadius * Math.sin(circumference));
        // Near either end the ball would hang below the circle's centre line, which is the view's
        // bottom edge. It is therefore lifted onto that line and kept on the arc circle. At
        // progress 0 with radius 200, arc radius 189 and ball radius 11, y becomes 189 and x
        // becomes 200 minus the square root of (189 squared minus 11 squared), about 11.3.
        if (y + pointRadius > radius) {
            y = radius - pointRadius;
            float offsetX = (float) Math.sqrt(Math.pow(pointCenterRadius, 2) - Math.pow(pointRadius, 2));
            if (x < radius) {
                x = radius - offsetX;
            } else {
                x = radius + offsetX;
            }
        }
        //绘制点外层
        pointPaint.setColor(pointStrokeColor);
        // The outer circle in the stroke colour is drawn first and the smaller core over it,
        // leaving a ring pointCenterPadding wide.
        canvas.drawCircle(x, y, pointRadius, pointPaint);
        //绘制点核心
        pointPaint.setColor(pointColor);
        canvas.drawCircle(x, y, pointRadius - pointCenterPadding, pointPaint);
    }

    // dp to px
    private int dpToPx(float dpVal) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero; 1.2 dp at density 2 gives 2.4 + 0.5 = 2.9, truncated to 2
        // px.
        return (int) (dpVal * scale + (dpVal >= 0 ? 0.5f : -0.5f));
    }
}
