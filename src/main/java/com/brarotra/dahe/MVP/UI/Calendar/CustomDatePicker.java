package com.brarotra.dahe.MVP.UI.Calendar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.brarotra.dahe.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog with wheels for year, month, day and (unless turned off) hour and minute,
 * limited to the range given as "yyyy-MM-dd HH:mm". Confirming hands the picked moment to the
 * ResultHandler as "yyyy-MM-dd HH:mm"; every close calls handleDismiss.
 */
public class CustomDatePicker {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public interface ResultHandler {
        void handle(String time);

        void handleDismiss();
    }

    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private boolean loop;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.handler = handler;
        start = parse(startDate);
        end = parse(endDate);
        dialog = new Dialog(context, R.style.KitBottomDialog);
        dialog.setContentView(R.layout.dialog_custom_date_picker);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] ids = {R.id.np_year, R.id.np_month, R.id.np_day, R.id.np_hour, R.id.np_minute};
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
            }
        };
        for (int i = 0; i < ids.length; i++) {
            wheels[i] = (NumberPicker) dialog.findViewById(ids[i]);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(onChange);
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDatePicker.this.handler.handle(format(selected));
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                CustomDatePicker.this.handler.handleDismiss();
            }
        });
    }

    /** Shows or hides the hour and minute wheels (shown by default). */
    public void showSpecificTime(boolean show) {
        dialog.findViewById(R.id.ll_time).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    /** Opens the wheels on the given "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (moved into the range). */
    public void show(String time) {
        selected.setTime(parse(time).getTime());
        refresh();
        dialog.show();
    }

    private void readWheels() {
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, wheels[0].getValue());
        selected.set(Calendar.MONTH, wheels[1].getValue() - 1);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
        selected.set(Calendar.MINUTE, wheels[4].getValue());
        refresh();
    }

    /**
     * Keeps the picked moment in the range and limits each wheel to the values that stay in it:
     * e.g. in the start year the months begin at the start month.
     */
    private void refresh() {
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        } else if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int value = value(selected, i);
            int min = atStart ? value(start, i) : (i == 1 || i == 2 ? 1 : 0);
            int max = atEnd ? value(end, i) : (i == 1 ? 12 : selected.getActualMaximum(FIELDS[i]));
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(max);
            wheels[i].setMinValue(min);
            wheels[i].setValue(value);
            wheels[i].setWrapSelectorWheel(loop);
            atStart &= value == value(start, i);
            atEnd &= value == value(end, i);
        }
    }

    /** The wheel value of a field: months count from 1. */
    private static int value(Calendar calendar, int i) {
        return calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
                break;
            } catch (ParseException | NullPointerException e) {
                // try the next form
            }
        }
        calendar.setTime(date != null ? date : new Date());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
    }
}
