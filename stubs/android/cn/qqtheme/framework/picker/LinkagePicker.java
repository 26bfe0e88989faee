// Stand-in for AndroidPicker's LinkagePicker (not served by any registry): two or three linked wheels whose
// lists come from the data provider; moving a wheel refills the wheels after it. Confirm hands the picked
// strings to the listener (third is null with two wheels).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class LinkagePicker extends WheelPicker {

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public abstract static class OnWheelListener {
        public abstract void onFirstWheeled(int index, String item);

        public abstract void onSecondWheeled(int index, String item);

        public void onThirdWheeled(int index, String item) {
        }
    }

    public interface OnLinkageListener {
        void onPicked(String first, String second, String third);
    }

    private final DataProvider provider;
    private int firstIndex, secondIndex, thirdIndex;
    private OnWheelListener onWheelListener;
    private OnLinkageListener onLinkageListener;
    /**
     * The wheels are platform NumberPickers, unlike AndroidPicker, whose pickers draw their own
     * WheelView, so any look or feel that WheelView offers is not reproduced here.
     */
    private NumberPicker firstWheel, secondWheel, thirdWheel;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    /** Selects the first and second wheel's items; on a shown picker the wheels follow. */
    public void setSelectedIndex(int first, int second) {
        firstIndex = first;
        secondIndex = second;
        thirdIndex = 0;
        if (firstWheel != null) {
            firstWheel.setValue(Math.max(0, Math.min(first, firstWheel.getMaxValue())));
            fillSecond();
            fillThird();
        }
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        onLinkageListener = listener;
    }

    private static String[] array(List<String> list) {
        if (list == null) return new String[0];
        String[] out = new String[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i) == null ? "" : list.get(i);
        }
        return out;
    }

    private static String itemAt(List<String> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private void fillSecond() {
        setItems(secondWheel, array(provider.provideSecondData(firstIndex)), secondIndex, cycleDisable);
        secondIndex = secondWheel.getValue();
    }

    private void fillThird() {
        if (thirdWheel == null) return;
        setItems(thirdWheel, array(provider.provideThirdData(firstIndex, secondIndex)), thirdIndex, cycleDisable);
        thirdIndex = thirdWheel.getValue();
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newRow();
        firstWheel = newWheel();
        setItems(firstWheel, array(provider.provideFirstData()), firstIndex, cycleDisable);
        firstIndex = firstWheel.getValue();
        addWheel(row, firstWheel, null);
        secondWheel = newWheel();
        fillSecond();
        addWheel(row, secondWheel, null);
        if (!provider.isOnlyTwo()) {
            thirdWheel = newWheel();
            fillThird();
            addWheel(row, thirdWheel, null);
        } else {
            thirdWheel = null;
        }

        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                firstIndex = newVal;
                secondIndex = 0;
                thirdIndex = 0;
                fillSecond();
                fillThird();
                if (onWheelListener != null) {
                    onWheelListener.onFirstWheeled(newVal, itemAt(provider.provideFirstData(), newVal));
                }
            }
        });
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                secondIndex = newVal;
                thirdIndex = 0;
                fillThird();
                if (onWheelListener != null) {
                    onWheelListener.onSecondWheeled(newVal, itemAt(provider.provideSecondData(firstIndex), newVal));
                }
            }
        });
        if (thirdWheel != null) {
            thirdWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    thirdIndex = newVal;
                    if (onWheelListener != null) {
                        onWheelListener.onThirdWheeled(newVal,
                                itemAt(provider.provideThirdData(firstIndex, secondIndex), newVal));
                    }
                }
            });
        }
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onLinkageListener == null) return;
        // the wheels hold the pick
        firstIndex = firstWheel.getValue();
        secondIndex = secondWheel.getValue();
        thirdIndex = thirdWheel == null ? 0 : thirdWheel.getValue();
        String first = itemAt(provider.provideFirstData(), firstIndex);
        String second = itemAt(provider.provideSecondData(firstIndex), secondIndex);
        String third = provider.isOnlyTwo() ? null : itemAt(provider.provideThirdData(firstIndex, secondIndex), thirdIndex);
        onLinkageListener.onPicked(first, second, third);
    }
}
