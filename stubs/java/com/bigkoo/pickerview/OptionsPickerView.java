// Stand-in for bigkoo pickerview's OptionsPickerView: shows its options as a plain list dialog (a second one for the second level) and reports the chosen indexes.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context context;
    private List<T> options1Items;
    private List<? extends List<T>> options2Items;
    private String title;
    private boolean cancelable = true, cyclic;
    private int option1, option2;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, false);
    }

    /**
     * The linkage flag is ignored here. The second level, when given, always follows the first
     * choice.
     */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    public void setTitle(String title) { this.title = title; }

    public void setCancelable(boolean cancelable) { this.cancelable = cancelable; }

    /**
     * Kept but never used, so the stub's lists never wrap round as the library's cyclic wheels do.
     */
    public void setCyclic(boolean cyclic) { this.cyclic = cyclic; }

    /**
     * Kept but never used here. The library scrolls its wheels to these indexes, but the list
     * dialog preselects nothing.
     */
    public void setSelectOptions(int option1) { this.option1 = option1; }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) { this.listener = listener; }

    public void show() {
        if (options1Items != null) showLevel(options1Items, -1);
    }

    private void showLevel(List<T> items, final int first) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        dialog = new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (first < 0 && options2Items != null && which < options2Items.size()) {
                            showLevel(options2Items.get(which), which);
                        } else if (listener != null) {
                            listener.onOptionsSelect(first < 0 ? which : first, first < 0 ? 0 : which, 0);
                        }
                    }
                }).show();
    }

    public boolean isShowing() { return dialog != null && dialog.isShowing(); }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
