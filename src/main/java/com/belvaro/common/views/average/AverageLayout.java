/*
 * Lays out visible children in a grid of COLUMNS square cells. The cell side is derived from the
 * available width minus padding and inter-cell spacing. GONE children take no cell, so the
 * remaining children stay packed without gaps. onMeasure sizes every child to exactly one cell and
 * reports a height for the number of rows used.
 */
package com.belvaro.common.views.average;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 等分网格：每行 COLUMNS 个等宽正方形格子，格间距 spacing。
 */
public class AverageLayout extends ViewGroup {

    public static final int COLUMNS = 3;

    private final int spacing;

    public AverageLayout(Context context) {
        this(context, null);
    }

    public AverageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 4dp converted to pixels with the screen density.
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    private int cellSize(int width) {
        // Example: width 330px, no padding, density 3 gives spacing 12, so content = 330 - 24 =
        // 306 and each cell is 102px. max(0, ...) covers padding wider than the view.
        int content = width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1);
        return Math.max(0, content / COLUMNS);
    }

    private int visibleCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // EXACTLY forces each child to cell × cell regardless of its own layout params.
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(spec, spec);
            }
        }
        // Ceiling division: 7 visible children with 3 columns need 3 rows.
        int rows = (visibleCount() + COLUMNS - 1) / COLUMNS;
        // Spacing goes only between rows; the max keeps it at 0 when there are no rows.
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell size is recomputed from the actual laid-out width, which the parent may set
        // differently from the measure spec.
        int cell = cellSize(r - l);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // index counts only visible children, so cell positions follow visible order and skip
            // GONE ones.
            int left = getPaddingLeft() + (index % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (index / COLUMNS) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
            index++;
        }
    }
}
