// Stand-in for the obfuscated dialog library's list dialog (a MaterialDialog-style dialog), which
// is not served: a plain Android dialog showing a message above a list of choices. Tapping a
// choice tells the ListCallback and closes the dialog.
package g.a.a;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class f_2 extends Dialog {

    /**
     * Hears which choice was tapped: its row view, its position and its text.
     */
    public interface ListCallback {
        void onSelection(f_2 dialog, View itemView, int position, CharSequence text);
    }

    public f_2(Context context, CharSequence message, CharSequence[] items, ListCallback callback) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, 0, 0, padding);
        layout.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null) {
                callback.onSelection(this, view, position, items[position]);
            }
            dismiss();
        });
        layout.addView(list, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }
}
