/*
 * Draws a six-cell numeric password box in place of normal EditText text: a border, five dividers
 * and one dot per typed digit. init limits input to six digits, hides the cursor and registers a
 * watcher that redraws on each edit. When the text reaches exactly six characters, the watcher
 * passes it to the done listener.
 */
package com.belvaro.common.views.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位数字密码输入框：画出六个格子，已输入的位置画圆点；输满六位时回调。
 */
public class PasswordInputView extends EditText {

    /**
     * Sets both the input length filter and the number of cells drawn.
     */
    public static final int PASSWORD_LENGTH = 6;

    public interface OnInputDoneListener {
        void onInputDone(String password);
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnInputDoneListener onInputDoneListener;

    public PasswordInputView(Context context) {
        super(context);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps the text at no more than six characters, so the equality check
        // in afterTextChanged marks full input.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        borderPaint.setStrokeWidth(2);
        dotPaint.setColor(Color.BLACK);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // Fires each time an edit leaves exactly six characters, e.g. again after deleting
                // one digit and typing another.
                if (s.length() == PASSWORD_LENGTH && onInputDoneListener != null) {
                    onInputDoneListener.onInputDone(s.toString());
                }
            }
        });
    }

    public void setOnInputDoneListener(OnInputDoneListener listener) {
        this.onInputDoneListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the typed characters are never drawn; only the grid and
        // dots show.
        int width = getWidth();
        int height = getHeight();
        // With width 600 and height 48, each cell is 100 px wide and the dot radius is min(100,
        // 48) / 8 = 6 px.
        float cell = width / (float) PASSWORD_LENGTH;
        canvas.drawColor(Color.WHITE);
        // The border is inset by one pixel so the two-pixel stroke is not cut off at the view
        // edges.
        canvas.drawRect(1, 1, width - 1, height - 1, borderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        float radius = Math.min(cell, height) / 8f;
        for (int i = 0; i < length; i++) {
            // Dot i is centred in cell i: for the numbers above, the third dot sits at x = 250, y
            // = 24.
            canvas.drawCircle(cell * i + cell / 2, height / 2f, radius, dotPaint);
        }
    }
}
