/*
 * A white horizontal bar, at least 48dp tall, holding three text views: a left view preset to a
 * back label, a centered title, and a right view for text or an icon. The constructor builds and
 * adds all three, then fills the title, right text and right icon from the layout attributes.
 * Callers reach the left and right views through getters to attach actions, and change the title
 * or icon later through the setters.
 */
package com.raltenia.y002.phone.location.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltenia.y002.phone.location.R;

/**
 * Screen title bar: a back text on the left, the title in the middle and a text or icon on the
 * right. app:title, app:rightTitle and app:rightIcon fill it from the layout.
 */
public class TitleBar extends LinearLayout {

    /**
     * Created once in the constructor and never replaced, so the getters always return the same
     * views.
     */
    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;

    public TitleBar(Context context) {
        // With null attrs, obtainStyledAttributes falls back to defaults, so the title stays empty
        // and no icon is set.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // dp converts to pixels: at density 2.0, 48dp becomes 96px.
        setMinimumHeight(dp(48));

        mLeftView = newText("返回", Gravity.START | Gravity.CENTER_VERTICAL);
        mTitleView = newText(null, Gravity.CENTER);
        // Must follow newText, which sets 15sp; this raises only the title to 17sp.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mRightView = newText(null, Gravity.END | Gravity.CENTER_VERTICAL);
        // Both side views get the same 72dp width, so the weighted title between them stays
        // centered in the bar.
        addView(mLeftView, new LayoutParams(dp(72), LayoutParams.MATCH_PARENT));
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightView, new LayoutParams(dp(72), LayoutParams.MATCH_PARENT));

        // Read only after the views exist, because setTitle and setRightIcon write into them.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(array.getString(R.styleable.TitleBar_title));
        mRightView.setText(array.getString(R.styleable.TitleBar_rightTitle));
        // 0 means the attribute is absent, and in that case the icon slot is left unset.
        int icon = array.getResourceId(R.styleable.TitleBar_rightIcon, 0);
        if (icon != 0) {
            setRightIcon(icon);
        }
        // Must come after the last read from the array.
        array.recycle();
    }

    private TextView newText(CharSequence text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(gravity);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(dp(15), 0, dp(15), 0);
        return view;
    }

    private int dp(float value) {
        // The cast truncates: 15dp at density 1.5 gives 22.5, which becomes 22px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * Shows the drawable at the right view's end.
     */
    public void setRightIcon(int id) {
        // Passing 0 for the other three slots clears any start, top or bottom drawable.
        mRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
    }
}
