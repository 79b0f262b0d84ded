// Stand-in for com.flipboard.bottomsheet.BottomSheetLayout (Flipboard's bottomsheet library), which is
// not served here. A FrameLayout around the screen's content that shows a sheet view along its bottom
// over a dimmed backdrop; a tap on the backdrop dismisses the sheet.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {
    private View sheetView;
    private View backdrop;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Asks the real sheet to drop to its peeked height before it goes. This sheet has no peeked
     * state (it always shows whole), so the setting changes nothing.
     */
    public void setPeekOnDismiss(boolean peekOnDismiss) {
    }

    public void showWithSheetView(View sheetView) {
        if (isSheetShowing()) {
            dismissSheet();
        }
        backdrop = new View(getContext());
        backdrop.setBackgroundColor(0x80000000);
        backdrop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSheet();
            }
        });
        addView(backdrop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.sheetView = sheetView;
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeView(sheetView);
        removeView(backdrop);
        sheetView = null;
        backdrop = null;
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }
}
