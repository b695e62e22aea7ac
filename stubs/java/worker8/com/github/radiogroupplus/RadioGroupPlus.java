package worker8.com.github.radiogroupplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Stand-in for RadioGroupPlus: a LinearLayout that keeps exactly one of the RadioButtons inside
 * it checked, however deep they sit (in cards, in other layouts), and reports each newly checked
 * button's id to its OnCheckedChangeListener.
 */
public class RadioGroupPlus extends LinearLayout {
    private RadioButton checkedButton;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked && button != checkedButton) {
                RadioButton previous = checkedButton;
                checkedButton = (RadioButton) button;
                if (previous != null) {
                    previous.setChecked(false);
                }
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(RadioGroupPlus.this, button.getId());
                }
            } else if (!isChecked && button == checkedButton) {
                checkedButton = null;
            }
        }
    };

    public RadioGroupPlus(Context context) {
        super(context);
    }

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /** Every way of adding a child ends here: the radio buttons in the child's tree join the group. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        join(child);
    }

    private void join(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.isChecked()) {
                if (checkedButton != null) {
                    checkedButton.setChecked(false);
                }
                checkedButton = button;
            }
            button.setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                join(group.getChildAt(i));
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupPlus group, int checkedId);
    }
}
