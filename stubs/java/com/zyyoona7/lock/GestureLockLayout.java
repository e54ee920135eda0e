// Stand-in for the GestureLockView library's GestureLockLayout (com.zyyoona7.lock; no registry here
// serves it), written from the app's calls: a square of dotCount x dotCount dots, each a view made by
// the LockViewFactory, that one finger joins with a path.
// Mode 0 (set a gesture): a drawing of fewer than minCount dots gives onConnectCountUnmatched; the
// first full drawing becomes the answer (onFirstPasswordFinished), the next is compared with it
// (onSetPasswordFinished). Any other mode (verify): each drawing is compared with the answer
// (onGestureFinished); the tryTimes-th wrong drawing of at least minCount dots gives
// onGestureTryTimesBoundary.
// Numbering: setAnswer and the reset listener use 0-based indices ("[0, 1, 4, 7]"); the verify
// listener reports dot numbers from 1 (row by row, 1..dotCount^2), the digits the app stores.
package com.zyyoona7.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GestureLockLayout extends ViewGroup {

    public interface OnLockResetListener {
        void onConnectCountUnmatched(int connectCount, int minCount);

        void onFirstPasswordFinished(List<Integer> answerList);

        void onSetPasswordFinished(boolean isMatched, List<Integer> answerList);
    }

    public interface OnLockVerifyListener {
        void onGestureSelected(int id);

        void onGestureFinished(boolean isMatched, List<Integer> answerList);

        void onGestureTryTimesBoundary();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ILockView> dots = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private List<Integer> answer = new ArrayList<>();
    private LockViewFactory factory;
    private OnLockResetListener resetListener;
    private OnLockVerifyListener verifyListener;
    private int dotCount = 3, minCount = 4, tryTimes = 5, tries, mode;
    private int touchedColor = Color.GRAY, matchedColor = Color.GRAY, unmatchedColor = Color.RED;
    private boolean touching, finished, matched, firstDone;
    private float fingerX, fingerY;

    public GestureLockLayout(Context context) {
        this(context, null);
    }

    public GestureLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setPathWidth(2);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        addDots();
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
        tries = 0;
    }

    /** The path's width in dp. */
    public void setPathWidth(float width) {
        paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
    }

    public void setTouchedPathColor(int color) {
        touchedColor = color;
    }

    public void setMatchedPathColor(int color) {
        matchedColor = color;
    }

    public void setUnmatchedPathColor(int color) {
        unmatchedColor = color;
    }

    /** The gesture to verify against, as 0-based indices: "[0, 1, 4, 7]". */
    public void setAnswer(String answer) {
        this.answer = new ArrayList<>();
        for (String index : answer.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!index.isEmpty()) {
                this.answer.add(Integer.parseInt(index));
            }
        }
    }

    public void setLockView(LockViewFactory factory) {
        this.factory = factory;
        addDots();
    }

    /** 0 sets a gesture (drawn twice); any other value verifies drawings against the answer. */
    public void setMode(int mode) {
        this.mode = mode;
        firstDone = false;
        tries = 0;
    }

    public void setOnLockResetListener(OnLockResetListener listener) {
        resetListener = listener;
    }

    public void setOnLockVerifyListener(OnLockVerifyListener listener) {
        verifyListener = listener;
    }

    /** Clears the drawn path and puts every dot back to its untouched look. */
    public void resetGesture() {
        selected.clear();
        touching = false;
        finished = false;
        for (ILockView dot : dots) {
            dot.onNoFinger();
        }
        invalidate();
    }

    private void addDots() {
        removeAllViews();
        dots.clear();
        if (factory == null) {
            return;
        }
        for (int i = 0; i < dotCount * dotCount; i++) {
            ILockView dot = factory.newLockView();
            dots.add(dot);
            addView(dot.getView());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w
                : MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? h : Math.min(w, h);
        setMeasuredDimension(size, size);
        int dot = MeasureSpec.makeMeasureSpec(size / dotCount * 4 / 5, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(dot, dot);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / dotCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = i % dotCount * cell + (cell - child.getMeasuredWidth()) / 2;
            int y = i / dotCount * cell + (cell - child.getMeasuredHeight()) / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dots.isEmpty()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetGesture();
                touching = true;
                select();
                break;
            case MotionEvent.ACTION_MOVE:
                select();
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                finishGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                resetGesture();
                break;
        }
        invalidate();
        return true;
    }

    private void select() {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            float dx = fingerX - (dot.getLeft() + dot.getRight()) / 2f;
            float dy = fingerY - (dot.getTop() + dot.getBottom()) / 2f;
            if (!selected.contains(i) && dx * dx + dy * dy <= dot.getWidth() * dot.getWidth() / 4f) {
                selected.add(i);
                dots.get(i).onFingerTouch();
                if (mode != 0 && verifyListener != null) {
                    verifyListener.onGestureSelected(i + 1);
                }
            }
        }
    }

    private void finishGesture() {
        if (selected.isEmpty()) {
            return;
        }
        List<Integer> drawn = new ArrayList<>(selected);
        if (mode == 0) {
            if (drawn.size() < minCount) {
                showResult(false);
                if (resetListener != null) resetListener.onConnectCountUnmatched(drawn.size(), minCount);
            } else if (!firstDone) {
                firstDone = true;
                answer = drawn;
                finished = true;
                matched = true;
                if (resetListener != null) resetListener.onFirstPasswordFinished(drawn);
            } else {
                boolean isMatched = drawn.equals(answer);
                showResult(isMatched);
                if (resetListener != null) resetListener.onSetPasswordFinished(isMatched, drawn);
            }
            return;
        }
        boolean isMatched = drawn.equals(answer);
        showResult(isMatched);
        boolean counted = !isMatched && drawn.size() >= minCount;
        if (counted) {
            tries++;
        }
        List<Integer> ids = new ArrayList<>();
        for (Integer index : drawn) {
            ids.add(index + 1);
        }
        if (verifyListener != null) {
            verifyListener.onGestureFinished(isMatched, ids);
            if (counted && tries == tryTimes) {
                verifyListener.onGestureTryTimesBoundary();
            }
        }
    }

    private void showResult(boolean isMatched) {
        finished = true;
        matched = isMatched;
        for (Integer index : selected) {
            if (isMatched) {
                dots.get(index).onFingerUpMatched();
            } else {
                dots.get(index).onFingerUpUnmatched();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected.isEmpty()) {
            return;
        }
        paint.setColor(!finished ? touchedColor : matched ? matchedColor : unmatchedColor);
        float lastX = 0, lastY = 0;
        for (int i = 0; i < selected.size(); i++) {
            View dot = getChildAt(selected.get(i));
            float x = (dot.getLeft() + dot.getRight()) / 2f, y = (dot.getTop() + dot.getBottom()) / 2f;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            lastX = x;
            lastY = y;
        }
        if (touching) {
            canvas.drawLine(lastX, lastY, fingerX, fingerY, paint);
        }
    }
}
