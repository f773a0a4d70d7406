/*
 * Vertical index strip that draws a column of letters, optionally led by one or two icon markers,
 * and reports the entry under the finger to a LetterListener. The letter string is built from
 * settings at construction and rebuilt by setLetters. onSizeChanged and setLetters spread any
 * spare height evenly as itemSpacing. onTouchEvent scrolls the strip when it is taller than the
 * view and maps the touch position to an entry index. setHighlightRange picks an inclusive index
 * range that onDraw paints at full alpha.
 */
package alpha.td.launchern.launcher.widget;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

public class RulerView extends View {

    private static final int ALPHA_FOR_INACTIVE = 100;
    private static final int ALPHA_FOR_ACTIVE = 255;
    /**
     * setHighlightRange uses SYMBOL_NUM - 1, which is index 1, when a requested letter is not in
     * the string.
     */
    private static final int SYMBOL_NUM = 2;
    /**
     * Vertical translation applied in onDraw; onTouchEvent keeps it between viewHeight -
     * totalLength and 0, so it only ever shifts content upward.
     */
    private float scrollOffset = 0;
    private float touchDownY = 0.0f;
    private float touchY = 0.0f;
    private float itemHeight;
    private float itemSpacing;
    private Paint paint;
    private LetterListener listener;
    /**
     * Content height; after layout it is at least viewHeight, because a short strip is padded out
     * with itemSpacing.
     */
    private float totalLength;
    private float viewHeight;
    private String letters;
    /**
     * Inclusive highlighted index range; -1 for both means nothing is highlighted.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;
    private Bitmap bitmapTwo;
    /**
     * Last touch position in content coordinates (view y minus scrollOffset), returned by
     * getIndicatorBounds.
     */
    private float selectedY = 0;
    private Bitmap bitmapOne;

    public RulerView(final Context context) {
        super(context);
        bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_preference_clock_app);
        bitmapTwo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_preference_contacts_app);
        initPaint(context);
        setupLetters();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_preference_clock_app);
        bitmapTwo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_preference_contacts_app);
        initPaint(context);
        setupLetters();
    }

    private void initPaint(final Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(SettingsPrefs.getRulerTextColor(context));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private void setupLetters() {
        final String defaultLang = Locale.getDefault().getLanguage();

        if (defaultLang.equals(Locale.KOREA.getLanguage())) {
            letters = "@#ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
        } else if (defaultLang.equals("ru")) {
            letters = "@#АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
        } else {
            letters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        letters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // The same dimension serves as the row height and, further down, as the paint's text size.
        itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.ruler_view_text_size);
        // "1" and "2" are markers drawn as the icon bitmaps
        StringBuilder str = new StringBuilder();
        // The "1" and "2" markers go ahead of the letters, so with both icons enabled '@' sits at
        // index 2 and 'A' at index 4.
        if (SettingsPrefs.isRulerIconOneEnabled(getContext())) {
            str.append("1");
        }
        if (SettingsPrefs.isRulerIconTwoEnabled(getContext())) {
            str.append("2");
        }
        str.append(letters);
        letters = new String(str);

        // Spacing is ignored here because the height is not known yet; onSizeChanged recomputes
        // both values once it is.
        totalLength = letters.length() * itemHeight;
        paint.setTextSize(itemHeight);
    }

    @Override
    public void setAlpha(final float alpha) {
        super.setAlpha(alpha);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public final int[] getIndicatorBounds() {
        return new int[]{getWidth(), (int) selectedY};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Despite the name, this is half the width: the horizontal center where CENTER-aligned
        // text is anchored.
        final float heightCenter = getWidth() / 2;
        final int start = getPaddingTop();
        final int total = getWidth();
        final int end = getHeight() - getPaddingBottom();
        canvas.save();
        // Clips to the padded area and then shifts the content by scrollOffset, so entries
        // scrolled past the padding are hidden.
        canvas.clipRect(0, start, total, end);
        canvas.translate(0, scrollOffset);

        // Baseline of the first entry: ascent is negative, so the top of the first glyph lines up
        // with the top padding.
        float y = start + -paint.ascent();
        for (int i = 0; i < letters.length(); i++) {
            final String letter = letters.substring(i, i + 1);
            // Each icon marker is centered vertically on the current baseline and advances y by
            // the bitmap height plus spacing instead of itemHeight.
            if ("1".equals(letter)) {
                if (i >= rangeStart && i <= rangeEnd) {
                    // A highlighted entry is drawn at full alpha, and the alpha is then left at
                    // ALPHA_FOR_INACTIVE, so the entries after it are dimmed. Entries drawn before
                    // it use whatever alpha the paint already holds.
                    paint.setAlpha(ALPHA_FOR_ACTIVE);
                    canvas.drawBitmap(bitmapOne, (total - bitmapOne.getWidth()) / 2, y - bitmapOne.getHeight() / 2, paint);
                    paint.setAlpha(ALPHA_FOR_INACTIVE);
                } else {
                    canvas.drawBitmap(bitmapOne, (total - bitmapOne.getWidth()) / 2, y - bitmapOne.getHeight() / 2, paint);
                }
                y = y + (itemSpacing + bitmapOne.getHeight());
            } else if ("2".equals(letter)) {
                if (i >= rangeStart && i <= rangeEnd) {
                    paint.setAlpha(ALPHA_FOR_ACTIVE);
                    canvas.drawBitmap(bitmapTwo, (total - bitmapOne.getWidth()) / 2, y - bitmapOne.getHeight() / 2, paint);
                    paint.setAlpha(ALPHA_FOR_INACTIVE);
                } else {
                    canvas.drawBitmap(bitmapTwo, (total - bitmapOne.getWidth()) / 2, y - bitmapOne.getHeight() / 2, paint);
                }
                y = y + (itemSpacing + bitmapOne.getHeight());
            } else {
                if (i >= rangeStart && i <= rangeEnd) {
                    paint.setAlpha(ALPHA_FOR_ACTIVE);
                    canvas.drawText(letter, heightCenter, y, paint);
                    paint.setAlpha(ALPHA_FOR_INACTIVE);
                } else {
                    canvas.drawText(letter, heightCenter, y, paint);
                }
                y = y + (itemSpacing + itemHeight);
            }
        }

        canvas.restore();
    }


    /**
     * Replaces the entries, clears the highlight, puts the markers back in front according to
     * settings, and recomputes spacing. Example: viewHeight 560 with 28 entries at itemHeight 16
     * gives totalLength 448, so itemSpacing = (560 - 448) / 28 = 4, totalLength becomes 560 and
     * the strip does not scroll.
     */
    public final void setLetters(final String letters) {
        this.letters = letters;
        paint.setAlpha(ALPHA_FOR_ACTIVE);
        rangeStart = -1;
        rangeEnd = -1;
        StringBuilder str = new StringBuilder();
        if (SettingsPrefs.isRulerIconOneEnabled(getContext())) {
            str.append("1");
        }
        if (SettingsPrefs.isRulerIconTwoEnabled(getContext())) {
            str.append("2");
        }
        str.append(this.letters);
        this.letters = new String(str);
        // Before layout getHeight is 0, so viewHeight is zero or negative and itemSpacing falls to
        // 0; onSizeChanged redoes this once the size is known.
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        totalLength = this.letters.length() * itemHeight;
        if (totalLength < viewHeight) {
            itemSpacing = (viewHeight - totalLength) / this.letters.length();
            totalLength = viewHeight;
        } else {
            itemSpacing = 0;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        totalLength = letters.length() * itemHeight;
        if (totalLength < viewHeight) {
            itemSpacing = (viewHeight - totalLength) / letters.length();
            totalLength = viewHeight;
        } else {
            itemSpacing = 0;
        }
        invalidate();
    }

    /**
     * Down and move events update the touch point and select an entry. Any other action, such as
     * up or cancel, resets the touch state and returns without notifying the listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                touchY = touchDownY;
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = event.getY();
                setPressed(true);
                break;
            default:
                touchDownY = 0.0f;
                touchY = 0.0f;
                setPressed(false);
                return true;
        }
        // The delta is measured from the down point rather than from the previous move, so every
        // move event shifts the offset by the whole drag so far.
        float delta = touchY - touchDownY;
        scrollOffset = scrollOffset - delta;
        // Clamps the offset to [viewHeight - totalLength, 0]; when everything fits, totalLength
        // equals viewHeight and the offset stays 0.
        scrollOffset = scrollOffset > 0 ? 0 : ((scrollOffset < (viewHeight - totalLength)) ? (viewHeight - totalLength) : scrollOffset);
        float y = event.getY() - getPaddingTop();
        y = y > 0 ? (y < viewHeight ? y : viewHeight) : 0;
        selectedY = y - scrollOffset;
        // Index = content y / row pitch, clamped to the valid range. Example: itemHeight 16,
        // spacing 4, offset 0 and a touch at y 50 give 50 / 20 = 2, the third entry.
        int currentPostion = (int) (selectedY / (itemHeight + itemSpacing));
        currentPostion = currentPostion < 0 ? 0 : (currentPostion >= letters.length() ? (letters.length() - 1) : currentPostion);
        if (listener != null) {
            listener.onLetterSelected(letters.substring(currentPostion, currentPostion + 1));
        }
        return true;
    }

    public final void setListener(LetterListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the upper-cased letters by their first occurrence, e.g. "a" finds 'A' at index 4
     * when both markers are present. A letter that is not found maps to index 1. The view redraws
     * only when a looked-up index differs from the stored range.
     */
    public final void setHighlightRange(final String from, final String to) {
        final int fromIndex = letters.indexOf(from.toUpperCase());
        final int toIndex = letters.indexOf(to.toUpperCase());
        if (fromIndex != rangeStart || toIndex != rangeEnd) {
            rangeStart = fromIndex == -1 ? SYMBOL_NUM - 1 : fromIndex;
            rangeEnd = toIndex == -1 ? SYMBOL_NUM - 1 : toIndex;
            invalidate();
        }
    }
}
