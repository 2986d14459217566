/*
 * Draws a compass dial whose ticks, degree numbers and cardinal labels turn with the heading,
 * while a fixed line at the top marks the current direction. onMeasure forces the view square,
 * scales every size from its width and then calls initPaints to rebuild the paints with those
 * sizes; the sizes are 0 until then. setRotate stores the negated heading in whole degrees and
 * requests a redraw. onDraw turns each element about the view center through polarToX and
 * polarToY, and passes the four 90° readings to drawCardinalLabel.
 */
package com.aldeza.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.util.CryptoUtil;
import app.bootstrap.ThemeAttrs;

/**
 * 指南针视图
 */
public class CompassView extends View {
    /**
     * Negated heading in whole degrees, set by setRotate; onDraw subtracts it from each tick angle
     * so the dial turns against the heading.
     */
    public float rotation = 0f;
    public float pitch, roll;
    public Paint degreePaint, directionPaint, labelPaint, secondaryLabelPaint, headingPaint, tickPaint, majorTickPaint, crossPaint;
    public Paint centerPaint, ringPaint, markerPaint, dotPaint, northPaint;
    public float degreeTextWidth = 0, degreeTextHeight = 0, directionTextWidth = 0, directionTextHeight = 0;
    /**
     * Tick length as a fraction of the view width: on a 1080-px-wide view each tick is about 49 px
     * long.
     */
    public double tickLengthRatio = 1.0 / 22;
    public float centerOffsetX, centerOffsetY;
    public int viewWidth, viewHeight;
    /**
     * Like the other distances set in onMeasure, this is measured inward from the left edge of the
     * unrotated view, the same way as the radius argument of polarToX, so a larger value lies
     * nearer the center.
     */
    public int labelRadius;
    public int degreeTextSize, directionTextSize, bearingTextSize;
    public int pointerOffset, headingOffset, degreeRadiusOffset;
    public boolean markerEnabled;
    public int degreeColor, directionColor, headingColor, tickColor, majorTickColor, labelColor;

    /**
     * The cast after negation truncates toward zero, so 45.7 becomes -45; a whole rotation keeps
     * every tick angle whole, which the exact modulo-30 test in onDraw relies on.
     */
    public void setRotate(float direction) {
        this.rotation = (int) -direction;
        invalidate();
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by position in ThemeAttrs.attrIds; initPaints runs here while the text
        // sizes are still 0, so text bounds stay 0 until onMeasure calls it again.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ThemeAttrs.attrIds);
        attributes.getInt(1, 120);
        labelColor = attributes.getColor(0, Color.parseColor("#ffffff"));
        degreeColor = attributes.getInt(2, Color.parseColor("#aeaeae"));
        majorTickColor = attributes.getInt(4, Color.parseColor("#ffffff"));
        tickColor = attributes.getInt(5, Color.parseColor("#999999"));
        directionColor = attributes.getInt(7, Color.parseColor("#ffffff"));
        headingColor = attributes.getInt(6, Color.parseColor("#ffffff"));
        markerEnabled = attributes.getBoolean(3, false);
        attributes.recycle();
        initPaints();
    }

    /**
     * Builds every paint anew on each call from the current color and size fields, then measures
     * sample strings for centering text. markerPaint is built only when markerEnabled is true, and
     * each use of it in this class sits behind the same flag.
     */
    public final void initPaints() {
        centerOffsetX = 0f;
        centerOffsetY = 0f;
        tickPaint = new Paint();
        tickPaint.setColor(tickColor);
        tickPaint.setStrokeWidth(2f);
        tickPaint.setAntiAlias(true);
        crossPaint = new Paint();
        crossPaint.setColor(Color.parseColor("#ffffff"));
        crossPaint.setStrokeWidth(2f);
        crossPaint.setAntiAlias(true);
        majorTickPaint = new Paint();
        majorTickPaint.setStrokeWidth(4f);
        majorTickPaint.setColor(majorTickColor);
        majorTickPaint.setAntiAlias(true);
        headingPaint = new Paint();
        headingPaint.setStrokeWidth(5f);
        headingPaint.setColor(headingColor);
        headingPaint.setAntiAlias(true);
        degreePaint = new Paint();
        degreePaint.setColor(degreeColor);
        degreePaint.setStrokeWidth(3f);
        degreePaint.setTextSize(degreeTextSize);
        degreePaint.setTextAlign(android.graphics.Paint.Align.LEFT);
        degreePaint.setAntiAlias(true);
        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#997033"));
        dotPaint.setStrokeWidth(3f);
        dotPaint.setAntiAlias(true);
        northPaint = new Paint();
        northPaint.setColor(Color.parseColor("#ff4c4c"));
        northPaint.setStrokeWidth(3f);
        northPaint.setStyle(android.graphics.Paint.Style.FILL);
        northPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        northPaint.setAntiAlias(true);
        centerPaint = new Paint();
        centerPaint.setColor(Color.parseColor("#171717"));
        centerPaint.setStrokeWidth(3f);
        centerPaint.setStyle(android.graphics.Paint.Style.FILL);
        centerPaint.setAntiAlias(true);
        ringPaint = new Paint();
        ringPaint.setColor(Color.parseColor("#171717"));
        ringPaint.setStrokeWidth(CryptoUtil.dipToPxRounded(getContext(), 10));
        ringPaint.setStyle(android.graphics.Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        if (markerEnabled) {
            markerPaint = new Paint();
            markerPaint.setColor(Color.parseColor("#ff0000"));
            markerPaint.setStrokeWidth(8f);
            markerPaint.setAntiAlias(true);
        }
        directionPaint = new Paint();
        directionPaint.setColor(directionColor);
        directionPaint.setStrokeWidth(3f);
        directionPaint.setTextSize(directionTextSize);
        directionPaint.setAntiAlias(true);
        labelPaint = new Paint();
        labelPaint.setColor(labelColor);
        labelPaint.setStrokeWidth(2f);
        labelPaint.setTextSize(bearingTextSize);
        labelPaint.setAntiAlias(true);
        secondaryLabelPaint = new Paint();
        secondaryLabelPaint.setColor(labelColor);
        secondaryLabelPaint.setStrokeWidth(2f);
        // Integer arithmetic: a bearingTextSize of 60 gives 60 * 22 / 28 = 47.
        secondaryLabelPaint.setTextSize(bearingTextSize * 22 / 28);
        secondaryLabelPaint.setAntiAlias(true);

        Rect rect = new Rect();
        // Bounds of a sample three-digit reading give the width and height used to center each
        // degree number in onDraw.
        degreePaint.getTextBounds("120°", 0, 4, rect);
        degreeTextWidth = rect.width();
        degreeTextHeight = rect.height();

        Rect labelRect = new Rect();
        labelPaint.getTextBounds("120", 0, 3, labelRect);
        labelRect.width();

        Rect secondaryLabelRect = new Rect();
        secondaryLabelPaint.getTextBounds("东北", 0, 2, secondaryLabelRect);
        secondaryLabelRect.width();

        Rect directionRect = new Rect();
        // One character's bounds center every cardinal label in drawCardinalLabel.
        directionPaint.getTextBounds("东", 0, 1, directionRect);
        directionTextWidth = directionRect.width();
        directionTextHeight = directionRect.height();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // viewWidth and viewHeight come from onMeasure, which makes them equal.
        float centerX = viewWidth / 2f;
        float centerY = viewHeight / 2f;
        float centerDotRadius = CryptoUtil.dipToPxRounded(getContext(), 30);
        float crossLineLength = CryptoUtil.dipToPxRounded(getContext(), 40);

        float offsetCenterX = centerX - centerOffsetX;
        float offsetCenterY = centerY - centerOffsetY;

        // The disc and short cross sit at the center less centerOffsetX/Y, while the longer cross
        // uses the true center; initPaints resets both offsets to 0, so the two coincide.
        canvas.drawCircle(offsetCenterX, offsetCenterY, centerDotRadius, centerPaint);
        canvas.drawLine(centerX - crossLineLength, centerY, centerX + crossLineLength, centerY, tickPaint);
        canvas.drawLine(centerX, centerY - crossLineLength, centerX, centerY + crossLineLength, tickPaint);
        canvas.drawLine(offsetCenterX - 10, offsetCenterY, offsetCenterX + 10, offsetCenterY, crossPaint);
        canvas.drawLine(offsetCenterX, offsetCenterY - 10, offsetCenterX, offsetCenterY + 10, crossPaint);
        // At angle 0 polarToX returns its radius unchanged, so the ring radius is viewWidth/2 -
        // labelRadius - 40, the circle on which drawCardinalLabel centers the east, south and west
        // dots.
        canvas.drawCircle(centerX, centerY, centerX - polarToX(0, labelRadius + 40, viewHeight / 2), ringPaint);

        // 120 ticks, 3 degrees apart, cover the full circle.
        for (int i = 0; i < 120; i++) {
            // polarToX/Y turn a point on the left edge to the bottom at 90 and to the top at 270,
            // so tickAngle 270 is the tick under the heading line.
            float tickAngle = (i * 3 - rotation + 360) % 360;
            float innerRadius = 80;
            // Each tick runs from 80 px inside the dial's edge to 80 + viewWidth/22 px.
            float outerRadius = (float) (innerRadius + viewWidth * tickLengthRatio);

            float innerX = polarToX(tickAngle, innerRadius, viewHeight / 2);
            float innerY = polarToY(tickAngle, innerRadius, viewHeight / 2);
            float outerX = polarToX(tickAngle, outerRadius, viewHeight / 2);
            float outerY = polarToY(tickAngle, outerRadius, viewHeight / 2);
            canvas.drawLine(innerX, innerY, outerX, outerY, tickPaint);

            // rotation + tickAngle equals 3 * i plus a multiple of 360, so each tenth tick, 12 in
            // all, is major; a whole-number rotation keeps that sum exact in float arithmetic.
            if ((rotation + tickAngle) % 30 == 0) {
                canvas.drawLine(innerX, innerY, outerX, outerY, majorTickPaint);

                // Maps the tick's position back to a heading: at the top, tickAngle 270 gives
                // degreeAngle 0 and degree = -rotation mod 360. With rotation -45, the tick at
                // tickAngle 45 gives degreeAngle 225 and degree 270, the west label.
                float degreeAngle = 270 - tickAngle;
                if (degreeAngle < 0) {
                    degreeAngle += 360;
                }
                float degree = (degreeAngle - rotation + 360) % 360;
                // Leading spaces pad one- and two-digit numbers toward the three-digit width that
                // degreeTextWidth was measured from.
                String degreeText = ((degree < 10) ? "  " + (int) degree + " " : ((degree < 100) ? " " + (int) degree : "" + (int) degree));
                // The number sits degreeRadiusOffset nearer the edge than the tick, shifted by
                // half the measured bounds to center it.
                float degreeTextX = polarToX(tickAngle, innerRadius - degreeRadiusOffset, viewHeight / 2) - degreeTextWidth / 2f;
                float degreeTextY = polarToY(tickAngle, innerRadius - degreeRadiusOffset, viewHeight / 2) + degreeTextHeight / 2f;
                canvas.drawText(degreeText, degreeTextX, degreeTextY, degreePaint);

                if (markerEnabled) {
                    canvas.drawPoint(polarToX(tickAngle, innerRadius - degreeRadiusOffset, viewHeight / 2), polarToY(tickAngle, innerRadius - degreeRadiusOffset, viewHeight / 2), markerPaint);
                }

                // Only the four readings 0, 90, 180 and 270 get a cardinal label.
                if ((int) degree == 0) {
                    drawCardinalLabel(canvas, "北", tickAngle);
                } else if (degree == 90) {
                    drawCardinalLabel(canvas, "东", tickAngle);
                } else if (degree == 180) {
                    drawCardinalLabel(canvas, "南", tickAngle);
                } else if (degree == 270) {
                    drawCardinalLabel(canvas, "西", tickAngle);
                }
            }
        }

        // Fixed line at the horizontal center, from above the dial down to the inner end of the
        // top tick at viewWidth * tickLengthRatio + 80.
        canvas.drawLine(viewWidth / 2, 60 - headingOffset, viewWidth / 2, (float) (viewWidth * tickLengthRatio + 80), headingPaint);

        if (markerEnabled) {
            canvas.drawPoint(viewWidth / 2, (viewHeight / 2) + (pointerOffset / 2), markerPaint);
        }
    }

    /**
     * 点 (radius, offset) 绕视图中心旋转 angle 度后的 X 坐标
     */
    public final float polarToX(float angle, float radius, float offset) {
        // With the square view from onMeasure, angle 0 returns radius as is, and angle 90 with
        // offset viewHeight/2 returns viewWidth/2.
        return (float) (Math.sin(angle * 0.017453292519943295) * (offset - viewHeight / 2) + Math.cos(angle * 0.017453292519943295) * (radius - viewWidth / 2)) + viewWidth / 2;
    }

    /**
     * 点 (radius, offset) 绕视图中心旋转 angle 度后的 Y 坐标
     */
    public final float polarToY(float angle, float radius, float offset) {
        // For the same point at angle 90 this gives viewWidth - radius, so radius 80 lands 80 px
        // above the bottom edge.
        return (float) ((offset - viewHeight / 2) * Math.cos(angle * 0.017453292519943295) - (radius - viewWidth / 2) * Math.sin(angle * 0.017453292519943295)) + viewHeight / 2;
    }

    /**
     * Draws a cardinal character inward from the degree numbers, then a red arrowhead for north or
     * a small dot on the ring for the others, all turned to the same angle.
     */
    public final void drawCardinalLabel(Canvas canvas, String text, float angle) {
        // labelRadius + 80 puts the character 40 px nearer the center than the ring.
        float textX = polarToX(angle, labelRadius + 80, viewHeight / 2) - directionTextWidth / 2f;
        float textY = polarToY(angle, labelRadius + 80, viewHeight / 2);
        canvas.drawText(text, textX, textY + directionTextHeight / 2f, directionPaint);

        if (text.equals("北")) {
            float triangleCenterX = polarToX(angle, labelRadius + 30, viewHeight / 2);
            float triangleCenterY = polarToY(angle, labelRadius + 30, viewHeight / 2);
            // Half-width, notch depth and total length of the arrowhead, each taken from
            // CryptoUtil.dipToPxRounded.
            float triangleHalfWidth = CryptoUtil.dipToPxRounded(getContext(), 8);
            float triangleHeight = CryptoUtil.dipToPxRounded(getContext(), 10);
            float calculateHeight = CryptoUtil.dipToPxRounded(getContext(), 16);

            Path trianglePath = new Path();
            trianglePath.moveTo(triangleCenterX, triangleCenterY);
            // The tip is at the anchor and the notch sits at triangleHeight, which is less than
            // calculateHeight, so the shape forms an arrowhead rather than a solid triangle. The
            // points turn with the angle, so the arrow points outward wherever north lies.
            trianglePath.lineTo(polarToX(angle, labelRadius + 30 + calculateHeight, viewHeight / 2 + triangleHalfWidth), polarToY(angle, labelRadius + 30 + calculateHeight, viewHeight / 2 + triangleHalfWidth));
            trianglePath.lineTo(polarToX(angle, labelRadius + 30 + triangleHeight, viewHeight / 2), polarToY(angle, labelRadius + 30 + triangleHeight, viewHeight / 2));
            trianglePath.lineTo(polarToX(angle, labelRadius + 30 + calculateHeight, viewHeight / 2 - triangleHalfWidth), polarToY(angle, labelRadius + 30 + calculateHeight, viewHeight / 2 - triangleHalfWidth));
            trianglePath.close();
            canvas.drawPath(trianglePath, northPaint);
        } else {
            // labelRadius + 40 is the ring radius drawn in onDraw, so the dot sits on the ring.
            float circleCenterX = polarToX(angle, labelRadius + 40, viewHeight / 2);
            float circleCenterY = polarToY(angle, labelRadius + 40, viewHeight / 2);
            float circleRadius = 10;
            canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, dotPaint);
        }

        if (markerEnabled) {
            canvas.drawPoint(polarToX(angle, labelRadius + 80, viewHeight / 2), polarToY(angle, labelRadius + 80, viewHeight / 2), markerPaint);
        }
    }

    /**
     * Forces a square view and scales sizes from a 1080-px-wide base.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The height is replaced by the width, so the dial's geometry assumes a square.
        viewHeight = viewWidth;
        setMeasuredDimension(viewWidth, viewHeight);

        // Each size shifts with the width's distance from 1080, using integer division: at width
        // 720, diffRatio is 360, giving degreeTextSize 36, labelRadius 102 and bearingTextSize 41.
        int diffRatio = 1080 - viewWidth;
        degreeTextSize = 48 - diffRatio / 30;
        degreeRadiusOffset = 60 - diffRatio / 30;
        directionTextSize = 62 - diffRatio / 30;
        labelRadius = 132 - diffRatio / 12;
        bearingTextSize = 60 - diffRatio * 4 / 75;
        pointerOffset = 56 - diffRatio / 20;
        headingOffset = 35 - diffRatio / 30;
        // Rebuilds the paints so they pick up the new text sizes; without this call the
        // constructor's zero-size paints would remain.
        initPaints();
    }
}
